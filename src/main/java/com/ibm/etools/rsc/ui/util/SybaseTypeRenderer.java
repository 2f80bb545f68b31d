package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.ui.util.widgets.NumericFormatter;
import com.ibm.etools.rsc.ui.util.widgets.StringFormatter;
import com.ibm.etools.rsc.ui.util.widgets.TypeFormatter;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * A TypeRenderer for Sybase: a length for the character and binary strings, a precision and
 * scale for the numerics. IMAGE, MONEY and SMALLMONEY take neither.
 */
public class SybaseTypeRenderer extends TypeRenderer {

	private StringFormatter string_fmt;
	private NumericFormatter numeric_fmt;

	/**
	 * Creates an empty SybaseTypeRenderer.
	 * @param parent the composite widget under which to render the SybaseTypeRenderer
	 * @param style the style to apply to the formatters
	 */
	public SybaseTypeRenderer(Composite parent, int style) {
		super(parent, style);
	}

	protected void createContents_(Composite parent) {
		string_fmt = new StringFormatter(parent, style);
		numeric_fmt = new NumericFormatter(parent, style);

		enableListeners_();
	}

	protected void disableListeners_() {
		string_fmt.removeListener(SWT.Modify, this);
		numeric_fmt.removeListener(SWT.Modify, this);
	}

	protected void enableListeners_() {
		string_fmt.addListener(SWT.Modify, this);
		numeric_fmt.addListener(SWT.Modify, this);
	}

	protected void renderType_(RDBPredefinedType type) {
		String name = type.getRenderedString();
		switch (type.getTypeEnum().getValue()) {
			case 0 :
			case 1 :
			case 3 :
			case 4 :
				showFormatter(string_fmt, type);
				break;
			case 9 :
				if (!name.equalsIgnoreCase("IMAGE")) //$NON-NLS-1$
					showFormatter(string_fmt, type);
				break;
			case 10 :
			case 11 :
			case 14 :
				if (!name.equalsIgnoreCase("MONEY") && !name.equalsIgnoreCase("SMALLMONEY")) //$NON-NLS-1$ //$NON-NLS-2$
					showFormatter(numeric_fmt, type);
				break;
			default :
				break;
		}
	}

	protected void handleEvent_(Event e) {
		((TypeFormatter) e.widget).customizeType(currentType);
	}

	/**
	 * All Sybase types are primitives; nothing is added.
	 */
	protected void getTypes_(Vector types) {
	}

	protected void hideAllFields_() {
		string_fmt.setVisible(false);
		numeric_fmt.setVisible(false);
	}
}
