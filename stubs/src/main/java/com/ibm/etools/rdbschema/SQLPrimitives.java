// Stand-in for the relational model plug-in: the data types of a vendor domain.
package com.ibm.etools.rdbschema;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface SQLPrimitives extends EObject {
	int getValueDomain();
	void setValueDomain(int value);
	EList getTypes();
	/** The vendor type value, as getValueDomain. */
	Integer getDomain();
	/** Every type of this set with that name, ignoring case: a list of RDBPredefinedType. */
	List findByRenderedString(String renderedString);
}
