/*
 * A composite with one labelled text field edits the starting value of a serial type. render
 * clears and hides the field, then shows the stored start only for type value 12. customizeType
 * writes the trimmed text back, storing null when the text is blank. Every Modify from the field
 * is re-fired with this composite as the source.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.InformixSerialExactNumeric;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.RSCPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class InformixSerialFormatter extends Composite implements TypeFormatter, Listener {

	public static final String copyright="(c) Copyright Sample Vendor 2000, 2001, 2002."; //$NON-NLS-1$

	private int style=0;

	// Starting value
	private Label start_lbl;
	private Text start_txt;

	
		
	public InformixSerialFormatter(Composite parent, int style) {
		super(parent, SWT.NONE);
		this.style=style;
		this.setFont(parent.getFont());
		createMe();
	}
	
	public void render(RDBPredefinedType rDBPredefinedType){
		
		// Hiding also empties the field, so any type other than value 12 shows nothing.
		hideStart();
		switch (rDBPredefinedType.getTypeEnum().getValue()) {
			case 12: // serial types
				showStart(((InformixSerialExactNumeric)rDBPredefinedType).getStart());
				break;	
			default:	
				break;
		}	
	}

	public void customizeType(RDBPredefinedType rDBPredefinedType){
		
		switch (rDBPredefinedType.getTypeEnum().getValue()) {
			case 12: // serial types
				// Text that is blank after trimming stores null, so clearing the field removes the
				// start value instead of saving an empty string.
				if (start_txt.getText().trim().length()>0) ((InformixSerialExactNumeric)rDBPredefinedType).setStart(start_txt.getText().trim());
				else ((InformixSerialExactNumeric)rDBPredefinedType).setStart(null);
				break;	
			default:	
				break;
		}

	}
	
	public void handleEvent(org.eclipse.swt.widgets.Event event) {
		// Rewrites the source so outer listeners only need to listen to this composite, not to the
		// inner text field.
		event.widget=this;
		notifyListeners(SWT.Modify, event);

	}

			
	private void createMe(){
		GridLayout glayout = new GridLayout();
		glayout.numColumns=2;
		this.setLayout(glayout);
		GridData gdata = new GridData();
		gdata.horizontalAlignment = GridData.FILL;
		gdata.grabExcessHorizontalSpace = true;
		gdata.verticalAlignment = GridData.FILL;
		gdata.grabExcessVerticalSpace = true;
		this.setLayoutData(gdata);
		
		start_lbl = new Label(this, SWT.READ_ONLY);
		start_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_STARTINGVAL_LBL_UI_")); //$NON-NLS-1$
		start_lbl.setFont(this.getFont());
		
		start_txt = new Text(this, this.style);
		start_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		start_txt.setFont(this.getFont());

		// The only forwarded event is from this field, since the label raises no Modify.
		start_txt.addListener(SWT.Modify, this);
	}

	private void showStart(String start){
		// A null start is shown as an empty string because SWT's Text.setText rejects null.
		if (start==null) start="";//$NON-NLS-1$
		start_lbl.setVisible(true);
		start_txt.setText(start);
		start_txt.setVisible(true);
	}
	
	private void hideStart(){
		start_lbl.setVisible(false);
		start_txt.setVisible(false);
		start_txt.setText(""); //$NON-NLS-1$
	}

	
}
