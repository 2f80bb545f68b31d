/*
 * An editor panel for character-like column types with a length field and a for-bit-data checkbox
 * in a two-column grid. render hides and resets both widgets, then shows them according to the
 * type-enum value. customizeType writes back only the length. The checkbox state is read by
 * callers through getForBitDataSelection, and every widget change is forwarded as SWT.Modify from
 * this composite.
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

public class DB2CharacterFormatter extends Composite implements TypeFormatter,Listener {

public static final String copyright = "(c) Copyright Sample Works 2000, 2001, 2002.";

/**
 * Caller's style bits, applied to the length field; when they equal SWT.NONE the checkbox also
 * gets SWT.FLAT.
 */
private int style = SWT.NONE;

private Label                   length_lbl = null;
private Text                    length_txt = null;
private Button					forbit_btn = null;

public DB2CharacterFormatter(Composite parent, int style) {
    super(parent, SWT.NONE);
	this.style = style;
	setFont(parent.getFont());	
	this.createMe();		
}
public void render(RDBPredefinedType type) {
	
	// Both widgets are hidden and reset first, so unlisted type values leave an empty panel.
	hideLength();
	hideForBitData();	
	switch (type.getTypeEnum().getValue()) {
  	  case 3 : // national character string types
  	  case 4 :
  	  	  showLength(((SQLNationalCharacterStringType)type).getLength());
  	  	  break;
  	  case 0 : // character string types
  	  case 1 :
  	  	  showLength(((SQLCharacterStringType)type).getLength());
  	  	  // render never reads a for-bit-data flag from the model. The checkbox starts unchecked
  	  	  // for values 0, 1 and 2, and checked for 9.
  	  	  showForBitData(false);
  	  	  break;
	  case 9 : // binary large object
	  	  // A BLOB whose rendered string is LONG VARCHAR shows no length field, only the checked
	  	  // box.
	  	  if (!type.getRenderedString().equalsIgnoreCase("LONG VARCHAR"))//LONG VARCHAR is defined as a BLOB FOR BIT DATA
	  	      showLength(((SQLBinaryLargeObject)type).getLength());
	  	  showForBitData(true);
  	  	  break;
  	  // Value 2 shows the checkbox alone, with no length field.
  	  case 2 :
  	  	  showForBitData(false);
  	  	  break;
  	  default:
    	  break;
	}
}

public void customizeType(RDBPredefinedType type) {
	
	// Only the length is written, using the trim-or-null rule; the checkbox is never written here.
	// Value 2 and any other value change nothing.
	switch (type.getTypeEnum().getValue()) {
  	  case 3 : // national character string types
  	  case 4 :
	     if (length_txt.getText().trim().length() > 0) 
    			((SQLNationalCharacterStringType)type).setLength(length_txt.getText().trim()); 
    		else
    			((SQLNationalCharacterStringType)type).setLength(null);
  	     break;
  	  case 0 : // character string types
  	  case 1 :
  	     if (length_txt.getText().trim().length() > 0) 
    			((SQLCharacterStringType)type).setLength(length_txt.getText().trim()); 
    		else
    			((SQLCharacterStringType)type).setLength(null);
  	     break;
	  case 9 : // binary large object
	  	  // Same LONG VARCHAR exception as render, so that type's length is never overwritten from
	  	  // the hidden, empty field.
	  	  if (!type.getRenderedString().equalsIgnoreCase("LONG VARCHAR")){ //LONG VARCHAR is defined as a BLOB FOR BIT DATA
	  	  	if (length_txt.getText().trim().length() > 0) 
	  	      ((SQLBinaryLargeObject)type).setLength(length_txt.getText().trim()); 
	  	    else
	  	       ((SQLBinaryLargeObject)type).setLength(null);
	  	  }
  	  	  break;
  	  default:
    	  break;
	}	
}
/**
 * Every change from either widget is re-targeted at this composite and re-sent as SWT.Modify.
 */
public void handleEvent (Event event) 
{	
	//Allow any listener to know something happened...
	event.widget = this;
	notifyListeners (SWT.Modify, event);
}
/**
 * Reflects the checkbox even while it is hidden; after render hides it, this reports false.
 */
public boolean getForBitDataSelection() {
	return forbit_btn.getSelection();
}
private void createMe() {
	GridLayout myLayout = new GridLayout();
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
			
	forbit_btn = new Button(this, SWT.CHECK | ((style == SWT.NONE) ? SWT.FLAT : 1 ));
	forbit_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_FORBIT_LBL_UI_"));
	GridData grData0 = new GridData();
	grData0.horizontalSpan = 2;
	forbit_btn.setLayoutData(grData0);
	forbit_btn.setFont(getFont());
		
	//listen for updates from this editor.
	length_txt.addListener(SWT.Modify,this);	
	forbit_btn.addListener(SWT.Selection,this);
}
private void showLength(String length)
{	
	if (length == null) length = "";
	length_lbl.setVisible(true);
	length_txt.setText(length);
	length_txt.setVisible(true);
}
private void hideLength()
{	
	length_lbl.setVisible(false);
	length_txt.setVisible(false);
	// Cleared so customizeType would store null for a hidden field.
	length_txt.setText("");
}
private void showForBitData(boolean selection)
{
	forbit_btn.setSelection(selection);
	forbit_btn.setVisible(true);
}
private void hideForBitData()
{	
	forbit_btn.setVisible(false);
	forbit_btn.setSelection(false);
}
}
