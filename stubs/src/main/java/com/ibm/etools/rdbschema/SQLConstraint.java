// Stand-in for the relational model plug-in: a constraint of a table, for a primary or foreign key.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.ecore.EObject;

public interface SQLConstraint extends EObject {
	String getName();
	void setName(String value);
	String getType();
	void setType(String value);
	RDBReferenceByKey getReferenceByKey();
}
