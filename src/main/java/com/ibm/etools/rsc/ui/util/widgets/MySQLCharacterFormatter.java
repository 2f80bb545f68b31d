/*
 * Shows and edits a length string and a binary check box for character, national-character and
 * binary large object types in a two-column grid. render hides and clears both, then for enum
 * values 0 and 1, 3 and 4, or 9 fills the length from the matching cast type; it checks the box
 * only for 9. customizeType writes only the length back, and the box's state is read separately
 * through getForBinaryDataSelection. Both length edits and box toggles reach this composite's
 * listeners as SWT.Modify.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLBinaryLargeObject;
import com.ibm.etools.rdbschema.SQLCharacterStringType;
import com.ibm.etools.rdbschema.SQLNationalCharacterStringType;
import com.ibm.etools.rsc.RSCPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class MySQLCharacterFormatter extends Composite implements TypeFormatter, Listener {
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	private int style = SWT.NONE;

	private Label length_lbl;
	private Text length_txt;
	private Button binary_btn;

	public MySQLCharacterFormatter(Composite parent, int style_) {
		super(parent,SWT.NULL);
		style = style_;
		setFont(parent.getFont());
		createMe();
	}

	public void render(RDBPredefinedType type) {
		hideLength();
		hideBinary();

		switch(type.getTypeEnum().getValue()) {
			case 0:
			case 1:
				showLength(((SQLCharacterStringType)type).getLength());
				showBinary(false);
				break;
			case 3:
			case 4:
				showLength(((SQLNationalCharacterStringType)type).getLength());
				showBinary(false);
				break;
			case 9:
				showLength(((SQLBinaryLargeObject)type).getLength());
				showBinary(true);
				break;
			default:
				break;
		}
	}
	
	/**
	 * The check box is ignored here, and an enum value other than these five leaves the type
	 * unchanged.
	 */
	public void customizeType(RDBPredefinedType type) {
		switch(type.getTypeEnum().getValue()) {
			case 0:
			case 1:
				// Trimmed text is stored and blank input becomes null; for example " 10 " gives
				// "10".
				if (length_txt.getText().trim().length() > 0)
					((SQLCharacterStringType)type).setLength(length_txt.getText().trim());
				else
					((SQLCharacterStringType)type).setLength(null);
				break;
			case 3:
			case 4:
				if (length_txt.getText().trim().length() > 0)
					((SQLNationalCharacterStringType)type).setLength(length_txt.getText().trim());
				else
					((SQLNationalCharacterStringType)type).setLength(null);
				break;
			case 9:
				if (length_txt.getText().trim().length() > 0)
					((SQLBinaryLargeObject)type).setLength(length_txt.getText().trim());
				else
					((SQLBinaryLargeObject)type).setLength(null);
				break;
			default:
				break;
		}
	}
	
	public void handleEvent(Event event) {
		// Check box selection events also arrive here and are re-sent as Modify, so listeners need
		// to watch only one event type.
		event.widget = this;
	
		notifyListeners(SWT.Modify, event);
	}

	/**
	 * Reflects the last render, which checks the box only for enum value 9, unless the user has
	 * toggled the box since then.
	 */
	public boolean getForBinaryDataSelection() {
		return binary_btn.getSelection();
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
		length_txt = new Text(this,style);
		length_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		length_txt.setFont(this.getFont());
		// The flat look is used only when the caller passed no style. The caller's style is not
		// otherwise applied to the check box.
		binary_btn = new Button(this,SWT.CHECK | ((style == SWT.NULL) ? SWT.FLAT : 1));
		binary_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_BINARY_LBL_UI_"));
		GridData binaryGridData = new GridData();
		// Spanning both columns puts the check box on its own row below the length pair.
		binaryGridData.horizontalSpan = 2;
		binary_btn.setLayoutData(binaryGridData);
		binary_btn.setFont(this.getFont());

		length_txt.addListener(SWT.Modify,this);
		binary_btn.addListener(SWT.Selection,this);		
	}

	private void showLength(String length_) {
		if (length_ == null)
			length_ = "";
		length_lbl.setVisible(true);
		length_txt.setText(length_);
		length_txt.setVisible(true);
	}

	private void hideLength() {
		length_lbl.setVisible(false);
		length_txt.setVisible(false);
		length_txt.setText("");
	}
	
	private void showBinary(boolean b) {
		binary_btn.setSelection(b);
		binary_btn.setVisible(true);
	}

	private void hideBinary() {
		binary_btn.setVisible(false);
		// Unchecking on hide keeps getForBinaryDataSelection false for any type that render leaves
		// blank.
		binary_btn.setSelection(false);
	}
}
