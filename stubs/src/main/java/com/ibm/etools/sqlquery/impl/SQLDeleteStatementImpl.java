// Stand-in for the SQL query model plug-in: a DELETE statement.
package com.ibm.etools.sqlquery.impl;

import com.ibm.etools.sqlquery.SQLDeleteStatement;

public class SQLDeleteStatementImpl extends SQLStatementImpl implements SQLDeleteStatement {
}
