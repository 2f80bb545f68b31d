// Stand-in for the SQL query model plug-in: an UPDATE statement.
package com.ibm.etools.sqlquery.impl;

import com.ibm.etools.sqlquery.SQLUpdateStatement;

public class SQLUpdateStatementImpl extends SQLStatementImpl implements SQLUpdateStatement {
}
