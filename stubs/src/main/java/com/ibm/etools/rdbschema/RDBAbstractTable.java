// Stand-in for the relational model plug-in: a table or a view.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.ecore.EObject;

public interface RDBAbstractTable extends EObject {
	String getName();
	void setName(String value);
	String getComments();
	void setComments(String value);
	RDBDatabase getDatabase();
	void setDatabase(RDBDatabase value);
	RDBSchema getSchema();
	void setSchema(RDBSchema value);
	/** The workspace path of the folder that holds the document. */
	String getDocumentPath();
	boolean isATable();
	boolean isAView();
	/** "schema.name", or the name alone when there is no schema. */
	String getQualifiedName();
}
