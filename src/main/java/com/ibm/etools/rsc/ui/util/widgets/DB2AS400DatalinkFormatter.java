/*
 * An editor panel for a DATALINK column type, built as a two-column grid of labels, text fields,
 * combos and one checkbox. render first hides and resets every widget, then fills the length,
 * CCSID and control-option widgets from the model type. It shows the five link-option widgets only
 * when the control option's value is 3. customizeType reads the widgets back into the same type
 * and clears the link options for any other control value. handleEvent shows or hides the
 * link-option widgets as the control combo changes, and re-sends every widget change as an
 * SWT.Modify event from this composite.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.DB2AS400Datalink;
import com.ibm.etools.rdbschema.DataLinkControlOption;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLDatalink;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.sqlmodel.SQLModelPlugin;

import java.util.Iterator;

import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class DB2AS400DatalinkFormatter extends Composite implements TypeFormatter,Listener {

public static final String copyright = "(c) Copyright Sample Works 2000, 2001, 2002.";

/**
 * Caller's style bits, ORed into the text fields and combos. When they equal SWT.NONE the recovery
 * checkbox also gets SWT.FLAT; the composite itself is always created with SWT.NONE.
 */
private int style = SWT.NONE;

/**
 * Combo entries for the link options. customizeType compares combo text against them ignoring
 * case, while showLinkControlOptions finds the model's stored strings among them by exact match.
 */
private final String DATALINKINTEGRITY_ALL                 = "ALL";
private final String DATALINKINTEGRITY_SELECTIVE           = "SELECTIVE";
private final String DATALINKREADPERMISSION_FS             = "FS";
private final String DATALINKREADPERMISSION_DB             = "DB";
private final String DATALINKWRITEPERMISSION_FS            = "FS";
private final String DATALINKWRITEPERMISSION_BLOCKED       = "BLOCKED";
private final String DATALINKONUNLINK_RESTORE              = "RESTORE";
private final String DATALINKONUNLINK_DELETE               = "DELETE";

private Label                   length_lbl = null;
private Text                    length_txt = null;
protected Label                   control_lbl = null;
protected CCombo                control_cmb = null;
protected Label                   integrity_lbl = null;
protected CCombo                integrity_cmb = null;
protected Label                   readPermission_lbl = null;
protected CCombo                readPermission_cmb = null;
protected Label                   writePermission_lbl = null;
protected CCombo                writePermission_cmb = null;
protected Button                recovery_btn = null;
protected Label                   unlink_lbl = null;
protected CCombo                unlink_cmb = null;
private Label				    ccsid_lbl = null;
private Text					ccsid_txt = null;

/**
 * Control-option enum from the schema package: its literals fill control_cmb, and handleEvent maps
 * the combo text back to a literal through it.
 */
private EEnum controls;

public DB2AS400DatalinkFormatter(Composite parent, int style) {
    super(parent, SWT.NONE);
	this.style = style;
	setFont(parent.getFont());
	// Must be set before createMe, because populateDatalinkCombos iterates its literals.
	controls = SQLModelPlugin.getRDBSchemaPackage().getDataLinkControlOption();
		
	this.createMe();		
}
public void render(RDBPredefinedType type) {
	
	// Everything is hidden and reset first, so a type other than DATALINK leaves an empty panel
	// and nothing carries over from the previous type. Because setText fires SWT.Modify, rendering
	// also makes this composite emit Modify events through handleEvent.
	hideLength();
	hideLinkControl();
	hideLinkControlOptions();
	hideCcsidData();
		
	switch (type.getTypeEnum().getValue()) {
  	  case 23 : // DATALINK
  	  	
  	      // A DATALINK type is cast to both SQLDatalink and DB2AS400Datalink, so it must implement
  	      // both.
  	      showLength(((SQLDatalink)type).getLength());
		  showCcsidData(((DB2AS400Datalink)type).getCcsid());
		  DataLinkControlOption control;
		  control = ((SQLDatalink)type).getDatalinkControl();
		  showLinkControl(control);
		  // only this control option carries the extra link options
		  if (control.getValue() == 3)
			showLinkControlOptions(((SQLDatalink)type));
  	  	  break;
  	  default:
    	  break;
	}
}

