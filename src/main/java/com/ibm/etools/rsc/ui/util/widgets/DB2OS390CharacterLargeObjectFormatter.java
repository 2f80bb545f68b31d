/*
 * Shows and edits the length, multiplier and character-set size of a large-object type whose enum
 * value is 2, laid out in a two-column grid. render hides and clears every control, then for value
 * 2 fills the two text fields and checks at most one box from the type's byte size; any other
 * value leaves the composite empty. customizeType writes the trimmed texts and the box state back
 * into the same type, and handleEvent keeps the two boxes exclusive while re-sending each change
 * as a Modify event of this composite.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.DB2OS390CharacterLargeObject;
import com.ibm.etools.rdbschema.DB2OS390CharacterSetOptions;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLCharacterLargeObject;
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
  * Formats DB2 OS/390 character large object types. The entered length and
  * multiplier are not validated.
  */
public class DB2OS390CharacterLargeObjectFormatter extends Composite 
									implements TypeFormatter, Listener{
	public static final String copyright = "(c) Copyright Example Vendor 2000, 2001, 2002.";
	/**
	 * Style for the two text fields and the check boxes; it is stored in the constructor before
	 * createMe reads it.
	 */
	private int style = SWT.NONE;
	private Label length_lbl;
	private Text length_txt;
	private Label multiplier_lbl;
	private Text multiplier_txt; 
	private Button mixedbit_btn;
	private Button sbcsbit_btn;
	
	public DB2OS390CharacterLargeObjectFormatter(Composite parent,int style) {
		super(parent, SWT.NONE);
		this.style = style;
		this.setFont(parent.getFont());		
		createMe();
	}
	/**
	 * Hiding and clearing everything first keeps values from a previously rendered type out of the
	 * controls.
	 */
	public void render(RDBPredefinedType t){
		hideLength();
		hideMultiplier();
		hideForMixedData();
		hideForSBCSData();
		int byteSize = 0;
		switch(t.getTypeEnum().getValue()){
			case 2:
				// Value 2 is cast to both SQLCharacterLargeObject and
				// DB2OS390CharacterLargeObject, so the type must be compatible with both or a
				// ClassCastException is thrown.
				showLength(((SQLCharacterLargeObject)t).getLength());
				showMultiplier(((SQLCharacterLargeObject)t).getMultiplier());
				// For example byteSize 1 checks only the SBCS box, while any value other than 1 or
				// 2 leaves both boxes unchecked.
				byteSize = ((DB2OS390CharacterLargeObject)t).
											getCharacterSetByteSize().getValue();
				// 2 = mixed byte character set, 1 = single byte character set
				showForMixedData(byteSize==2);
				showForSBCSData(byteSize==1);
				break;
			default:
				break;
		}
	}
	/**
	 * Only enum value 2 is written back; a type with any other value is left unchanged.
	 */
	public void customizeType(RDBPredefinedType t){
		switch(t.getTypeEnum().getValue()){
			case 2:
				// Blank or whitespace-only text stores null; otherwise the trimmed text is stored,
				// so " 4 " becomes "4".
				if(length_txt.getText().trim().length()>0){
					((SQLCharacterLargeObject)t).setLength(length_txt.getText().trim());
				}else{
					((SQLCharacterLargeObject)t).setLength(null);
				}
				// The multiplier follows the same blank-to-null and trimming rule as the length.
				if(multiplier_txt.getText().trim().length()>0){
					((SQLCharacterLargeObject)t).setMultiplier(multiplier_txt.getText().trim());					
				}else{
					((SQLCharacterLargeObject)t).setMultiplier(null);
				}
				// Mixed takes precedence over SBCS; with neither box checked the size is set to
				// UNDEFINED_LITERAL.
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
			default:
				break;
		}	
	}
	/**
	 * Checking one box clears the other, and unchecking leaves both unchecked; Modify events from
	 * the two text fields skip these checks and are only forwarded.
	 */
	public void handleEvent(Event e){
		if(e.widget==mixedbit_btn){
			if(mixedbit_btn.getSelection()){
				sbcsbit_btn.setSelection(false);				
			}
		}else if(e.widget == sbcsbit_btn){
			if(sbcsbit_btn.getSelection()){
				mixedbit_btn.setSelection(false);
			}
		}
		// forward the change as a modify event of this composite
		e.widget = this;
		this.notifyListeners(SWT.Modify, e);
	}
	/**
	 * Length and multiplier each take a label-and-text row, and each check box spans both columns
	 * on its own row; listeners are attached only after every control exists.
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
		length_lbl.setFont(getFont());
		length_txt = new Text(this,style);
		length_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		length_txt.setFont(getFont());

		multiplier_lbl = new Label(this, SWT.READ_ONLY);
		multiplier_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LOBMUL_LBL_UI_")); 
		multiplier_lbl.setFont(getFont());
		multiplier_txt = new Text(this,style);
		multiplier_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		multiplier_txt.setFont(getFont());
		
		mixedbit_btn = new Button(this,SWT.CHECK|(style==SWT.NONE?SWT.FLAT:1));
		mixedbit_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_FORMIXED_LBL_UI_"));
		GridData gd3 = new GridData();
		gd3.horizontalSpan = 2;
		mixedbit_btn.setLayoutData(gd3);
		mixedbit_btn.setFont(getFont());
		sbcsbit_btn = new Button(this,SWT.CHECK|(style==SWT.NONE?SWT.FLAT:1));
		sbcsbit_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_FORSBCS_LBL_UI_"));
		GridData gd4 = new GridData();
		gd4.horizontalSpan = 2;
		sbcsbit_btn.setLayoutData(gd4);
		sbcsbit_btn.setFont(getFont());
		length_txt.addListener(SWT.Modify,this);
		multiplier_txt.addListener(SWT.Modify,this);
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
	private void hideLength(){
		length_lbl.setVisible(false);
		length_txt.setVisible(false);
		length_txt.setText("");
	}
	/**
	 * A null multiplier is shown as empty text.
	 */
	private void showMultiplier(String multiplier){
		if(multiplier==null){multiplier="";}
		multiplier_lbl.setVisible(true);	
		multiplier_txt.setText(multiplier);		
		multiplier_txt.setVisible(true);
	}
	/**
	 * Hiding empties the text, so the next rendered type starts from its own multiplier rather
	 * than a stale one.
	 */
	private void hideMultiplier(){
		multiplier_lbl.setVisible(false);	
		multiplier_txt.setVisible(false);
		multiplier_txt.setText("");		
	}	
	private void showForMixedData(boolean selection){
		mixedbit_btn.setSelection(selection);
		mixedbit_btn.setVisible(true);
	}
	/**
	 * Hiding unchecks the box, so customizeType reads it as unselected unless render showed and
	 * checked it.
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
