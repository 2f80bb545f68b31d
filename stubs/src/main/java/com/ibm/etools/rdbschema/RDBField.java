// Stand-in for the relational model plug-in: a named, typed field.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.ecore.EObject;

public interface RDBField extends EObject {
	String getName();
	void setName(String value);
	RDBMemberType getType();
	void setType(RDBMemberType value);
}
