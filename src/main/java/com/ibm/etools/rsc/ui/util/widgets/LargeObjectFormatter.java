/*
 * Shows and edits the length and multiplier strings of character, national-character and binary
 * large object types in a two-column label and text grid. render hides and clears both rows, then
 * refills them for enum values 2, 5 and 9, casting to SQLCharacterLargeObject,
 * SQLNationalCharacterLargeObject and SQLBinaryLargeObject respectively. customizeType writes both
 * fields back through the same casts. Edits in either field reach this composite's listeners as
 * SWT.Modify, with the composite as the source.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLBinaryLargeObject;
import com.ibm.etools.rdbschema.SQLCharacterLargeObject;
import com.ibm.etools.rdbschema.SQLNationalCharacterLargeObject;
import com.ibm.etools.rsc.RSCPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class LargeObjectFormatter extends Composite implements TypeFormatter, Listener {
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	private int style = SWT.NONE;

	private Label length_lbl;
	private Text length_txt;
	private Label multiplier_lbl;
	private Text multiplier_txt;

	public LargeObjectFormatter(Composite parent, int style_) {
		super(parent,SWT.NULL);
		style = style_;
		setFont(parent.getFont());
		createMe();
	}

	public void render(RDBPredefinedType type) {
		// Hiding first clears both fields, so a type with any other enum value leaves the
		// composite blank, with no values kept from an earlier type.
		hideLength();
		hideMultiplier();

		switch(type.getTypeEnum().getValue()) {
			case 2:
				showLength(((SQLCharacterLargeObject)type).getLength());
				showMultiplier(((SQLCharacterLargeObject)type).getMultiplier());
				break;
			case 5:
				showLength(((SQLNationalCharacterLargeObject)type).getLength());
				showMultiplier(((SQLNationalCharacterLargeObject)type).getMultiplier());
				break;
			case 9:
				showLength(((SQLBinaryLargeObject)type).getLength());
				showMultiplier(((SQLBinaryLargeObject)type).getMultiplier());
				break;
			default:
				break;
		}
	}
	
	/**
	 * Expects the type that was last rendered, since the fields hold that type's values. An
	 * unmatched enum value changes nothing.
	 */
	public void customizeType(RDBPredefinedType type) {
		switch(type.getTypeEnum().getValue()) {
			case 2:
				// Each field is trimmed before it is stored, and blank input becomes null; for
				// example " 2 " is stored as "2" and "   " as null.
				if (length_txt.getText().trim().length() > 0)
					((SQLCharacterLargeObject)type).setLength(length_txt.getText().trim());
				else
					((SQLCharacterLargeObject)type).setLength(null);
				if (multiplier_txt.getText().trim().length() > 0)
					((SQLCharacterLargeObject)type).setMultiplier(multiplier_txt.getText().trim());
				else
					((SQLCharacterLargeObject)type).setMultiplier(null);
				break;
			case 5:
				if (length_txt.getText().trim().length() > 0)
					((SQLNationalCharacterLargeObject)type).setLength(length_txt.getText().trim());
				else
					((SQLNationalCharacterLargeObject)type).setLength(null);
				if (multiplier_txt.getText().trim().length() > 0)
					((SQLNationalCharacterLargeObject)type).setMultiplier(multiplier_txt.getText().trim());
				else
					((SQLNationalCharacterLargeObject)type).setMultiplier(null);
				break;
			// Follows the same rules as the other cases; the cases differ only in the cast.
			case 9:
				if (length_txt.getText().trim().length() > 0)
					((SQLBinaryLargeObject)type).setLength(length_txt.getText().trim());
				else
					((SQLBinaryLargeObject)type).setLength(null);
				if (multiplier_txt.getText().trim().length() > 0)
					((SQLBinaryLargeObject)type).setMultiplier(multiplier_txt.getText().trim());
				else
					((SQLBinaryLargeObject)type).setMultiplier(null);
				break;
			default:
				break;
		}
	}
	
	public void handleEvent(Event event) {

		// Without this line, outer listeners would see the inner text field as the source of the
		// change.
		event.widget = this;
	
		notifyListeners(SWT.Modify, event);
	}

	private void createMe() {
		GridLayout layout_ = new GridLayout();
		layout_.numColumns = 2;
		setLayout(layout_);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		setLayoutData(gridData);
		
		length_lbl = new Label(this,SWT.READ_ONLY);
		length_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LENGTH_LBL_UI_"));
		length_lbl.setFont(this.getFont());
		// The caller's style applies only to the text fields, since the composite itself was
		// created with SWT.NULL.
		length_txt = new Text(this,style);
		length_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		length_txt.setFont(this.getFont());
		multiplier_lbl = new Label(this,SWT.READ_ONLY);
		multiplier_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LOBMUL_LBL_UI_"));
		multiplier_lbl.setFont(this.getFont());
		multiplier_txt = new Text(this,style);
		multiplier_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		multiplier_txt.setFont(this.getFont());

		// The listeners are registered after both fields are built. Because render's setText calls
		// also fire Modify, rendering notifies outer listeners too.
		length_txt.addListener(SWT.Modify,this);
		multiplier_txt.addListener(SWT.Modify,this);		
	}

	private void showLength(String length_) {
		// A null model value is shown as an empty field, which customizeType turns back into null.
		if (length_ == null)
			length_ = "";
		length_lbl.setVisible(true);
		length_txt.setText(length_);
		length_txt.setVisible(true);
	}

	private void hideLength() {
		length_lbl.setVisible(false);
		length_txt.setVisible(false);
		// Clearing the text on hide means a hidden field never carries a stale value into
		// customizeType.
		length_txt.setText("");
	}
	
	private void showMultiplier(String multiplier_) {
		if (multiplier_ == null)
			multiplier_ = "";
		multiplier_lbl.setVisible(true);
		multiplier_txt.setText(multiplier_);
		multiplier_txt.setVisible(true);
	}

	private void hideMultiplier() {
		multiplier_lbl.setVisible(false);
		multiplier_txt.setVisible(false);
		multiplier_txt.setText("");
	}
}
