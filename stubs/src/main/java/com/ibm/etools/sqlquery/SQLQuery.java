// Stand-in for the SQL query model plug-in: a query.
package com.ibm.etools.sqlquery;

public interface SQLQuery extends SQLStatement {
}
