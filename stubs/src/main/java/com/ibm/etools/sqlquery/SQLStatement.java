// Stand-in for the SQL query model plug-in: an SQL statement of a database.
package com.ibm.etools.sqlquery;

import com.ibm.etools.rdbschema.RDBDatabase;

import org.eclipse.emf.ecore.EObject;

public interface SQLStatement extends EObject {
	String getName();
	void setName(String value);
	String getSQL();
	void setSQL(String value);
	RDBDatabase getDatabase();
	void setDatabase(RDBDatabase value);
}
