/*
 * Shows and edits the length and character-set options of a predefined column type inside a
 * two-column grid. render reads the type's enum value, hides and clears every control, then shows
 * and fills only those that apply. customizeType later writes the controls' current state back
 * into the same kind of type, so render should run first for the type being edited. handleEvent
 * keeps the three check boxes mutually exclusive and re-sends every text or check-box change as a
 * Modify event of this composite, so a parent needs to listen only here.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.DB2OS390CharacterLargeObject;
import com.ibm.etools.rdbschema.DB2OS390CharacterSetOptions;
import com.ibm.etools.rdbschema.DB2OS390CharacterStringType;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLBinaryLargeObject;
import com.ibm.etools.rdbschema.SQLCharacterLargeObject;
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

/**
  * Formats DB2 OS/390 character string types. The entered length is not validated.
  */
public class DB2OS390CharacterFormatter extends Composite 
									implements TypeFormatter, Listener{
	public static final String copyright = "(c) Copyright Example Vendor 2000, 2001, 2002.";
	/**
	 * Style handed to the length text and used to pick the check-box style; it must be set before
	 * createMe runs.
	 */
	private int style = SWT.NONE;
	private Label length_lbl;
	private Text length_txt;
	private Button forbit_btn;
	private Button mixedbit_btn;
	private Button sbcsbit_btn;
	
	/**
	 * The composite itself always uses SWT.NONE; the caller's style goes only to the child
	 * controls built in createMe, which is why it is stored before that call.
	 */
	public DB2OS390CharacterFormatter(Composite parent,int style) {
		super(parent, SWT.NONE);
		this.style = style;
		this.setFont(parent.getFont());
		createMe();
	}
	/**
	 * Every control is hidden and cleared first, so nothing from a previously rendered type
	 * carries into this one; an enum value not matched below leaves the composite empty.
	 */
	public void render(RDBPredefinedType t){
		hideLength();
		hideForBitData();
		hideForMixedData();
		hideForSBCSData();
		int byteSize = 0;
		switch(t.getTypeEnum().getValue()){
			// Values 0 and 1 are cast to DB2OS390CharacterStringType, so a type with these values
			// must be that class or the cast throws ClassCastException.
			case 0:
			case 1:
				showLength(((DB2OS390CharacterStringType)t).getLength());
				showForBitData(false);
				// For example byteSize 2 checks only the mixed box, 1 checks only the SBCS box,
				// and any other value shows both unchecked.
				byteSize = ((DB2OS390CharacterStringType)t).getCharacterSetByteSize().getValue();
				// 2 = mixed byte character set, 1 = single byte character set
				showForMixedData(byteSize==2);
				showForSBCSData(byteSize==1);
				break;
			case 2:
				// Only a type rendered as LONG VARCHAR, ignoring case, shows the character-set
				// boxes; any other type with value 2 keeps every control hidden, and no length is
				// shown in either case.
				if(t.getRenderedString().equalsIgnoreCase("LONG VARCHAR")){
					showForBitData(false);
					byteSize = ((DB2OS390CharacterLargeObject)t).
												getCharacterSetByteSize().getValue();
					showForMixedData(byteSize==2);
					showForSBCSData(byteSize==1);
				}
				break;
			case 3:
			case 4:
				showLength(((SQLNationalCharacterStringType)t).getLength());
				break;
			// Value 9 always shows the for-bit-data box checked and the other two boxes unchecked;
			// the length is offered unless the type renders as LONG VARCHAR.
			case 9:
				if(!t.getRenderedString().equalsIgnoreCase("LONG VARCHAR")){
					showLength(((SQLBinaryLargeObject)t).getLength());
				}
				showForBitData(true);
				showForMixedData(false);
				showForSBCSData(false);
				break;
			default:
				break;
		}
	}
	/**
	 * Copies the controls' state into t using the same enum cases as render; a trimmed length is
	 * stored, so "  10 " becomes "10", and blank or whitespace-only text stores null.
	 */
	public void customizeType(RDBPredefinedType t){
		switch(t.getTypeEnum().getValue()){
			case 0:
			case 1:
				if(length_txt.getText().trim().length()>0){
					((DB2OS390CharacterStringType)t).setLength(length_txt.getText().trim());
				}else{
					((DB2OS390CharacterStringType)t).setLength(null);
				}
				// Mixed takes precedence if both boxes were checked; with neither checked the byte
				// size becomes UNDEFINED_LITERAL.
				if(mixedbit_btn.getSelection()){
					((DB2OS390CharacterStringType)t).setCharacterSetByteSize
										(DB2OS390CharacterSetOptions.MIXEDBYTECHARACTERSET_LITERAL);
				}else if(sbcsbit_btn.getSelection()){
					((DB2OS390CharacterStringType)t).setCharacterSetByteSize
										(DB2OS390CharacterSetOptions.SINGLEBYTECHARACTERSET_LITERAL);
				}else{
					((DB2OS390CharacterStringType)t).setCharacterSetByteSize
										(DB2OS390CharacterSetOptions.UNDEFINED_LITERAL);					
				}
				break;
			// The byte size is taken from the boxes even when render hid them; hidden boxes are
			// unchecked, so a type that does not render as LONG VARCHAR ends up with
			// UNDEFINED_LITERAL.
			case 2:
				// length and multiplier are cleared for this type
				((SQLCharacterLargeObject)t).setLength(null);
				((SQLCharacterLargeObject)t).setMultiplier(null);				
				if(mixedbit_btn.getSelection()){
					((DB2OS390CharacterLargeObject)t).setCharacterSetByteSize
										(DB2OS390CharacterSetOptions.MIXEDBYTECHARACTERSET_LITERAL);
				}else if(sbcsbit_btn.getSelection()){
					((DB2OS390CharacterLargeObject)t).setCharacterSetByteSize
										(DB2OS390CharacterSetOptions.SINGLEBYTECHARACTERSET_LITERAL);
				}else{
					((DB2OS390CharacterLargeObject)t).setCharacterSetByteSize
										(DB2OS390CharacterSetOptions.UNDEFINED_LITERAL);					
				}
				break;
			case 3:
			case 4:
				if(length_txt.getText().trim().length()>0){
					((SQLNationalCharacterStringType)t).setLength(length_txt.getText().trim());
				}else{
					((SQLNationalCharacterStringType)t).setLength(null);
				}
				break;
			// The for-bit-data box is not read here; only the length is written, and nothing at
			// all for a type rendered as LONG VARCHAR.
			case 9:
				if(!t.getRenderedString().equalsIgnoreCase("LONG VARCHAR")){
					if(length_txt.getText().trim().length()>0){
						((SQLBinaryLargeObject)t).setLength(length_txt.getText().trim());
					}else{
						((SQLBinaryLargeObject)t).setLength(null);
					}
				}
				break;
			default:
				break;
		}	
	}
	/**
	 * Receives length-text Modify events and check-box Selection events; checking any box clears
	 * the other two, while unchecking one leaves the rest as they are.
	 */
	public void handleEvent(Event e){
		if(e.widget == forbit_btn){
			if(forbit_btn.getSelection()){
				mixedbit_btn.setSelection(false);
				sbcsbit_btn.setSelection(false);
			}
		}else if(e.widget==mixedbit_btn){
			if(mixedbit_btn.getSelection()){
				forbit_btn.setSelection(false);
				sbcsbit_btn.setSelection(false);				
			}
		}else if(e.widget == sbcsbit_btn){
			if(sbcsbit_btn.getSelection()){
				mixedbit_btn.setSelection(false);
				forbit_btn.setSelection(false);
			}
		}
		// forward the change as a modify event of this composite
		e.widget = this;
		this.notifyListeners(SWT.Modify, e);
	}
	/**
	 * Returns true only while the box is both shown and checked, so a box hidden by the last
	 * render never counts.
	 */
	public boolean getForBitDataSelection(){
		return (forbit_btn.getVisible() && forbit_btn.getSelection());
	}
	/**
	 * The length label and text share the first row and each check box spans both columns on its
	 * own row; listeners are added last, once every control exists.
	 */
	private void createMe(){
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		this.setLayout(gl);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.grabExcessVerticalSpace = true;
		this.setLayoutData(gd);
		length_lbl = new Label(this, SWT.READ_ONLY);
		length_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LENGTH_LBL_UI_"));
		length_lbl.setFont(this.getFont());
		length_txt = new Text(this,style);
		length_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		forbit_btn = new Button(this,SWT.CHECK|(style==SWT.NONE?SWT.FLAT:1));
		forbit_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_FORBIT_LBL_UI_"));
		GridData gd2 = new GridData();
		gd2.horizontalSpan = 2;
		forbit_btn.setLayoutData(gd2);
		forbit_btn.setFont(this.getFont());
		mixedbit_btn = new Button(this,SWT.CHECK|(style==SWT.NONE?SWT.FLAT:1));
		mixedbit_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_FORMIXED_LBL_UI_"));
		GridData gd3 = new GridData();
		gd3.horizontalSpan = 2;
		mixedbit_btn.setLayoutData(gd3);
		mixedbit_btn.setFont(this.getFont());
		sbcsbit_btn = new Button(this,SWT.CHECK|(style==SWT.NONE?SWT.FLAT:1));
		sbcsbit_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_FORSBCS_LBL_UI_"));
		GridData gd4 = new GridData();
		gd4.horizontalSpan = 2;
		sbcsbit_btn.setLayoutData(gd4);
		sbcsbit_btn.setFont(this.getFont());
		length_txt.addListener(SWT.Modify,this);
		forbit_btn.addListener(SWT.Selection,this);
		mixedbit_btn.addListener(SWT.Selection,this);
		sbcsbit_btn.addListener(SWT.Selection,this);
	}
	/**
	 * A null length is shown as empty text.
	 */
	private void showLength(String length){
		if(length==null){length="";}
		length_lbl.setVisible(true);
		length_txt.setText(length);
		length_txt.setVisible(true);
	}
	/**
	 * Hiding also empties the text, so the next type that shows a length starts from its own
	 * value.
	 */
	private void hideLength(){
		length_lbl.setVisible(false);
		length_txt.setVisible(false);
		length_txt.setText("");
	}
	private void showForBitData(boolean selection){
		forbit_btn.setSelection(selection);		
		forbit_btn.setVisible(true);
	}
	private void hideForBitData(){
		forbit_btn.setVisible(false);
		forbit_btn.setSelection(false);		
	}
	private void showForMixedData(boolean selection){
		mixedbit_btn.setSelection(selection);
		mixedbit_btn.setVisible(true);
	}
	/**
	 * Hiding unchecks the box, so customizeType reads it as unselected for any type that does not
	 * show it.
	 */
	private void hideForMixedData(){
		mixedbit_btn.setVisible(false);		
		mixedbit_btn.setSelection(false);
	}
	private void showForSBCSData(boolean selection){
		sbcsbit_btn.setSelection(selection);
		sbcsbit_btn.setVisible(true);
	}
	private void hideForSBCSData(){
		sbcsbit_btn.setVisible(false);		
		sbcsbit_btn.setSelection(false);
	}
}
