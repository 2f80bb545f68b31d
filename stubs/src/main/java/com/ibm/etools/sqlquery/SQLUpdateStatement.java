// Stand-in for the SQL query model plug-in: an UPDATE statement.
package com.ibm.etools.sqlquery;

public interface SQLUpdateStatement extends SQLStatement {
}
