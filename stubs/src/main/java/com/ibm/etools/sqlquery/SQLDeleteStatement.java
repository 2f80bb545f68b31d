// Stand-in for the SQL query model plug-in: a DELETE statement.
package com.ibm.etools.sqlquery;

public interface SQLDeleteStatement extends SQLStatement {
}
