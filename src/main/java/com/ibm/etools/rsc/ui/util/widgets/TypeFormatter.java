package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.RDBPredefinedType;

/**
 * The part of a data type formatter that a TypeRenderer calls. A formatter is a composite that
 * shows the attributes of some kinds of data type and sends every change of its fields on as an
 * SWT.Modify event with itself as the widget.
 */
public interface TypeFormatter {

	/**
	 * Shows the fields that apply to the given type, filled from it, and hides the others.
	 */
	public void render(RDBPredefinedType type);

	/**
	 * Writes the values of the shown fields into the given type.
	 */
	public void customizeType(RDBPredefinedType type);
}
