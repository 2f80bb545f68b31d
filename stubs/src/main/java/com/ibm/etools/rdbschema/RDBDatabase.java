// Stand-in for the relational model plug-in: a database.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface RDBDatabase extends EObject {
	String getName();
	void setName(String value);
	String getComments();
	void setComments(String value);
	SQLVendor getDomain();
	void setDomain(SQLVendor value);
	EList getConnection();
	EList getSchemata();
	EList getTableGroup();
	EList getStatement();
	EList getRoutines();
	/** The data types of the database's vendor. */
	SQLPrimitives getDataTypeSet();
	/** Whether tables belong to schemas, or sit right under the database. */
	boolean allowSchemas();
	/** The workspace path of the folder that holds the database's document. */
	String getDocumentPath();
	/** The schema of that name, or null. */
	RDBSchema findSchema(String name);
	/** The table named "schema.table" or "table", or null. */
	RDBTable findTable(String name);
	/** The table or view named "schema.table" or "table", or null. */
	RDBAbstractTable findAbstractTable(String name);
}
