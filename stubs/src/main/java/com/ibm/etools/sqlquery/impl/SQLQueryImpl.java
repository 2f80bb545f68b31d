// Stand-in for the SQL query model plug-in: a query.
package com.ibm.etools.sqlquery.impl;

import com.ibm.etools.sqlquery.SQLQuery;

public abstract class SQLQueryImpl extends SQLStatementImpl implements SQLQuery {
}
