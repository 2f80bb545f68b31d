/*
 * Shows editable length, character-set and multiplier fields for a character, bit or binary SQL
 * type, and writes the edited text back to that type. render hides all three label/text pairs,
 * then shows and fills only the ones that the type's enum value uses. customizeType later reads
 * the same fields for the same enum value and stores the trimmed text, or null when a field is
 * blank. Edits in any text field are re-sent as SWT.Modify events from this composite, so callers
 * listen here rather than on the inner widgets.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLBinaryLargeObject;
import com.ibm.etools.rdbschema.SQLBitString;
import com.ibm.etools.rdbschema.SQLCharacterLargeObject;
import com.ibm.etools.rdbschema.SQLCharacterStringType;
import com.ibm.etools.rdbschema.SQLNationalCharacterLargeObject;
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

public class CharacterFormatter extends Composite implements TypeFormatter, Listener {
  public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002."; //$NON-NLS-1$

  /**
   * Style applied to the three Text widgets; the composite itself is always created with SWT.NONE.
   */
  private int style = SWT.NONE;
  private Label length_lbl;
  private Text length_txt;
  private Label charSet_lbl;
  private Text charSet_txt;
  private Label multiplier_lbl;
  private Text multiplier_txt;

  public CharacterFormatter(Composite parent, int style) {
    super(parent, SWT.NONE);
    // Must be set before createMe, which reads it when it builds the Text widgets; the font is
    // likewise set first so the children can copy it.
    this.style = style;
    this.setFont(parent.getFont());
    createMe();
  }

  /**
   * @see com.ibm.etools.rsc.ui.util.widgets.TypeFormatter#render(com.ibm.etools.rdbschema.RDBPredefinedType)
   */
  public void render(RDBPredefinedType type) {
    // Hiding every field first removes fields left over from a type rendered earlier; without it,
    // a field shown for one type would stay visible for the next.
    hideLength();
    hideCharacterSet();
    hideMultiplier();
    // Show only the fields that apply to the SQL type value.
    switch (type.getTypeEnum().getValue()) {
      // Each case casts to the class tied to that value, so the type object must be of that class
      // or a ClassCastException is thrown; for example, value 2 must be an SQLCharacterLargeObject
      // and shows all three fields, while a value with no case, such as 6, leaves every field
      // hidden.
      case 0 :
      case 1 :
        showLength(((SQLCharacterStringType) type).getLength());
        showCharacterSet(((SQLCharacterStringType) type).getCharacterSet());
        break;
      case 2 :
        showLength(((SQLCharacterLargeObject) type).getLength());
        showCharacterSet(((SQLCharacterLargeObject) type).getCharacterSet());
        showMultiplier(((SQLCharacterLargeObject) type).getMultiplier());
        break;
      case 3 :
      case 4 :
        showLength(((SQLNationalCharacterStringType) type).getLength());
        break;
      case 5 :
        showLength(((SQLNationalCharacterLargeObject) type).getLength());
        showMultiplier(((SQLNationalCharacterLargeObject) type).getMultiplier());
        break;
      case 7 :
      case 8 :
        showLength(((SQLBitString) type).getLength());
        break;
      case 9 :
        showLength(((SQLBinaryLargeObject) type).getLength());
        showMultiplier(((SQLBinaryLargeObject) type).getMultiplier());
        break;
    }
  }

  /**
   * @see com.ibm.etools.rsc.ui.util.widgets.TypeFormatter#customizeType(com.ibm.etools.rdbschema.RDBPredefinedType)
   */
  public void customizeType(RDBPredefinedType type) {
    // Dispatches on the same values as render, so it writes back exactly the fields that render
    // showed; a value with no case leaves the type unchanged.
    switch (type.getTypeEnum().getValue()) {
      case 0 :
      case 1 :
        // Blank or whitespace-only text stores null rather than an empty string, and other text is
        // stored trimmed, so " 20 " becomes "20".
        if (length_txt.getText().trim().length() > 0)
          ((SQLCharacterStringType) type).setLength(length_txt.getText().trim());
        else
          ((SQLCharacterStringType) type).setLength(null);

        if (charSet_txt.getText().trim().length() > 0)
          ((SQLCharacterStringType) type).setCharacterSet(charSet_txt.getText().trim());
        else
          ((SQLCharacterStringType) type).setCharacterSet(null);

        break;
      case 2 :
        if (length_txt.getText().trim().length() > 0)
          ((SQLCharacterLargeObject) type).setLength(length_txt.getText().trim());
        else
          ((SQLCharacterLargeObject) type).setLength(null);

        if (charSet_txt.getText().trim().length() > 0)
          ((SQLCharacterLargeObject) type).setCharacterSet(charSet_txt.getText().trim());
        else
          ((SQLCharacterLargeObject) type).setCharacterSet(null);

        if (multiplier_txt.getText().trim().length() > 0)
          ((SQLCharacterLargeObject) type).setMultiplier(multiplier_txt.getText().trim());
        else
          ((SQLCharacterLargeObject) type).setMultiplier(null);

        break;
      case 3 :
      case 4 :
        if (length_txt.getText().trim().length() > 0)
          ((SQLNationalCharacterStringType) type).setLength(length_txt.getText().trim());
        else
          ((SQLNationalCharacterStringType) type).setLength(null);

        break;
      case 5 :
        if (length_txt.getText().trim().length() > 0)
          ((SQLNationalCharacterLargeObject) type).setLength(length_txt.getText().trim());
        else
          ((SQLNationalCharacterLargeObject) type).setLength(null);

        if (multiplier_txt.getText().trim().length() > 0)
          ((SQLNationalCharacterLargeObject) type).setMultiplier(multiplier_txt.getText().trim());
        else
          ((SQLNationalCharacterLargeObject) type).setMultiplier(null);

        break;
      case 7 :
      case 8 :
        if (length_txt.getText().trim().length() > 0)
          ((SQLBitString) type).setLength(length_txt.getText().trim());
        else
          ((SQLBitString) type).setLength(null);

        break;
      case 9 :
        if (length_txt.getText().trim().length() > 0)
          ((SQLBinaryLargeObject) type).setLength(length_txt.getText().trim());
        else
          ((SQLBinaryLargeObject) type).setLength(null);

        if (multiplier_txt.getText().trim().length() > 0)
          ((SQLBinaryLargeObject) type).setMultiplier(multiplier_txt.getText().trim());
        else
          ((SQLBinaryLargeObject) type).setMultiplier(null);

        break;
    }
  }

  /**
   * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
   */
  public void handleEvent(Event e) {
    // Rewrites the source to this composite so listeners see the formatter, not an inner Text, as
    // the widget that changed; the same Event object is passed on.
    e.widget = this;
    notifyListeners(SWT.Modify, e);
  }

  private void createMe() {
    GridLayout layout = new GridLayout();
    // Two columns put each label beside its text field, so widgets must be created in
    // label-then-text pairs to keep the rows aligned.
    layout.numColumns = 2;
    this.setLayout(layout);

    GridData gd = new GridData();
    gd.horizontalAlignment = GridData.FILL;
    gd.grabExcessHorizontalSpace = true;
    gd.verticalAlignment = GridData.FILL;
    gd.grabExcessVerticalSpace = true;
    // Lets this composite fill and grow within its cell when the parent uses a GridLayout.
    this.setLayoutData(gd);

    length_lbl = new Label(this, SWT.READ_ONLY);
    length_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LENGTH_LBL_UI_")); //$NON-NLS-1$
    length_lbl.setFont(this.getFont());
    length_txt = new Text(this, style);
    length_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    length_txt.setFont(this.getFont());

    charSet_lbl = new Label(this, SWT.READ_ONLY);
    charSet_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_CHARSET_LBL_UI_")); //$NON-NLS-1$
    charSet_lbl.setFont(this.getFont());
    charSet_txt = new Text(this, style);
    charSet_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    charSet_txt.setFont(this.getFont());

    multiplier_lbl = new Label(this, SWT.READ_ONLY);
    multiplier_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LOBMUL_LBL_UI_")); //$NON-NLS-1$
    multiplier_lbl.setFont(this.getFont());
    multiplier_txt = new Text(this, style);
    multiplier_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    multiplier_txt.setFont(this.getFont());

    // Each field's Modify event goes to handleEvent, so typing in any of the three fields notifies
    // this composite's Modify listeners; because setText fires SWT.Modify, the clearing and
    // filling done by render notify them as well.
    length_txt.addListener(SWT.Modify, this);
    charSet_txt.addListener(SWT.Modify, this);
    multiplier_txt.addListener(SWT.Modify, this);
  }

  private void showLength(String val) {
    // A null model value shows as an empty field, which customizeType turns back into null.
    if (val == null)
      val = ""; //$NON-NLS-1$
    length_lbl.setVisible(true);
    length_txt.setText(val);
    length_txt.setVisible(true);
  }

  private void hideLength() {
    length_lbl.setVisible(false);
    length_txt.setVisible(false);
    length_txt.setText(""); //$NON-NLS-1$
  }

  private void showCharacterSet(String val) {
    if (val == null)
      val = ""; //$NON-NLS-1$
    charSet_lbl.setVisible(true);
    charSet_txt.setText(val);
    charSet_txt.setVisible(true);
  }

  private void hideCharacterSet() {
    charSet_lbl.setVisible(false);
    charSet_txt.setVisible(false);
    charSet_txt.setText(""); //$NON-NLS-1$
  }

  private void showMultiplier(String val) {
    if (val == null)
      val = ""; //$NON-NLS-1$
    multiplier_lbl.setVisible(true);
    multiplier_txt.setText(val);
    multiplier_txt.setVisible(true);
  }

  private void hideMultiplier() {
    multiplier_lbl.setVisible(false);
    multiplier_txt.setVisible(false);
    multiplier_txt.setText(""); //$NON-NLS-1$
  }

}
