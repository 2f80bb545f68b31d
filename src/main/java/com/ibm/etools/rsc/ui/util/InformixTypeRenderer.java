/*
 * A predefined type is mapped to one of seven formatter children by its type enum value and, for
 * some values, by its Informix model class. Every formatter sends its Modify events to
 * handleEvent_, which has the formatter that changed customize currentType. createContents_ builds
 * the formatters before registering the listener. The enable and disable methods add or remove
 * that listener on all seven, and hideAllFields_ hides all seven, so these three lists must be
 * kept in step.
 */
package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.InformixCharacterVaryingStringType;
import com.ibm.etools.rdbschema.InformixNationalCharacterVaryingStringType;
import com.ibm.etools.rdbschema.InformixSerialExactNumeric;
import com.ibm.etools.rdbschema.InformixSimpleCharacterLargeObject;
import com.ibm.etools.rdbschema.InformixSimpleLargeObject;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.ui.util.widgets.InformixCharacterFormatter;
import com.ibm.etools.rsc.ui.util.widgets.InformixIntervalFormatter;
import com.ibm.etools.rsc.ui.util.widgets.InformixLargeObjectFormatter;
import com.ibm.etools.rsc.ui.util.widgets.InformixSerialFormatter;
import com.ibm.etools.rsc.ui.util.widgets.LargeObjectFormatter;
import com.ibm.etools.rsc.ui.util.widgets.NumericFormatter;
import com.ibm.etools.rsc.ui.util.widgets.StringFormatter;
import com.ibm.etools.rsc.ui.util.widgets.TypeFormatter;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * A TypeRenderer for Informix. The Informix formatters cast to the Informix type classes, so
 * they get only the types of those classes; the plain SQL types of the same kinds get the
 * generic formatters.
 */
public class InformixTypeRenderer extends TypeRenderer {

	/**
	 * Used for type values 0 and 3, and for values 1 and 4 when the type is one of the two varying
	 * Informix classes.
	 */
	private InformixCharacterFormatter character_fmt;
	private StringFormatter string_fmt;
	private InformixLargeObjectFormatter simplelob_fmt;
	private LargeObjectFormatter lob_fmt;
	private InformixSerialFormatter serial_fmt;
	private NumericFormatter numeric_fmt;
	private InformixIntervalFormatter interval_fmt;

	/**
	 * Creates an empty InformixTypeRenderer.
	 * @param parent the composite widget under which to render the InformixTypeRenderer
	 * @param style the style to apply to the formatters
	 */
	public InformixTypeRenderer(Composite parent, int style) {
		super(parent, style);
	}

	protected void createContents_(Composite parent) {
		character_fmt = new InformixCharacterFormatter(parent, style);
		string_fmt = new StringFormatter(parent, style);
		simplelob_fmt = new InformixLargeObjectFormatter(parent, style);
		lob_fmt = new LargeObjectFormatter(parent, style);
		serial_fmt = new InformixSerialFormatter(parent, style);
		numeric_fmt = new NumericFormatter(parent, style);
		interval_fmt = new InformixIntervalFormatter(parent, style);

		// Registration comes last, because the listener methods touch all seven fields and would
		// fail on a null one.
		enableListeners_();
	}

	/**
	 * Must name the same seven formatters as enableListeners_, or a formatter would keep or miss
	 * its listener.
	 */
	protected void disableListeners_() {
		character_fmt.removeListener(SWT.Modify, this);
		string_fmt.removeListener(SWT.Modify, this);
		simplelob_fmt.removeListener(SWT.Modify, this);
		lob_fmt.removeListener(SWT.Modify, this);
		serial_fmt.removeListener(SWT.Modify, this);
		numeric_fmt.removeListener(SWT.Modify, this);
		interval_fmt.removeListener(SWT.Modify, this);
	}

	protected void enableListeners_() {
		character_fmt.addListener(SWT.Modify, this);
		string_fmt.addListener(SWT.Modify, this);
		simplelob_fmt.addListener(SWT.Modify, this);
		lob_fmt.addListener(SWT.Modify, this);
		serial_fmt.addListener(SWT.Modify, this);
		numeric_fmt.addListener(SWT.Modify, this);
		interval_fmt.addListener(SWT.Modify, this);
	}

	protected void renderType_(RDBPredefinedType type) {
		switch (type.getTypeEnum().getValue()) {
			case 0 :
			case 3 :
				showFormatter(character_fmt, type);
				break;
			case 1 :
			case 4 :
				// Values 1 and 4 use the Informix character formatter only for the two varying
				// Informix classes; other types with these values get the generic StringFormatter.
				if (type instanceof InformixCharacterVaryingStringType || type instanceof InformixNationalCharacterVaryingStringType)
					showFormatter(character_fmt, type);
				else
					showFormatter(string_fmt, type);
				break;
			case 2 :
			// Values 2 and 9 are split by class: the two simple large object classes use
			// simplelob_fmt, and every other type uses lob_fmt.
			case 9 :
				// TEXT and BYTE have a location; the smart large objects have a length.
				if (type instanceof InformixSimpleCharacterLargeObject || type instanceof InformixSimpleLargeObject)
					showFormatter(simplelob_fmt, type);
				else
					showFormatter(lob_fmt, type);
				break;
			// Value 5 always uses the generic large object formatter.
			case 5 :
				showFormatter(lob_fmt, type);
				break;
			case 10 :
			case 11 :
			case 14 :
				showFormatter(numeric_fmt, type);
				break;
			case 12 :
				// Value 12 shows the serial formatter only for InformixSerialExactNumeric; any
				// other type with this value shows no formatter.
				if (type instanceof InformixSerialExactNumeric)
					showFormatter(serial_fmt, type);
				break;
			// Value 20 always uses the interval formatter.
			case 20 :
				showFormatter(interval_fmt, type);
				break;
			// Unlisted values show no formatter.
			default :
				break;
		}
	}

	/**
	 * The listener is registered only on the formatters, so e.widget is always a TypeFormatter.
	 */
	protected void handleEvent_(Event e) {
		((TypeFormatter) e.widget).customizeType(currentType);
	}

	/**
	 * All Informix types are primitives; nothing is added.
	 */
	protected void getTypes_(Vector types) {
	}

	/**
	 * Hides all seven; a formatter added to createContents_ must also be added here.
	 */
	protected void hideAllFields_() {
		character_fmt.setVisible(false);
		string_fmt.setVisible(false);
		simplelob_fmt.setVisible(false);
		lob_fmt.setVisible(false);
		serial_fmt.setVisible(false);
		numeric_fmt.setVisible(false);
		interval_fmt.setVisible(false);
	}
}
