// Stand-in for the relational model plug-in: a schema of a database.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface RDBSchema extends EObject {
	String getName();
	void setName(String value);
	String getComments();
	void setComments(String value);
	RDBDatabase getDatabase();
	void setDatabase(RDBDatabase value);
	EList getTables();
	EList getRoutines();
	/** The workspace path of the folder that holds the schema's document. */
	String getDocumentPath();
	/** The table or view of that name in this schema, or null. */
	RDBAbstractTable findAbstractTable(String name);
}
