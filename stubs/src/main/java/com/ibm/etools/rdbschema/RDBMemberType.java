// Stand-in for the relational model plug-in: the type of a field.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.ecore.EObject;

public interface RDBMemberType extends EObject {
	/** A new copy of this type, in no container, of the same class and with the same values. */
	RDBMemberType getCleanCopy();
}
