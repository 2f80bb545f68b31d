// Stand-in for the routine model plug-in: a routine of a schema, a stored procedure or a user-defined function.
package com.ibm.etools.rlogic;

import com.ibm.etools.rdbschema.RDBSchema;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface RLRoutine extends EObject {
	String getName();
	void setName(String value);
	String getLanguage();
	void setLanguage(String value);
	RDBSchema getSchema();
	void setSchema(RDBSchema value);
	EList getSource();
	/** The workspace path of the folder that holds the routine's document. */
	String getDocumentPath();
}
