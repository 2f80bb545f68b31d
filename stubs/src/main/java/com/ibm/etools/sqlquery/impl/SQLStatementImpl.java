// Stand-in for the SQL query model plug-in: an SQL statement of a database.
package com.ibm.etools.sqlquery.impl;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.impl.RDBObjectImpl;
import com.ibm.etools.sqlquery.SQLStatement;

/**
 * Stores name, SQL text and database under string keys through inherited get and set.
 */
public abstract class SQLStatementImpl extends RDBObjectImpl implements SQLStatement {
	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getSQL() {
		return (String) get("sql");
	}

	public void setSQL(String value) {
		set("sql", value);
	}

	public RDBDatabase getDatabase() {
		return (RDBDatabase) get("database");
	}

	public void setDatabase(RDBDatabase value) {
		set("database", value);
	}
}
