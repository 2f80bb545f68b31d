package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.ui.util.widgets.CharacterFormatter;
import com.ibm.etools.rsc.ui.util.widgets.IntervalFormatter;
import com.ibm.etools.rsc.ui.util.widgets.NumericFormatter;
import com.ibm.etools.rsc.ui.util.widgets.TimeFormatter;
import com.ibm.etools.rsc.ui.util.widgets.TypeFormatter;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * A TypeRenderer for the SQL92 and SQL99 types, and for every vendor type value that has no
 * renderer of its own: character, bit and large object strings with their character set and
 * multiplier, numerics, times and intervals.
 */
public class SQLTypeRenderer extends TypeRenderer {

	private CharacterFormatter character_fmt;
	private NumericFormatter numeric_fmt;
	private TimeFormatter time_fmt;
	private IntervalFormatter interval_fmt;

	/**
	 * Creates an empty SQLTypeRenderer.
	 * @param parent the composite widget under which to render the SQLTypeRenderer
	 * @param style the style to apply to the formatters
	 */
	public SQLTypeRenderer(Composite parent, int style) {
		super(parent, style);
	}

	protected void createContents_(Composite parent) {
		character_fmt = new CharacterFormatter(parent, style);
		numeric_fmt = new NumericFormatter(parent, style);
		time_fmt = new TimeFormatter(parent, style);
		interval_fmt = new IntervalFormatter(parent, style);

		enableListeners_();
	}

	protected void disableListeners_() {
		character_fmt.removeListener(SWT.Modify, this);
		numeric_fmt.removeListener(SWT.Modify, this);
		time_fmt.removeListener(SWT.Modify, this);
		interval_fmt.removeListener(SWT.Modify, this);
	}

	protected void enableListeners_() {
		character_fmt.addListener(SWT.Modify, this);
		numeric_fmt.addListener(SWT.Modify, this);
		time_fmt.addListener(SWT.Modify, this);
		interval_fmt.addListener(SWT.Modify, this);
	}

	protected void renderType_(RDBPredefinedType type) {
		switch (type.getTypeEnum().getValue()) {
			case 0 :
			case 1 :
			case 2 :
			case 3 :
			case 4 :
			case 5 :
			case 7 :
			case 8 :
			case 9 :
				showFormatter(character_fmt, type);
				break;
			case 10 :
			case 11 :
			case 14 :
				showFormatter(numeric_fmt, type);
				break;
			case 18 :
			case 19 :
				showFormatter(time_fmt, type);
				break;
			case 20 :
				showFormatter(interval_fmt, type);
				break;
			default :
				break;
		}
	}

	protected void handleEvent_(Event e) {
		((TypeFormatter) e.widget).customizeType(currentType);
	}

	/**
	 * The SQL types are all primitives; nothing is added.
	 */
	protected void getTypes_(Vector types) {
	}

	protected void hideAllFields_() {
		character_fmt.setVisible(false);
		numeric_fmt.setVisible(false);
		time_fmt.setVisible(false);
		interval_fmt.setVisible(false);
	}
}
