// Stand-in for the relational model plug-in: a named group of columns of a table, such as a key.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface RDBNamedGroup extends EObject {
	String getName();
	void setName(String value);
	EList getMembers();
	RDBTable getTable();
	void setTable(RDBTable value);
}
