// Stand-in for the relational model plug-in: a member that may be null and may have a default value.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.ecore.EObject;

public interface RDBMember extends EObject {
	boolean isAllowNull();
	void setAllowNull(boolean value);
	String getDefaultValue();
	void setDefaultValue(String value);
	boolean hasDefaultValue();
}
