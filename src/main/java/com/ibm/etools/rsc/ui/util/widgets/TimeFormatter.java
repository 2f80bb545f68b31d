/*
 * Shows and edits the precision and a single time zone check box for types with enum value 18,
 * read as SQLTime, or 19, read as SQLTimestamp. render resets every control and then fills them
 * from the model, and customizeType writes the trimmed precision and the check state back through
 * the same casts. Child text changes and check-box selections are re-raised as SWT.Modify events
 * from this composite, so callers need to listen only on it.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLTime;
import com.ibm.etools.rdbschema.SQLTimestamp;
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

public class TimeFormatter extends Composite implements TypeFormatter,Listener {

	public static final String copyright = "(c) Copyright Sample Vendor 2000, 2001, 2002.";

	/**
	 * Used for the precision Text and to choose the check box style in createMe.
	 */
	private int style = 0;
	private Label      precision_lbl;
	private Text       precision_txt;
	private Button     timezone_btn;
	
	public TimeFormatter(Composite parent, int style) {
		super(parent,SWT.NONE);
		this.style = style;
		setFont(parent.getFont());
		createMe();
	}

	/**
	 * Both branches do the same work on different model classes; any other enum value leaves
	 * precision and time zone hidden and cleared.
	 */
	public void render(RDBPredefinedType type) {
		hidePrecision();
		hideTimezone();
		switch (type.getTypeEnum().getValue()) {
			case 18:
				showPrecision( ((SQLTime) type).getPrecision());
				showTimezone( ((SQLTime) type).isTimezone());
				break;
			case 19:
				showPrecision( ((SQLTimestamp) type).getPrecision());
				showTimezone( ((SQLTimestamp) type).isTimezone());
				break;
		}
	}

	/**
	 * Blank precision is stored as null. The time zone flag is always written from the check box
	 * for enum values 18 and 19, even when the box is unchecked.
	 */
	public void customizeType(RDBPredefinedType type) {
		switch (type.getTypeEnum().getValue()) {
			case 18:
				if (precision_txt.getText().trim().length()>0)
					((SQLTime) type).setPrecision(precision_txt.getText().trim());
				else ((SQLTime) type).setPrecision(null);
				((SQLTime) type).setTimezone(timezone_btn.getSelection());
				break;
			case 19:
				if (precision_txt.getText().trim().length()>0)
					((SQLTimestamp) type).setPrecision(precision_txt.getText().trim());
				else ((SQLTimestamp) type).setPrecision(null);
				((SQLTimestamp) type).setTimezone(timezone_btn.getSelection());
				break;
		}
	}
	
	/**
	 * The incoming Event is reused with its widget replaced, so listeners cannot tell which child
	 * changed.
	 */
	public void handleEvent(Event event) {
		event.widget = this;
		notifyListeners(SWT.Modify,event);
	}
	
	private void createMe() {
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		this.setLayout(layout);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.FILL;
		data.grabExcessVerticalSpace = true;
		this.setLayoutData(data);
		precision_lbl = new Label(this, SWT.READ_ONLY);
		precision_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_TIMEPREC_LBL_UI_")); //$NON-NLS-1$
		precision_lbl.setFont(this.getFont());
		precision_txt = new Text(this,style);
		precision_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    precision_txt.setFont(this.getFont());
    // When the caller passed SWT.NULL as the style, the check box is made flat; any other style
    // instead adds the constant 1 to SWT.CHECK.
    timezone_btn = new Button(this,SWT.CHECK|(style==SWT.NULL?SWT.FLAT:1));
    timezone_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_TIMEZONE_LBL_UI_")); //$NON-NLS-1$
    GridData gd2 = new GridData();
    gd2.horizontalSpan = 2;
    timezone_btn.setLayoutData(gd2);
    timezone_btn.setFont(this.getFont());
    precision_txt.addListener(SWT.Modify,this);
    timezone_btn.addListener(SWT.Selection,this);
	}

	/**
	 * The empty-string substitution avoids passing null to Text.setText, which raises a Modify
	 * event that is forwarded through handleEvent.
	 */
	private void showPrecision(String value) {
		if (value==null) value ="";
		precision_lbl.setVisible(true);
		precision_txt.setText(value);
		precision_txt.setVisible(true);
	}

	private void hidePrecision() {
		precision_lbl.setVisible(false);
		precision_txt.setVisible(false);
		precision_txt.setText("");
	}

	private void showTimezone(boolean value) {
		timezone_btn.setSelection(value);
		timezone_btn.setVisible(true);
	}

	/**
	 * Hiding also deselects the box, so types other than 18 and 19 never keep a time zone flag
	 * left over from the previous render.
	 */
	private void hideTimezone() {
		timezone_btn.setVisible(false);
		timezone_btn.setSelection(false);
	}

}
