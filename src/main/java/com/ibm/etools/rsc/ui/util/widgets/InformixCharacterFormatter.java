/*
 * A two-column SWT panel that edits the length and, for the varying types, the reserved minimum
 * space of Informix character string types. The constructor builds both label and field pairs once
 * and registers this object for their edits. render hides and clears both rows, then shows the
 * rows that apply to the type code and loads the model's values. customizeType copies the trimmed
 * field text back into the model, and handleEvent re-fires every field edit as a Modify event from
 * this composite.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.InformixCharacterVaryingStringType;
import com.ibm.etools.rdbschema.InformixNationalCharacterVaryingStringType;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLCharacterStringType;
import com.ibm.etools.rdbschema.SQLNationalCharacterStringType;
import com.ibm.etools.rsc.RSCPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class InformixCharacterFormatter
	extends Composite
	implements TypeFormatter,
	Listener {

	public final static String copyright =
		"(c) Copyright Sample Vendor 2000, 2001, 2002.";

	/**
	 * Style bits from the caller, applied to both text fields; they must be set before createMe
	 * runs.
	 */
	private int style;

	private Label length_lbl;

	private Text length_txt;

	private Label reserve_lbl;

	private Text reserve_txt;

	public InformixCharacterFormatter(Composite parent, int aStyle) {
		super(parent, SWT.NULL);
		style = aStyle;
		setFont(parent.getFont());
		createMe();
	}

	/**
	 * Codes 0 and 3 show only the length row. Codes 1 and 4 also show the reserved-space row,
	 * filled from getMinSpace. Any other code leaves both rows hidden and empty, because both are
	 * cleared first.
	 */
	public void render(RDBPredefinedType obj) {
		hideLength();
		hideReserve();

		switch (obj.getTypeEnum().getValue()) {
			case 0 : // character
				showLength(((SQLCharacterStringType) obj).getLength());
				break;
			case 1 : // Informix character varying
				showLength(
					((InformixCharacterVaryingStringType) obj).getLength());
				showReserve(
					((InformixCharacterVaryingStringType) obj).getMinSpace());
				break;
			case 3 : // national character
				showLength(
					((SQLNationalCharacterStringType) obj).getLength());
				break;
			case 4 : // Informix national character varying
				showLength(
					((InformixNationalCharacterVaryingStringType) obj).getLength());
				showReserve(
					((InformixNationalCharacterVaryingStringType) obj).getMinSpace());
				break;
			default :
		}
	}

	/**
	 * Copies each field's trimmed text to the model and stores blank text as null, so an empty
	 * field clears the setting. Example: a length field of " 20 " stores "20", and an empty
	 * reserve field for code 1 stores null minimum space. Unknown codes change nothing.
	 */
	public void customizeType(RDBPredefinedType obj) {
		switch (obj.getTypeEnum().getValue()) {
			case 0 : // character
				if (length_txt.getText().trim().length() > 0)
					((SQLCharacterStringType) obj).setLength(
						length_txt.getText().trim());
				else
					((SQLCharacterStringType) obj).setLength(null);
				break;
			case 1 : // Informix character varying
				if (length_txt.getText().trim().length() > 0)
					((InformixCharacterVaryingStringType) obj).setLength(
						length_txt.getText().trim());
				else
					((InformixCharacterVaryingStringType) obj).setLength(null);

				if (reserve_txt.getText().trim().length() > 0)
					((InformixCharacterVaryingStringType) obj).setMinSpace(
						reserve_txt.getText().trim());
				else
					((InformixCharacterVaryingStringType) obj).setMinSpace(null);
				break;
			case 3 : // national character
				if (length_txt.getText().trim().length() > 0)
					((SQLNationalCharacterStringType) obj).setLength(
						length_txt.getText().trim());
				else
					((SQLNationalCharacterStringType) obj).setLength(null);
				break;
			case 4 : // Informix national character varying
				if (length_txt.getText().trim().length() > 0)
					((InformixNationalCharacterVaryingStringType) obj).setLength(
						length_txt.getText().trim());
				else
					((InformixNationalCharacterVaryingStringType) obj).setLength(null);
				if (reserve_txt.getText().trim().length() > 0)
					((InformixNationalCharacterVaryingStringType) obj).setMinSpace(
						reserve_txt.getText().trim());
				else
					((InformixNationalCharacterVaryingStringType) obj).setMinSpace(null);
				break;
			default :
		}
	}

	/**
	 * Retargets the event to this composite so listeners see the formatter, not the inner text
	 * field, as the source, and passes the same event object on.
	 */
	public void handleEvent(Event e) {
		e.widget = this;
		this.notifyListeners(SWT.Modify, e);
	}

	/**
	 * Both pairs are always created in a two-column grid; render decides which ones are visible.
	 */
	private void createMe() {
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		this.setLayout(layout);

		// Configure this composite to expand when there's extra room from layouts...
		GridData layoutData = new GridData();
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.verticalAlignment = GridData.FILL;
		layoutData.grabExcessVerticalSpace = true;
		this.setLayoutData(layoutData);

		length_lbl = new Label(this, SWT.READ_ONLY);
		length_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LENGTH_LBL_UI_")); //$NON-NLS-1$
		length_lbl.setFont(getFont());
		length_txt = new Text(this, style);
		length_txt.setLayoutData(
			new GridData(GridData.FILL_HORIZONTAL));
		length_txt.setFont(getFont());
		reserve_lbl = new Label(this, SWT.READ_ONLY);
		reserve_lbl.setText(
			RSCPlugin.getString("RSC_WIZUTILS_RESERVEDSPACE_LBL_UI_")); //$NON-NLS-1$
		reserve_lbl.setFont(getFont());
		reserve_txt = new Text(this, style);
		reserve_txt.setLayoutData(
			new GridData(GridData.FILL_HORIZONTAL));
		reserve_txt.setFont(getFont());

		length_txt.addListener(SWT.Modify, this);
		reserve_txt.addListener(SWT.Modify, this);
	}

	/**
	 * A null value shows as empty text, which customizeType maps back to null.
	 */
	private void showLength(String value) {
		if (value == null)
			value = "";

		length_lbl.setVisible(true);
		length_txt.setText(value);
		length_txt.setVisible(true);
	}

	private void hideLength() {
		length_lbl.setVisible(false);
		length_txt.setVisible(false);
		length_txt.setText("");
	}

	private void showReserve(String value) {
		if (value == null)
			value = "";

		reserve_lbl.setVisible(true);
		reserve_txt.setText(value);
		reserve_txt.setVisible(true);
	}

	/**
	 * Clearing the text keeps a hidden field from carrying an old value into the next render.
	 */
	private void hideReserve() {
		reserve_lbl.setVisible(false);
		reserve_txt.setVisible(false);
		reserve_txt.setText("");
	}
}
