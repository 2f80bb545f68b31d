/*
 * A panel holding a length box and two check boxes that choose character or byte length semantics.
 * render hides and clears all three, then for codes 0 and 1 fills the length and ticks the box
 * whose label matches the stored semantics. handleEvent keeps at most one box ticked and re-sends
 * each edit as SWT.Modify from the panel. customizeType writes the trimmed length (null when
 * blank) and the ticked semantics back into the type.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.OracleCharacterStringType;
import com.ibm.etools.rdbschema.RDBPredefinedType;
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

public class OracleCharacterFormatter extends Composite implements TypeFormatter, Listener {

	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	/**
	 * Applied only to the length text box; the check boxes are created with SWT.CHECK alone.
	 */
	private int style = SWT.NONE;

	private Label length_lbl;
	private Text length_txt;
	private Button char_btn;
	private Button byte_btn;

	/**
	 * Creates an Oracle Character Formatter. The style is passed to the Text widget.
	 */
	public OracleCharacterFormatter (Composite parent, int swtstyle) {
		super(parent, SWT.NONE);
		this.style = swtstyle;
		setFont(parent.getFont());
		createMe();
	}

	/**
	 * Renders appropriate UI for the specified OracleCharacterStringType;
	 */
	public void render(RDBPredefinedType type){
		hideLength();
		hideLengthSemantics();
		
		// Only codes 0 and 1 show anything; other codes leave the panel blank.
		switch(type.getTypeEnum().getValue()){
		case 0:
		case 1:
			showLength(((OracleCharacterStringType)type).getLength());
			showLengthSemantics(((OracleCharacterStringType)type).getLengthSemantics());
			break;
		default:
			break;
		}
	}
	/**
	 * Customizes the specified DataType with the values entered in the widgets.
	 */
	public void customizeType(RDBPredefinedType type){
		switch(type.getTypeEnum().getValue()){
		case 0:
		case 1:
			if(length_txt.getText().trim().length()>0){
				((OracleCharacterStringType)type).setLength(length_txt.getText().trim());
			}
			else{
				((OracleCharacterStringType)type).setLength(null);
			}
			// With neither box ticked no semantics setter runs, so the type keeps the semantics it
			// already had.
			if(char_btn.getSelection()){
				((OracleCharacterStringType)type).setLengthSemanticsChar();
			}
			if(byte_btn.getSelection()){
				((OracleCharacterStringType)type).setLengthSemanticsByte();
			}
			break;
		default:
			break;
		}
	}

	public void handleEvent(Event e) {
		// The two semantics check boxes exclude each other.
		if(e.widget==char_btn){
			// Only ticking a box clears the other one; unticking leaves both clear, which is
			// allowed.
			if(char_btn.getSelection()){
				byte_btn.setSelection(false);
			}
		}
		if(e.widget==byte_btn){
			if(byte_btn.getSelection()){
				char_btn.setSelection(false);
			}
		}

		// The event is passed on as the panel's own Modify event, so outside code listens to the
		// panel only.
		e.widget = this;
		notifyListeners(SWT.Modify, e);
	}

	/**
	 *  Private methods.
	 */

	private void createMe() {

		GridLayout  gl = new GridLayout();
		gl.numColumns = 2;
		setLayout( gl );

		GridData lidata = new GridData();
		lidata.horizontalAlignment = GridData.FILL;
		lidata.grabExcessHorizontalSpace = true;
		lidata.verticalAlignment = GridData.FILL;
		lidata.grabExcessVerticalSpace = true;
		setLayoutData(lidata);

		length_lbl = new Label(this, SWT.READ_ONLY); //NO_RESOURCE_STRING
		length_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LENGTH_LBL_UI_")); //$NON-NLS-1$
		length_lbl.setFont(getFont());

		length_txt  = new Text(this,this.style);
		GridData d1 = new GridData();
		d1.horizontalAlignment = GridData.FILL;
		d1.grabExcessHorizontalSpace = true;
		length_txt.setLayoutData(d1);
		length_txt.setFont(getFont());

		// Check boxes, not radio buttons, so the user may leave both unticked; handleEvent
		// supplies the exclusion.
		char_btn = new Button(this,SWT.CHECK); 
		char_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_CHAR_SEMANTICS_LBL_UI_")); //$NON-NLS-1$
		GridData d3 = new GridData();
		d3.horizontalSpan = 2;
		char_btn.setLayoutData(d3);
		char_btn.setFont(getFont());

		byte_btn = new Button(this,SWT.CHECK); 
		byte_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_BYTE_SEMANTICS_LBL_UI_")); //$NON-NLS-1$
		GridData d4 = new GridData();
		d4.horizontalSpan = 2;
		byte_btn.setLayoutData(d4);
		byte_btn.setFont(getFont());

		length_txt.addListener(SWT.Modify, this);
		char_btn.addListener(SWT.Selection, this);
		byte_btn.addListener(SWT.Selection, this);
	}

	private void showLength(String length){
		if(length==null){
			length = "";
		}
		length_lbl.setVisible(true);
		length_txt.setText(length);
		length_txt.setVisible(true);
	}

	private void hideLength(){
		length_lbl.setVisible(false);
		length_txt.setVisible(false);
		length_txt.setText("");
	}

	/**
	 * Matching is exact and case-sensitive: "CHAR" ticks the first box, "BYTE" the second, and any
	 * other string, such as "char", ticks neither.
	 */
	private void showLengthSemantics(String semantics){
		char_btn.setVisible(true);
		byte_btn.setVisible(true);
		if(semantics==null){
			char_btn.setSelection(false);
			byte_btn.setSelection(false);
		}
		else{
			char_btn.setSelection(semantics.equals("CHAR"));
			byte_btn.setSelection(semantics.equals("BYTE"));
		}
	}

	/**
	 * Unticking as well as hiding keeps a hidden choice from reaching customizeType.
	 */
	private void hideLengthSemantics(){
		char_btn.setVisible(false);
		char_btn.setSelection(false);
		byte_btn.setVisible(false);
		byte_btn.setSelection(false);
	}


}
