// Stand-in for the relational model plug-in: a filter element, a name pattern for one kind of object.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.ecore.EObject;

public interface FilterElement extends EObject {
	boolean isEnabled();
	void setEnabled(boolean value);
	FilterTarget getTarget();
	void setTarget(FilterTarget value);
	FilterType getPredicate();
	void setPredicate(FilterType value);
	String getText();
	void setText(String value);
	void setOperator(FilterOperator value);
	boolean hasOperator();
	/** The enabled flag as an object. */
	Boolean getEnabled();
	/** The operator that joins this element to the next one, or null when none is set. */
	FilterOperator getOperator();
}
