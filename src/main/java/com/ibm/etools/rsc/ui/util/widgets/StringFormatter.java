/*
 * Shows and edits one length value for several string, large-object and bit-string model types,
 * chosen by the type's enum value. render hides the length field and then shows it, filled from
 * the model, for enum values 0 to 4 and 7 to 9; any other value leaves the composite empty.
 * customizeType casts the type to the same model class that render used and writes back the
 * trimmed text. handleEvent re-raises each text change as an SWT.Modify event from this composite.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLBinaryLargeObject;
import com.ibm.etools.rdbschema.SQLBitString;
import com.ibm.etools.rdbschema.SQLCharacterLargeObject;
import com.ibm.etools.rdbschema.SQLCharacterStringType;
import com.ibm.etools.rdbschema.SQLNationalCharacterStringType;
import com.ibm.etools.rsc.RSCPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class StringFormatter extends Composite implements TypeFormatter,Listener {
  
  public static final String copyright = "(c) Copyright Sample Vendor 2000, 2001, 2002.";
  
	/**
	 * Applied only to the length Text in createMe, so the constructor stores it before building
	 * the children.
	 */
	private int style = 0;
  private Label      length_lbl;
  private Text       length_txt;

  public StringFormatter(Composite parent, int style) {
    super(parent,SWT.NONE);
		this.style = style;
    setFont(parent.getFont());
    createMe();
  }
  
  /**
   * Enum values 0 and 1 share the SQLCharacterStringType cast, and 3 and 4 share
   * SQLNationalCharacterStringType, so each pair reads the length in the same way.
   */
  public void render(RDBPredefinedType type) {
    hideLength();
    switch (type.getTypeEnum().getValue()) {
      case 0:
      case 1:
        showLength(((SQLCharacterStringType) type).getLength());
      break;
      case 3:
      case 4:
        showLength(((SQLNationalCharacterStringType) type).getLength());
      break;
      case 2:
        showLength(((SQLCharacterLargeObject) type).getLength());
      break;
      case 9:
        showLength(((SQLBinaryLargeObject) type).getLength());
      break;
      case 7:
      case 8:
        showLength(((SQLBitString) type).getLength());
      break;
    }
  }

  /**
   * Each branch must use the same cast as the matching render branch. Blank input becomes null;
   * for example, "  12 " is stored as "12", and "   " is stored as null.
   */
  public void customizeType(RDBPredefinedType type) {
    switch (type.getTypeEnum().getValue()) {
      case 0:
      case 1:
        if (length_txt.getText().trim().length()>0)
          ((SQLCharacterStringType) type).setLength(length_txt.getText().trim());
        else ((SQLCharacterStringType) type).setLength(null);
      break;
      case 3:
      case 4:
        if (length_txt.getText().trim().length()>0)
          ((SQLNationalCharacterStringType) type).setLength(length_txt.getText().trim());
        else ((SQLNationalCharacterStringType) type).setLength(null);
      break;
      case 2:
        if (length_txt.getText().trim().length()>0)
          ((SQLCharacterLargeObject) type).setLength(length_txt.getText().trim());
        else ((SQLCharacterLargeObject) type).setLength(null);
      break;
      case 9:
        if (length_txt.getText().trim().length()>0)
          ((SQLBinaryLargeObject) type).setLength(length_txt.getText().trim());
        else ((SQLBinaryLargeObject) type).setLength(null);
      break;
      case 7:
      case 8:
        if (length_txt.getText().trim().length()>0)
          ((SQLBitString) type).setLength(length_txt.getText().trim());
        else ((SQLBitString) type).setLength(null);
      break;
    }
  }
  
  /**
   * Rewriting event.widget makes this composite appear as the source, so callers listen only on it
   * and not on its child Text.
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
    length_lbl = new Label(this, SWT.READ_ONLY);
		length_lbl.setFont(this.getFont());
    length_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LENGTH_LBL_UI_")); //$NON-NLS-1$
    length_txt = new Text(this,style);
		length_txt.setFont(this.getFont());
    length_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    // Modify also fires when showLength or hideLength sets the text programmatically, so render
    // itself notifies listeners.
    length_txt.addListener(SWT.Modify,this);
	}

  /**
   * Null is turned into "" because Text.setText does not accept null.
   */
  private void showLength(String value) {
    if (value==null) value ="";
    length_lbl.setVisible(true);
    length_txt.setText(value);
    length_txt.setVisible(true);
  }

  /**
   * Emptying the text ensures customizeType stores null if it is called while the field is hidden.
   */
  private void hideLength() {
    length_lbl.setVisible(false);
    length_txt.setVisible(false);
    length_txt.setText("");
  }
  
}
