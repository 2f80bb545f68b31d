/*
 * Types are mapped to one of four formatter children by type enum value, and for values 10 and 11
 * also by whether the type is an InstantDBCurrency. Each formatter's Modify events reach
 * handleEvent_, which has that formatter customize currentType. The formatters are created first
 * and the listener is registered after. The enable, disable and hide methods each cover the same
 * four fields.
 */
package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.InstantDBCurrency;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.ui.util.widgets.InstantDBCurrencyFormatter;
import com.ibm.etools.rsc.ui.util.widgets.InstantDBDateFormatter;
import com.ibm.etools.rsc.ui.util.widgets.NumericFormatter;
import com.ibm.etools.rsc.ui.util.widgets.StringFormatter;
import com.ibm.etools.rsc.ui.util.widgets.TypeFormatter;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * A TypeRenderer for InstantDB: string lengths, numerics, the currency symbol and scale of
 * CURRENCY, and the format of DATE.
 */
public class InstantDBTypeRenderer extends TypeRenderer {

	private StringFormatter string_fmt;
	private NumericFormatter numeric_fmt;
	private InstantDBCurrencyFormatter currency_fmt;
	private InstantDBDateFormatter date_fmt;

	/**
	 * Creates an empty InstantDBTypeRenderer.
	 * @param parent the composite widget under which to render the InstantDBTypeRenderer
	 * @param style the style to apply to the formatters
	 */
	public InstantDBTypeRenderer(Composite parent, int style) {
		super(parent, style);
	}

	protected void createContents_(Composite parent) {
		string_fmt = new StringFormatter(parent, style);
		numeric_fmt = new NumericFormatter(parent, style);
		currency_fmt = new InstantDBCurrencyFormatter(parent, style);
		date_fmt = new InstantDBDateFormatter(parent, style);

		// The listener is added only after all four fields are set, since enableListeners_
		// dereferences each of them.
		enableListeners_();
	}

	protected void disableListeners_() {
		string_fmt.removeListener(SWT.Modify, this);
		numeric_fmt.removeListener(SWT.Modify, this);
		currency_fmt.removeListener(SWT.Modify, this);
		date_fmt.removeListener(SWT.Modify, this);
	}

	protected void enableListeners_() {
		string_fmt.addListener(SWT.Modify, this);
		numeric_fmt.addListener(SWT.Modify, this);
		currency_fmt.addListener(SWT.Modify, this);
		date_fmt.addListener(SWT.Modify, this);
	}

	protected void renderType_(RDBPredefinedType type) {
		switch (type.getTypeEnum().getValue()) {
			case 0 :
			case 1 :
			case 3 :
			case 4 :
			case 7 :
			case 8 :
				showFormatter(string_fmt, type);
				break;
			case 10 :
			case 11 :
				// Values 10 and 11 use the currency formatter for InstantDBCurrency and the
				// numeric one for anything else. For example, a value-10 type that is not a
				// currency shows numeric_fmt.
				if (type instanceof InstantDBCurrency)
					showFormatter(currency_fmt, type);
				else
					showFormatter(numeric_fmt, type);
				break;
			// Value 14 always uses the numeric formatter.
			case 14 :
				showFormatter(numeric_fmt, type);
				break;
			// Value 17 uses the date formatter.
			case 17 :
				showFormatter(date_fmt, type);
				break;
			// Any other value shows no formatter.
			default :
				break;
		}
	}

	/**
	 * e.widget is the formatter that raised Modify, since only the four formatters carry this
	 * listener.
	 */
	protected void handleEvent_(Event e) {
		((TypeFormatter) e.widget).customizeType(currentType);
	}

	/**
	 * All InstantDB types are primitives; nothing is added.
	 */
	protected void getTypes_(Vector types) {
	}

	/**
	 * Must stay in step with createContents_, so that every formatter can be hidden.
	 */
	protected void hideAllFields_() {
		string_fmt.setVisible(false);
		numeric_fmt.setVisible(false);
		currency_fmt.setVisible(false);
		date_fmt.setVisible(false);
	}
}
