// Stand-in for the SQL query model plug-in: a SELECT statement.
package com.ibm.etools.sqlquery.impl;

import com.ibm.etools.sqlquery.SQLSelectStatement;

public class SQLSelectStatementImpl extends SQLQueryImpl implements SQLSelectStatement {
}
