/*
 * Shows and edits the format string of an InstantDBDate in a two-column label and text grid. A
 * caller first calls render, which hides and clears the field and then shows the type's format
 * only when the type's enum value is 17. Later, customizeType writes the trimmed text back to that
 * same type. Edits in the text field are re-sent to this composite's own listeners as SWT.Modify
 * events.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.InstantDBDate;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.RSCPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class InstantDBDateFormatter extends Composite implements TypeFormatter, Listener {
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	private int style = SWT.NONE;

	private Label format_lbl;
	private Text format_txt;

	/**
	 * The composite itself is created with SWT.NULL, and the caller's style goes only to the text
	 * field. For that reason style must be assigned before createMe runs.
	 */
	public InstantDBDateFormatter(Composite parent, int style_) {
		super(parent,SWT.NULL);
		style = style_;
		setFont(parent.getFont());
		createMe();
	}

	public void render(RDBPredefinedType type) {
		hideFormat();

		switch(type.getTypeEnum().getValue()) {
			case 17:
				showFormat(((InstantDBDate)type).getFormat());
				break;
			default:
				break;
		}
	}
	
	public void customizeType(RDBPredefinedType type) {
		switch(type.getTypeEnum().getValue()) {
			case 17:
				// Blank input clears the format to null instead of storing spaces; for example "
				// yyyy " is stored as "yyyy".
				if (format_txt.getText().trim().length() > 0)
					((InstantDBDate)type).setFormat(format_txt.getText().trim());
				else
					((InstantDBDate)type).setFormat(null);
				break;
			default:
				break;
		}
	}
	
	public void handleEvent(Event event) {
		// With the source replaced, outer listeners see the whole formatter as the widget that
		// changed.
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
		
		format_lbl = new Label(this,SWT.READ_ONLY);
		format_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_FORMAT_LBL_UI_"));
		format_lbl.setFont(this.getFont());
		format_txt = new Text(this,style);
		format_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		format_txt.setFont(this.getFont());
		format_txt.addListener(SWT.Modify,this);
	}
	
	private void showFormat(String format_) {
		if (format_ == null)
			format_ = "";
		format_lbl.setVisible(true);
		format_txt.setText(format_);
		format_txt.setVisible(true);
	}

	private void hideFormat() {
		format_lbl.setVisible(false);
		format_txt.setVisible(false);
		format_txt.setText("");
	}
}
