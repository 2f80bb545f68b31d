// Stand-in for the SQL query model plug-in: a SELECT statement.
package com.ibm.etools.sqlquery;

public interface SQLSelectStatement extends SQLQuery {
}
