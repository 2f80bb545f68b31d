/*
 * A panel of numeric type fields: length, decimals and precision text boxes plus unsigned and
 * zerofill check boxes, laid out by createMe, which the constructor runs before anything else.
 * render hides and clears every field, then uses the type enum's integer value to show, fill,
 * enable or disable the fields that code uses. customizeType reads the same widgets back into the
 * type, using the same codes. Every box reports to handleEvent, which toggles length and decimals
 * while precision holds text and then re-sends the event as SWT.Modify from the panel itself, so
 * one listener on the panel hears any edit.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.MySQLApproximateNumeric;
import com.ibm.etools.rdbschema.MySQLExactNumeric;
import com.ibm.etools.rdbschema.MySQLFloat;
import com.ibm.etools.rdbschema.MySQLNumeric;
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

public class MySQLNumericFormatter extends Composite implements TypeFormatter, Listener {

	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	/**
	 * Given to the three Text widgets as their style; when it equals SWT.NONE the check boxes also
	 * get SWT.FLAT.
	 */
	private int style = SWT.NONE;

	private Label length_lbl;
	private Text length_txt;
	private Label decimals_lbl;
	private Text decimals_txt;
	private Label precision_lbl;
	private Text precision_txt;
	private Button unsigned_btn;
	private Button zerofill_btn;

	/**
	 * Creates a MySQL Numeric Formatter. The style is passed to the Text widgets.
	 */
	public MySQLNumericFormatter (Composite parent, int swtstyle) {
		super(parent, SWT.NONE);
		this.style = swtstyle;
		setFont(parent.getFont());
		createMe();
	}

	/**
	 * Renders appropriate UI for the specified DataType;
	 */
	public void render(RDBPredefinedType type){
		// Hiding first also empties the texts and unticks the boxes, so nothing left from an
		// earlier type survives; the show calls below refill only the fields for this code.
		// Because SWT's Text.setText sends a Modify event, rendering itself reaches handleEvent
		// and the panel's listeners.
		hidePrecision();
		hideLength();
		hideDecimals();
		hideUnsigned();
		hideZerofill();
		
		// Codes not listed below leave all fields hidden.
		switch(type.getTypeEnum().getValue()){
		// Each case casts to the class it expects; a type whose code matches but is another class
		// throws ClassCastException.
		case 10:
		case 11:
			showLength(((MySQLNumeric)type).getLength());
			this.length_txt.setEnabled(true);

			showDecimals(((MySQLNumeric)type).getDecimals());
			this.decimals_txt.setEnabled(true);

			showZerofill(((MySQLNumeric)type).isZerofill());
			break;
		// Codes 12 and 13 are the only ones that show unsigned; decimals stays visible but blank
		// and disabled.
		case 12:
		case 13:
			showLength(((MySQLExactNumeric)type).getLength());
			this.length_txt.setEnabled(true);

			showUnsigned(((MySQLExactNumeric)type).isUnsigned());

			showZerofill(((MySQLExactNumeric)type).isZerofill());
			showDecimals("");
			this.decimals_txt.setEnabled(false);
			break;
		// Code 14 shows precision while length and decimals are visible, blank and disabled.
		case 14:
			showPrecision(((MySQLFloat)type).getPrecision());

			showLength("");
			this.length_txt.setEnabled(false);
			
			showDecimals("");
			this.decimals_txt.setEnabled(false);
			
			showZerofill(((MySQLFloat)type).isZerofill());
			break;
		// Code 15 shows an empty precision box beside editable length and decimals; code 16 is the
		// same but without precision.
		case 15:
			showPrecision("");
			
			showLength(((MySQLApproximateNumeric)type).getLength());
			this.length_txt.setEnabled(true);
			
			showDecimals(((MySQLApproximateNumeric)type).getDecimals());
			this.decimals_txt.setEnabled(true);
			
			showZerofill(((MySQLApproximateNumeric)type).isZerofill());
			break;
		case 16:
			showLength(((MySQLApproximateNumeric)type).getLength());
			this.length_txt.setEnabled(true);
			
			showDecimals(((MySQLApproximateNumeric)type).getDecimals());
			this.decimals_txt.setEnabled(true);
			
			showZerofill(((MySQLApproximateNumeric)type).isZerofill());
			break;
		default:
			break;
		}
	}
	/**
	 * Customizes the specified DataType with the values entered in the widgets.
	 */
	public void customizeType(RDBPredefinedType type){
		// Mirrors render: each text is trimmed and a blank box stores null, not an empty string;
		// for example "  8 " is stored as "8", and "   " as null.
		switch(type.getTypeEnum().getValue()){
		case 10:
		case 11:
			if(length_txt.getText().trim().length()>0){
				((MySQLNumeric)type).setLength(length_txt.getText().trim());
			}
			else{
				((MySQLNumeric)type).setLength(null);
			}
			if(decimals_txt.getText().trim().length()>0){
				((MySQLNumeric)type).setDecimals(decimals_txt.getText().trim());
			}
			else{
				((MySQLNumeric)type).setDecimals(null);
			}
			((MySQLNumeric)type).setZerofill(zerofill_btn.getSelection());
			break;
		// Unsigned is written back only for codes 12 and 13, the codes where render showed it.
		case 12:
		case 13:
			if(length_txt.getText().trim().length()>0){
				((MySQLExactNumeric)type).setLength(length_txt.getText().trim());
			}
			else{
				((MySQLExactNumeric)type).setLength(null);
			}
			((MySQLExactNumeric)type).setUnsigned(unsigned_btn.getSelection());

			((MySQLExactNumeric)type).setZerofill(zerofill_btn.getSelection());
			break;
		case 14:
			if(precision_txt.getText().trim().length()>0){
				((MySQLFloat)type).setPrecision(precision_txt.getText().trim());
			}
			else{
				((MySQLFloat)type).setPrecision(null);
			}
			((MySQLFloat)type).setZerofill(zerofill_btn.getSelection());
			break;
		// Codes 15 and 16 write the same three values: length, decimals and zerofill.
		case 15:
		case 16:
			if(length_txt.getText().trim().length()>0){
				((MySQLApproximateNumeric)type).setLength(length_txt.getText().trim());
			}
			else{
				((MySQLApproximateNumeric)type).setLength(null);
			}
			if(decimals_txt.getText().trim().length()>0){
				((MySQLApproximateNumeric)type).setDecimals(decimals_txt.getText().trim());
			}
			else{
				((MySQLApproximateNumeric)type).setDecimals(null);
			}
			((MySQLApproximateNumeric)type).setZerofill(zerofill_btn.getSelection());
			break;
		default:
			break;
		}
	}

	public void handleEvent(Event e) {
		// Typing "7" into precision disables length and decimals; clearing precision enables both
		// again, whatever render set before.
		if(e.widget == precision_txt){
			if(hasPrecisionValue()){
				length_txt.setEnabled(false);
				decimals_txt.setEnabled(false);
			}
			else{
				length_txt.setEnabled(true);
				decimals_txt.setEnabled(true);
			}
		}

		redraw();
		// The same Event object is passed on with the panel as its widget, so outside listeners
		// see the panel, not the inner box, as the source.
		e.widget = this;
		notifyListeners(SWT.Modify, e);
	}
	/**
	 * Returns true if the precision field has some values typed in, otherwise false.
	 */
	public boolean hasPrecisionValue(){
		// Needs visibility as well as text, so a precision box that render left hidden never
		// counts as holding a value.
		return precision_txt.getVisible() && precision_txt.getText().trim().length()>0;
	}
	/**
	 *  Private methods.
	 */

	private void createMe() {

		// Two columns: each label sits left of its text box, and each check box spans both
		// columns.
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
		length_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_MYSQLLENGTH_LBL_UI_")); //$NON-NLS-1$
		length_lbl.setFont(getFont());

		length_txt  = new Text(this,this.style);
		GridData d1 = new GridData();
		d1.horizontalAlignment = GridData.FILL;
		d1.grabExcessHorizontalSpace = true;
		length_txt.setLayoutData(d1);
		length_txt.setFont(getFont());
		
		decimals_lbl = new Label(this, SWT.READ_ONLY); //NO_RESOURCE_STRING
		decimals_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_DECIMALS_LBL_UI_")); //$NON-NLS-1$
		decimals_lbl.setFont(getFont());

		decimals_txt  = new Text(this,this.style);
		GridData dds = new GridData();
		dds.horizontalAlignment = GridData.FILL;
		dds.grabExcessHorizontalSpace = true;
		decimals_txt.setLayoutData(dds);
		decimals_txt.setFont(getFont());

		
		precision_lbl = new Label(this, SWT.READ_ONLY); //NO_RESOURCE_STRING
		precision_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_PRECISION_LBL_UI_")); //$NON-NLS-1$
		precision_lbl.setFont(getFont());

		precision_txt = new Text(this,this.style);
		GridData d2 = new GridData();
		d2.horizontalAlignment = GridData.FILL;
		d2.grabExcessHorizontalSpace = true;
		precision_txt.setLayoutData(d2);
		precision_txt.setFont(getFont());
		
		zerofill_btn  = new Button(this,SWT.CHECK | (this.style == SWT.NONE?SWT.FLAT:1)); //NO_RESOURCE_STRING
		zerofill_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_ZEROFILL_LBL_UI_")); //$NON-NLS-1$
		GridData dz = new GridData();
		dz.horizontalSpan = 2;
		zerofill_btn.setLayoutData(dz);
		zerofill_btn.setFont(getFont());

		unsigned_btn  = new Button(this,SWT.CHECK | (this.style == SWT.NONE?SWT.FLAT:1)); //NO_RESOURCE_STRING
		unsigned_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_UNSIGNED_LBL_UI_")); //$NON-NLS-1$
		GridData du = new GridData();
		du.horizontalSpan = 2;
		unsigned_btn.setLayoutData(du);
		unsigned_btn.setFont(getFont());

		
		// Listeners are added only after every widget exists, because handleEvent reads all of
		// them.
		length_txt.addListener(SWT.Modify, this);
		decimals_txt.addListener(SWT.Modify, this);
		precision_txt.addListener(SWT.Modify, this);
		unsigned_btn.addListener(SWT.Selection, this);
		zerofill_btn.addListener(SWT.Selection, this);
	}

	/**
	 * Null becomes "" because SWT's Text.setText rejects a null argument.
	 */
	private void showLength(String length){
		if(length==null){
			length = "";
		}
		length_lbl.setVisible(true);
		length_txt.setText(length);
		length_txt.setVisible(true);
	}

	/**
	 * Emptying the text keeps a hidden value from being read back by customizeType.
	 */
	private void hideLength(){
		length_lbl.setVisible(false);
		length_txt.setVisible(false);
		length_txt.setText("");
	}
	private void showDecimals(String decimals){
		if(decimals==null){
			decimals = "";
		}
		decimals_lbl.setVisible(true);
		decimals_txt.setText(decimals);
		decimals_txt.setVisible(true);
	}

	private void hideDecimals(){
		decimals_lbl.setVisible(false);
		decimals_txt.setVisible(false);
		decimals_txt.setText("");
	}

	private void showPrecision(String precision){
		if(precision==null){
			precision = "";
		}
		precision_lbl.setVisible(true);
		precision_txt.setText(precision);
		precision_txt.setVisible(true);
	}

	private void hidePrecision(){
		precision_lbl.setVisible(false);
		precision_txt.setVisible(false);
		precision_txt.setText("");
	}

	private void showUnsigned(boolean unsigned){
		unsigned_btn.setSelection(unsigned);
		unsigned_btn.setVisible(true);
	}

	private void hideUnsigned(){
		unsigned_btn.setVisible(false);
		unsigned_btn.setSelection(false);
	}
	private void showZerofill(boolean zerofill){
		zerofill_btn.setSelection(zerofill);
		zerofill_btn.setVisible(true);
	}

	private void hideZerofill(){
		zerofill_btn.setVisible(false);
		zerofill_btn.setSelection(false);
	}


}
