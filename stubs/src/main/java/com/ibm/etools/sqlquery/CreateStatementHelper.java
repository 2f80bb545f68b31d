// Stand-in for the SQL query model plug-in: makes new statements for a database.
package com.ibm.etools.sqlquery;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchemaFactory;

public class CreateStatementHelper {
	private final RDBDatabase database;

	public CreateStatementHelper(RDBDatabase database) {
		this.database = database;
	}

	/** A new SELECT statement of that name; it joins the database's statements only when asked to. */
	public SQLSelectStatement createSelectStatement(String name, boolean addToDatabase) {
		SQLSelectStatement statement = RDBSchemaFactory.eINSTANCE.createSQLSelectStatement();
		statement.setName(name);
		if (addToDatabase)
			statement.setDatabase(database);
		return statement;
	}
}
