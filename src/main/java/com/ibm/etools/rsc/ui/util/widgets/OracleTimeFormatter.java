/*
 * Shows and edits the precision and two time zone check boxes of a predefined type whose enum
 * value is 19, treating that type as both SQLTimestamp and OracleTimestamp. The constructor builds
 * every child through createMe, so render and customizeType can rely on the widgets existing.
 * render loads model values into the widgets, and customizeType writes them back. handleEvent
 * keeps at most one of the two check boxes selected and re-raises every child change as an
 * SWT.Modify event from this composite.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.OracleTimestamp;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLTimestamp;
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

public class OracleTimeFormatter extends Composite implements TypeFormatter,Listener {
  
  public static final String copyright = "(c) Copyright Sample Vendor 2000, 2001, 2002.";
  
	/**
	 * Only the precision Text receives this style, so it must be stored before createMe runs in
	 * the constructor.
	 */
	private int style = 0;
	private Label      precision_lbl;
	private Text       precision_txt;
	private Button     timezone_btn,localtimezone_btn;

	/**
	 * The composite itself always uses SWT.NONE, and it takes the parent's font first so that
	 * createMe can pass the same font to each child.
	 */
	public OracleTimeFormatter(Composite parent, int style) {
    super(parent,SWT.NONE);
		this.style = style;
    setFont(parent.getFont());
    createMe();
  }
  
  /**
   * Every control is hidden and cleared first, so any enum value other than 19 leaves the
   * composite empty. For 19, the plain time zone box is checked only when isTimezone is true and
   * isLocalTimezone is false; if both flags are true, only the local box ends up checked.
   */
  public void render(RDBPredefinedType type) {
    hidePrecision();
    hideTimezone();
    hideLocalTimezone();
    switch (type.getTypeEnum().getValue()) {
      case 19:
        showPrecision( ((SQLTimestamp) type).getPrecision());
        showTimezone( ((SQLTimestamp) type).isTimezone() && !((OracleTimestamp) type).isLocalTimezone());
        showLocalTimezone( ((OracleTimestamp) type).isLocalTimezone());
      break;
    }
  }

  /**
   * Blank or whitespace-only precision is stored as null rather than "", which mirrors
   * showPrecision turning null into "". Types with other enum values are left untouched.
   */
  public void customizeType(RDBPredefinedType type) {
    switch (type.getTypeEnum().getValue()) {
      case 19:
        if (precision_txt.getText().trim().length()>0)
          ((SQLTimestamp) type).setPrecision(precision_txt.getText().trim());
        else ((SQLTimestamp) type).setPrecision(null);
        ((SQLTimestamp) type).setTimezone(timezone_btn.getSelection());
        ((OracleTimestamp) type).setLocalTimezone(localtimezone_btn.getSelection());
      break;
    }
  }
    
  /**
   * The box that was just checked wins, and the other is cleared; unchecking either box changes
   * nothing else.
   */
  public void handleEvent(Event event) {
    if ((event.widget==timezone_btn)&&(timezone_btn.getSelection())) {
      // "with time zone" not allowed with "with local time zone"
      localtimezone_btn.setSelection(false);
    }
    if ((event.widget==localtimezone_btn)&&(localtimezone_btn.getSelection())) {
      // "with time zone" not allowed with "with local time zone"
      timezone_btn.setSelection(false);
    }
    // The same Event object is rewritten so that outside listeners see this composite as the
    // source, whichever child fired.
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
    // Two-column grid: the label and text share one row, and each check box spans both columns on
    // its own row.
    precision_lbl = new Label(this, SWT.READ_ONLY);
    precision_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_TIMEPREC_LBL_UI_")); //$NON-NLS-1$
		precision_lbl.setFont(this.getFont());
		precision_txt = new Text(this,style);
		precision_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		precision_txt.setFont(this.getFont());
    timezone_btn = new Button(this,SWT.CHECK);
    timezone_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_TIMEZONE_LBL_UI_")); //$NON-NLS-1$
    GridData gd2 = new GridData();
    gd2.horizontalSpan = 2;
    timezone_btn.setLayoutData(gd2);
		timezone_btn.setFont(this.getFont());
    localtimezone_btn = new Button(this,SWT.CHECK);
    localtimezone_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_ORACLE_LOCAL_TIMEZONE_LBL_UI_")); //$NON-NLS-1$
    GridData gd3 = new GridData();
    gd3.horizontalSpan = 2;
    localtimezone_btn.setLayoutData(gd3);
		localtimezone_btn.setFont(this.getFont());
    // Listeners are attached only after all widgets exist, because handleEvent refers to both
    // buttons.
    precision_txt.addListener(SWT.Modify,this);
    timezone_btn.addListener(SWT.Selection,this);
    localtimezone_btn.addListener(SWT.Selection,this);
	}

  /**
   * Text.setText rejects null, hence the empty-string substitution; setting the text also raises a
   * Modify event that handleEvent forwards.
   */
  private void showPrecision(String value) {
    if (value==null) value ="";
    precision_lbl.setVisible(true);
    precision_txt.setText(value);
    precision_txt.setVisible(true);
  }

  /**
   * Clearing the text means a later customizeType call, made while the field is hidden, would
   * store a null precision.
   */
  private void hidePrecision() {
    precision_lbl.setVisible(false);
    precision_txt.setVisible(false);
    precision_txt.setText("");
  }

  private void showTimezone(boolean value) {
    timezone_btn.setSelection(value);
    timezone_btn.setVisible(true);
  }

  /**
   * Deselecting when hiding keeps a stale selection from being written back by customizeType.
   */
  private void hideTimezone() {
    timezone_btn.setVisible(false);
    timezone_btn.setSelection(false);
  }

  private void showLocalTimezone(boolean value) {
    localtimezone_btn.setSelection(value);
    localtimezone_btn.setVisible(true);
  }

  private void hideLocalTimezone() {
    localtimezone_btn.setVisible(false);
    localtimezone_btn.setSelection(false);
  }

}
