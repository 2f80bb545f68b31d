// Stand-in for the SQL query model plug-in: an INSERT statement.
package com.ibm.etools.sqlquery.impl;

import com.ibm.etools.sqlquery.SQLInsertStatement;

public class SQLInsertStatementImpl extends SQLStatementImpl implements SQLInsertStatement {
}
