/*
 * A panel with a precision box and a scale box for numeric column types. render hides and clears
 * both, then by the type enum's integer value shows precision and scale (codes 10 and 11) or
 * precision alone (code 14). customizeType stores the trimmed text of those same boxes back into
 * the type, storing null for a blank box. Edits in either box are re-sent as SWT.Modify from the
 * panel, so the caller needs one listener.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLFloat;
import com.ibm.etools.rdbschema.SQLNumeric;
import com.ibm.etools.rsc.RSCPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class NumericFormatter extends Composite implements TypeFormatter, Listener {

	  public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002."; //$NON-NLS-1$

	/**
	 * Style given to both Text widgets; the panel itself is always created with SWT.NONE.
	 */
	private int style = SWT.NONE;

	private Label precision_lbl;
	private Text precision_txt;
	private Label scale_lbl;
	private Text scale_txt;

	/**
	 * Creates a Numeric Formatter. The style is passed to the Text widgets.
	 */
	public NumericFormatter (Composite parent, int swtstyle) {
		super(parent, SWT.NONE);
		this.style = swtstyle;
		setFont(parent.getFont());
		createMe();
	}

	/**
	 * Renders appropriate UI for the specified DataType;
	 */
	public void render(RDBPredefinedType type){
		// Clearing both first means an unlisted code leaves the panel empty and a code-14 type
		// shows no scale left over from before.
		hidePrecision();
		hideScale();
		
		// The type enum's integer value selects the fields.
		switch(type.getTypeEnum().getValue()){
		case 10:
		case 11:
			showPrecision(((SQLNumeric)type).getPrecision());
			showScale(((SQLNumeric)type).getScale());
			break;
		case 14:
			showPrecision(((SQLFloat)type).getPrecision());
			break;
		default:
			break;
		}
	}
	/**
	 * Customizes the specified DataType with the values entered in the widgets.
	 */
	public void customizeType(RDBPredefinedType type){
		// Uses the same codes as render; for example a precision of " 10 " becomes "10", and an
		// empty box becomes null.
		switch(type.getTypeEnum().getValue()){
		case 10:
		case 11:
			if(this.precision_txt.getText().trim().length()>0){
				((SQLNumeric)type).setPrecision(this.precision_txt.getText().trim());
			}
			else{
				((SQLNumeric)type).setPrecision(null);
			}
			if(this.scale_txt.getText().trim().length()>0){
				((SQLNumeric)type).setScale(this.scale_txt.getText().trim());
			}
			else{
				((SQLNumeric)type).setScale(null);
			}
			break;
		case 14:
			if(this.precision_txt.getText().trim().length()>0){
				((SQLFloat)type).setPrecision(this.precision_txt.getText().trim());
			}
			else{
				((SQLFloat)type).setPrecision(null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The same event is re-sent with the panel as its widget, so listeners never see the inner
	 * text boxes.
	 */
	public void handleEvent(Event e) {
		e.widget = this;
		notifyListeners(SWT.Modify, e);
	}

	/**
	 *  Private methods.
	 */
	private void createMe() {

		// Two-column grid, label on the left and stretching text box on the right.
		GridLayout  gl = new GridLayout();
		gl.numColumns = 2;
		setLayout( gl );

		GridData lidata = new GridData();
		lidata.horizontalAlignment = GridData.FILL;
		lidata.grabExcessHorizontalSpace = true;
		lidata.verticalAlignment = GridData.FILL;
		lidata.grabExcessVerticalSpace = true;
		setLayoutData(lidata);

		precision_lbl = new Label(this, SWT.READ_ONLY); //NO_RESOURCE_STRING
		precision_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_COLPREC_LBL_UI_")); //$NON-NLS-1$
		precision_lbl.setFont(getFont());

		precision_txt  = new Text(this,this.style);
		GridData d1 = new GridData();
		d1.horizontalAlignment = GridData.FILL;
		d1.grabExcessHorizontalSpace = true;
		precision_txt.setLayoutData(d1);
		precision_txt.setFont(getFont());
		
		scale_lbl  = new Label(this, SWT.READ_ONLY); //NO_RESOURCE_STRING
		scale_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_COLSCALE_LBL_UI_")); //$NON-NLS-1$
		scale_lbl.setFont(getFont());

		scale_txt   = new Text(this,this.style);
		GridData sgd = new GridData();
		sgd.horizontalAlignment = GridData.FILL;
		sgd.grabExcessHorizontalSpace = true;
		scale_txt.setLayoutData(sgd);
		scale_txt.setFont(getFont());

		// Added last, once both boxes exist; render's setText calls also fire these.
		precision_txt.addListener(SWT.Modify, this);
		scale_txt.addListener(SWT.Modify, this);
	}

	/**
	 * Null becomes "" because SWT's Text.setText does not accept null.
	 */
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

	private void showScale(String scale){
		if(scale==null){
			scale = "";
		}
		scale_lbl.setVisible(true);
		scale_txt.setText(scale);
		scale_txt.setVisible(true);
	}

	/**
	 * Emptying the hidden box keeps customizeType from reading a stale scale.
	 */
	private void hideScale(){
		scale_lbl.setVisible(false);
		scale_txt.setVisible(false);
		scale_txt.setText("");
	}

}