public void customizeType(RDBPredefinedType type) {
	
	switch (type.getTypeEnum().getValue()) {
  	  case 23 : // DATALINK
 	     // Blank or whitespace-only length is stored as null; otherwise the trimmed text is
 	     // stored, e.g. " 200 " becomes "200".
 	     if (length_txt.getText().trim().length() > 0) 
    			((SQLDatalink)type).setLength(length_txt.getText().trim()); 
    		else
    			((SQLDatalink)type).setLength(null);
    			
		 	// The option is looked up from the combo text. Only when its value is 3 are the five
		 	// link options written; otherwise each is set to null, so the model keeps no stale
		 	// options.
		 	DataLinkControlOption control = DataLinkControlOption.get(control_cmb.getText());
		 	((SQLDatalink)type).setDatalinkControl(control);	

			 if (control.getValue() != 3) {
				((SQLDatalink)type).setIntegrity(null);
				((SQLDatalink)type).setReadPermission(null);
				((SQLDatalink)type).setWritePermission(null);
				((SQLDatalink)type).setRecovery(null);
				((SQLDatalink)type).setUnlink(null);
			 }
			 else {				 	
				// Each two-choice combo is tested against its first entry ignoring case; any other
				// text, the second entry included, takes the else branch.
				if (integrity_cmb.getText().equalsIgnoreCase(DATALINKINTEGRITY_ALL))
					((SQLDatalink)type).setIntegrityToALL();
				else
				 	((SQLDatalink)type).setIntegrityToSELECTIVE();

				if (readPermission_cmb.getText().equalsIgnoreCase(DATALINKREADPERMISSION_FS))
					((SQLDatalink)type).setReadPermissionToFS();
				else
					((SQLDatalink)type).setReadPermissionToDB();

				if (writePermission_cmb.getText().equalsIgnoreCase(DATALINKWRITEPERMISSION_FS))
					((SQLDatalink)type).setWritePermissionToFS();
				else
					((SQLDatalink)type).setWritePermissionToBLOCKED();

				// The checkbox maps to YES when checked and NO when not; there is no third state
				// here.
				if (recovery_btn.getSelection())
					((SQLDatalink)type).setRecoveryToYES();
				else
					((SQLDatalink)type).setRecoveryToNO();

				if (unlink_cmb.getText().equalsIgnoreCase(DATALINKONUNLINK_RESTORE))
					((SQLDatalink)type).setOnUnlinkToRESTORE();	
				else
					((SQLDatalink)type).setOnUnlinkToDELETE();			 	
			 	
			}
    		// CCSID is written whatever the control option is, using the same trim-or-null rule as
    		// length.
    		if (ccsid_txt.getText().trim().length() > 0) 
    			((DB2AS400Datalink)type).setCcsid(ccsid_txt.getText().trim());
    		else
    			((DB2AS400Datalink)type).setCcsid(null);
	    	break;
  	  default:
    	  break;
	}	
}
public void handleEvent (Event event) 
{	EEnumLiteral literal = null;	
	// Only control-combo changes alter visibility; changes from any other widget go straight to
	// the forwarding below.
	if (event.widget == control_cmb)
	 {
		literal = getEnumFromString(control_cmb.getText());
		// Combo text with no matching literal returns here, so that change is not forwarded to
		// outside listeners either.
		if (literal == null) return;
		
		if (literal.getValue() == 3) {
			//Show advanced controls!
			integrity_lbl.setVisible(true);
			integrity_cmb.setVisible(true);		
			readPermission_lbl.setVisible(true);
			readPermission_cmb.setVisible(true);		
			writePermission_lbl.setVisible(true);
			writePermission_cmb.setVisible(true);		
			recovery_btn.setVisible(true);		
			unlink_lbl.setVisible(true);
			unlink_cmb.setVisible(true);
		} else {
			//Hide advanced controls!
			integrity_lbl.setVisible(false);
			integrity_cmb.setVisible(false);		
			readPermission_lbl.setVisible(false);
			readPermission_cmb.setVisible(false);		
			writePermission_lbl.setVisible(false);
			writePermission_cmb.setVisible(false);		
			recovery_btn.setVisible(false);		
			unlink_lbl.setVisible(false);
			unlink_cmb.setVisible(false);
		} //datalink control check
		// Redrawn so the visibility changes appear at once.
		redraw();
	}
	
	//Allow any listener to know something happened...
	event.widget = this;
	notifyListeners (SWT.Modify, event);	
}
private void createMe() {
	GridLayout myLayout = new GridLayout();
	// Two columns hold a label beside its field; the recovery checkbox carries its own text and
	// spans both columns.
	myLayout.numColumns = 2;	
	setLayout(myLayout);
				
	GridData gridData = new GridData();
	gridData.horizontalAlignment = GridData.FILL;
	gridData.grabExcessHorizontalSpace = true;
	gridData.verticalAlignment = GridData.FILL;
	gridData.grabExcessVerticalSpace = true;
	setLayoutData(gridData);    	

	length_lbl = new Label(this, SWT.READ_ONLY);
	length_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LENGTH_LBL_UI_"));
	length_lbl.setFont(getFont());
		
	length_txt = new Text(this, style);
	length_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	length_txt.setFont(getFont());
				
	ccsid_lbl = new Label(this, SWT.READ_ONLY);
	ccsid_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_CCSID2_LBL_UI_"));
	ccsid_lbl.setFont(getFont());
		
	ccsid_txt = new Text(this, style);
	ccsid_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	ccsid_txt.setFont(getFont());
			
	/********************* 
	 * Datalink component *
	 *********************/	
	control_lbl = new Label(this, SWT.READ_ONLY);
	control_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_DATALINKCONTROL_LBL_UI_"));
	control_lbl.setFont(getFont());
			
	control_cmb = new CCombo (this, SWT.DROP_DOWN | SWT.READ_ONLY | style);
	control_cmb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	control_cmb.setFont(getFont());
	
	integrity_lbl = new Label(this, SWT.READ_ONLY);
	integrity_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_DATALINKINTEGRITY_LBL_UI_"));
	integrity_lbl.setFont(getFont());
			
	integrity_cmb = new CCombo (this, SWT.DROP_DOWN | SWT.READ_ONLY | style);
	integrity_cmb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	integrity_cmb.setFont(getFont());
			
	readPermission_lbl = new Label(this, SWT.READ_ONLY);
	readPermission_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_DATALINKREADPERMISSION_LBL_UI_"));
	readPermission_lbl.setFont(getFont());
			
	readPermission_cmb = new CCombo (this, SWT.DROP_DOWN | SWT.READ_ONLY | style);
	readPermission_cmb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	readPermission_cmb.setFont(getFont());
	
	writePermission_lbl = new Label(this, SWT.READ_ONLY);
	writePermission_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_DATALINKWRITEPERMISSION_LBL_UI_"));
	writePermission_lbl.setFont(getFont());
			
	writePermission_cmb = new CCombo (this, SWT.DROP_DOWN | SWT.READ_ONLY | style);
	writePermission_cmb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	writePermission_cmb.setFont(getFont());
	
	recovery_btn = new Button(this, SWT.CHECK | ((style == SWT.NONE) ? SWT.FLAT : 1 ));
	recovery_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_DATALINKRECOVERY_LBL_UI_"));
	GridData gridData0 = new GridData();
	gridData0.horizontalSpan = 2;
	recovery_btn.setLayoutData(gridData0);
	recovery_btn.setFont(getFont());
	
	unlink_lbl = new Label(this, SWT.READ_ONLY);
	unlink_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_DATALINKONUNLINK_LBL_UI_"));
	unlink_lbl.setFont(getFont());	
			
	unlink_cmb = new CCombo (this, SWT.DROP_DOWN | SWT.READ_ONLY | style);
	unlink_cmb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	unlink_cmb.setFont(getFont());

	// Combos are filled and given a first selection before any listener is added below, so setup
	// selections are made before handleEvent is wired in.
	populateDatalinkCombos();	

	//listen for updates from this editor.
	length_txt.addListener(SWT.Modify,this);	
	control_cmb.addListener(SWT.Modify,this);
	integrity_cmb.addListener(SWT.Modify,this);
	readPermission_cmb.addListener(SWT.Modify,this);
	writePermission_cmb.addListener(SWT.Modify,this);
	recovery_btn.addListener(SWT.Selection,this);
	unlink_cmb.addListener(SWT.Modify,this);
	ccsid_txt.addListener(SWT.Modify,this);	
}
private void populateDatalinkCombos() {		
	// One entry per literal, in the enum's literal order, with the first one selected.
	Iterator it = controls.getELiterals().iterator();			
	while (it.hasNext()) {
		control_cmb.add(getStringFromEnum((EEnumLiteral)it.next()));				
	}	
	control_cmb.select(0);		
	integrity_cmb.add(DATALINKINTEGRITY_ALL);
	integrity_cmb.add(DATALINKINTEGRITY_SELECTIVE);
	integrity_cmb.select(0);
	readPermission_cmb.add(DATALINKREADPERMISSION_FS);
	readPermission_cmb.add(DATALINKREADPERMISSION_DB);
	readPermission_cmb.select(0);
	writePermission_cmb.add(DATALINKWRITEPERMISSION_FS);
	writePermission_cmb.add(DATALINKWRITEPERMISSION_BLOCKED);
	writePermission_cmb.select(0);
	unlink_cmb.add(DATALINKONUNLINK_RESTORE);
	unlink_cmb.add(DATALINKONUNLINK_DELETE);
	unlink_cmb.select(0);
}
private void showLength(String length)
{	
	// A missing length shows as an empty field, which customizeType would then store as null.
	if (length == null) length = "";
	length_lbl.setVisible(true);
	length_txt.setText(length);
	length_txt.setVisible(true);
}
private void hideLength()
{	
	length_lbl.setVisible(false);
	length_txt.setVisible(false);
	// Clearing the text means a later customizeType on a hidden field stores null rather than an
	// old value.
	length_txt.setText("");
}
protected void showLinkControl(DataLinkControlOption control) 
{
	// Falls back to entry 0 when control is null or its name is not one of the combo entries.
	int index = 0;
	control_lbl.setVisible(true);
	control_cmb.setVisible(true);
	if (control != null)
	{
		if (control_cmb.indexOf(control.getName()) >= 0)
			index = control_cmb.indexOf(control.getName());
	}
	control_cmb.select(index);
}
protected void hideLinkControl()
{	
	control_lbl.setVisible(false);
	control_cmb.setVisible(false);
	// Reset to the first literal so a hidden combo never holds a previous type's choice.
	control_cmb.select(0);
}
protected void showLinkControlOptions(SQLDatalink dl)
{
	integrity_lbl.setVisible(true);
	integrity_cmb.setVisible(true);
	// Each option is applied only when the model has a value. Otherwise the combo keeps the first
	// entry that hideLinkControlOptions selected, since render calls that first.
	if (dl.hasIntegrity())
		integrity_cmb.select(integrity_cmb.indexOf(dl.getIntegrity()));
	readPermission_lbl.setVisible(true);
	readPermission_cmb.setVisible(true);
	if (dl.hasReadPermission())
		readPermission_cmb.select(readPermission_cmb.indexOf(dl.getReadPermission()));
	writePermission_lbl.setVisible(true);
	writePermission_cmb.setVisible(true);
	if (dl.hasWritePermission())
		writePermission_cmb.select(writePermission_cmb.indexOf(dl.getWritePermission()));
	recovery_btn.setVisible(true);
	if (dl.hasRecovery())
		recovery_btn.setSelection(dl.getRecovery().equalsIgnoreCase("YES"));
	else
		recovery_btn.setSelection(false);
	unlink_lbl.setVisible(true);
	unlink_cmb.setVisible(true);
	if (dl.hasUnlink())
		unlink_cmb.select(unlink_cmb.indexOf(dl.getUnlink()));
}
protected void hideLinkControlOptions()
{
	integrity_lbl.setVisible(false);
	integrity_cmb.setVisible(false);
	integrity_cmb.select(0);
	readPermission_lbl.setVisible(false);
	readPermission_cmb.setVisible(false);
	readPermission_cmb.select(0);
	writePermission_lbl.setVisible(false);
	writePermission_cmb.setVisible(false);
	writePermission_cmb.select(0);
	recovery_btn.setVisible(false);
	recovery_btn.setSelection(false);
	unlink_lbl.setVisible(false);
	unlink_cmb.setVisible(false);
	unlink_cmb.select(0);
}
private void showCcsidData(String ccsid)
{	
	if (ccsid == null) ccsid = "";
	ccsid_lbl.setVisible(true);
	ccsid_txt.setText(ccsid);
	ccsid_txt.setVisible(true);
}
private void hideCcsidData()
{
	ccsid_lbl.setVisible(false);
	ccsid_txt.setVisible(false);
	ccsid_txt.setText("");
}
/**
 * Combo entries come from toString, while getEnumFromString looks the text up with
 * getEEnumLiteral. The two must agree for handleEvent to find a literal.
 */
private String getStringFromEnum(EEnumLiteral literal) {	
	return literal.toString();
}
private EEnumLiteral getEnumFromString(String stringEnum) {	
	return controls.getEEnumLiteral(stringEnum);
}
}
