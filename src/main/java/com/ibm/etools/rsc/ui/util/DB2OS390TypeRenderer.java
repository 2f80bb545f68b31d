package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rsc.ui.util.widgets.DB2OS390CharacterFormatter;
import com.ibm.etools.rsc.ui.util.widgets.DB2OS390CharacterLargeObjectFormatter;
import com.ibm.etools.rsc.ui.util.widgets.LargeObjectFormatter;
import com.ibm.etools.rsc.ui.util.widgets.NumericFormatter;

import org.eclipse.swt.widgets.Composite;

/**
 * A TypeRenderer for DB2 for OS/390: as the one for DB2 Universal Database, with the character
 * set on the character strings and character large objects, and without datalinks.
 */
public class DB2OS390TypeRenderer extends DB2NTTypeRenderer {

	/**
	 * Creates an empty DB2OS390TypeRenderer.
	 * @param parent the composite widget under which to render the DB2OS390TypeRenderer
	 * @param style the style to apply to the formatters
	 */
	public DB2OS390TypeRenderer(Composite parent, int style) {
		super(parent, style);
	}

	protected void createContents_(Composite parent) {
		character_fmt = new DB2OS390CharacterFormatter(parent, style);
		clob_fmt = new DB2OS390CharacterLargeObjectFormatter(parent, style);
		lob_fmt = new LargeObjectFormatter(parent, style);
		numeric_fmt = new NumericFormatter(parent, style);

		enableListeners_();
	}

	protected boolean getForBitDataSelection() {
		return ((DB2OS390CharacterFormatter) character_fmt).getForBitDataSelection();
	}
}
