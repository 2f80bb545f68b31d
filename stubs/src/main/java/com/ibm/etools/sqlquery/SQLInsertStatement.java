// Stand-in for the SQL query model plug-in: an INSERT statement.
package com.ibm.etools.sqlquery;

public interface SQLInsertStatement extends SQLStatement {
}
