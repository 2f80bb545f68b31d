package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.ui.util.widgets.DB2CharacterFormatter;
import com.ibm.etools.rsc.ui.util.widgets.DatalinkFormatter;
import com.ibm.etools.rsc.ui.util.widgets.LargeObjectFormatter;
import com.ibm.etools.rsc.ui.util.widgets.NumericFormatter;
import com.ibm.etools.rsc.ui.util.widgets.TypeFormatter;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

/**
 * A TypeRenderer for DB2 Universal Database: character strings with FOR BIT DATA, large
 * objects, numerics and datalinks. The formatters are this composite's children.
 */
public class DB2NTTypeRenderer extends TypeRenderer {

	protected TypeFormatter character_fmt;
	/** The formatter of CLOB: the large object one, with a character set on DB2 for OS/390. */
	protected TypeFormatter clob_fmt;
	protected TypeFormatter lob_fmt;
	protected TypeFormatter numeric_fmt;
	/** The DATALINK formatter; none on DB2 for OS/390. */
	protected TypeFormatter datalink_fmt;

	/**
	 * Creates an empty DB2NTTypeRenderer.
	 * @param parent the composite widget under which to render the DB2NTTypeRenderer
	 * @param style the style to apply to the formatters
	 */
	public DB2NTTypeRenderer(Composite parent, int style) {
		super(parent, style);
	}

	protected void createContents_(Composite parent) {
		character_fmt = new DB2CharacterFormatter(parent, style);
		clob_fmt = lob_fmt = new LargeObjectFormatter(parent, style);
		numeric_fmt = new NumericFormatter(parent, style);
		datalink_fmt = new DatalinkFormatter(parent, style);

		enableListeners_();
	}

	/** Whether the character formatter's FOR BIT DATA box is checked. */
	protected boolean getForBitDataSelection() {
		return ((DB2CharacterFormatter) character_fmt).getForBitDataSelection();
	}

	protected void disableListeners_() {
		Control[] formatters = getChildren();
		for (int i = 0; i < formatters.length; i++)
			formatters[i].removeListener(SWT.Modify, this);
	}

	protected void enableListeners_() {
		Control[] formatters = getChildren();
		for (int i = 0; i < formatters.length; i++)
			formatters[i].addListener(SWT.Modify, this);
	}

	protected void renderType_(RDBPredefinedType type) {
		String name = type.getRenderedString();
		switch (type.getTypeEnum().getValue()) {
			case 0 :
			case 1 :
			case 3 :
			case 4 :
				showFormatter(character_fmt, type);
				break;
			case 2 :
				// LONG VARCHAR takes no length, only FOR BIT DATA; CLOB takes a length.
				if (name.equalsIgnoreCase("LONG VARCHAR")) //$NON-NLS-1$
					showFormatter(character_fmt, type);
				else
					showFormatter(clob_fmt, type);
				break;
			case 5 :
				if (name.equalsIgnoreCase("DBCLOB")) //$NON-NLS-1$
					showFormatter(lob_fmt, type);
				break;
			case 9 :
				// The other binary types are the FOR BIT DATA character strings.
				if (name.equalsIgnoreCase("BLOB") || name.equalsIgnoreCase("BINARY LARGE OBJECT")) //$NON-NLS-1$ //$NON-NLS-2$
					showFormatter(lob_fmt, type);
				else
					showFormatter(character_fmt, type);
				break;
			case 10 :
			case 11 :
			case 14 :
				showFormatter(numeric_fmt, type);
				break;
			case 23 :
				if (datalink_fmt != null)
					showFormatter(datalink_fmt, type);
				break;
			default :
				break;
		}
	}

	/**
	 * A change in the character formatter first picks, among the primitives with the current
	 * name, the FOR BIT DATA one (type value 9) or the other one, as the check box says.
	 */
	protected void handleEvent_(Event e) {
		if (e.widget == character_fmt) {
			boolean forBitData = getForBitDataSelection();
			Iterator i = getPrimitives().findByRenderedString(currentType.getRenderedString()).iterator();
			while (i.hasNext()) {
				RDBPredefinedType type = (RDBPredefinedType) i.next();
				if ((type.getTypeEnum().getValue() == 9) == forBitData) {
					currentType = (RDBPredefinedType) type.getCleanCopy();
					break;
				}
			}
		}
		((TypeFormatter) e.widget).customizeType(currentType);
	}

	/**
	 * All DB2 types are primitives; nothing is added.
	 */
	protected void getTypes_(Vector types) {
	}

	protected void hideAllFields_() {
		Control[] formatters = getChildren();
		for (int i = 0; i < formatters.length; i++)
			formatters[i].setVisible(false);
	}
}
