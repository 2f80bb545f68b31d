// Stand-in for the relational model plug-in: a column of a table or view.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.ecore.EObject;

public interface RDBAbstractColumn extends EObject {
	String getComments();
	void setComments(String value);
	boolean hasComments();
	RDBTable getOwningTable();
}
