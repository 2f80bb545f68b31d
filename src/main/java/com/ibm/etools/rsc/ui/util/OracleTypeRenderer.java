/*
 * Supplies editing widgets for a third set of database types through five formatters: character,
 * string, numeric, time and interval. All five are built together and subscribe this renderer to
 * their Modify events. renderType_ shows at most one of them, chosen by the type's enum value and
 * in several cases also by its class or rendered name. handleEvent_ hands currentType to whichever
 * formatter fired, and getTypes_ appends names that partly depend on the primitives' domain.
 */
package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.OracleCharacterStringType;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.ui.util.widgets.NumericFormatter;
import com.ibm.etools.rsc.ui.util.widgets.OracleCharacterFormatter;
import com.ibm.etools.rsc.ui.util.widgets.OracleIntervalFormatter;
import com.ibm.etools.rsc.ui.util.widgets.OracleTimeFormatter;
import com.ibm.etools.rsc.ui.util.widgets.StringFormatter;
import com.ibm.etools.rsc.ui.util.widgets.TypeFormatter;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class OracleTypeRenderer extends TypeRenderer
{
	public static final String copyright = "(c) Copyright Example Corporation 2000, 2001, 2002."; //$NON-NLS-1$ 

   private OracleCharacterFormatter char_fmt;
   private StringFormatter string_fmt;
   private NumericFormatter numeric_fmt;
   private OracleTimeFormatter time_fmt;
   private OracleIntervalFormatter inter_fmt;

 /**
   * Constructor for OracleTypeRenderer.
   * @param parent Composite
   * @param style int
 */
  public OracleTypeRenderer (Composite parent, int style)
  {
    super(parent, style);
  } 

 /**
   * Method createContents_.
   * @param parent Composite
 */
  protected void createContents_ (Composite parent)
  {
    // The listener, disable and hide methods each touch all five fields, so all five must be set
    // here before enableListeners_ runs.
    char_fmt = new OracleCharacterFormatter(parent, style);
    string_fmt = new StringFormatter(parent, style);
    numeric_fmt = new NumericFormatter(parent, style);
    time_fmt = new OracleTimeFormatter(parent, style);
    inter_fmt = new OracleIntervalFormatter(parent, style);
    enableListeners_();
  }

 /**
   * Method disableListeners_.
   */
  protected void disableListeners_ ()
  {
    char_fmt.removeListener(SWT.Modify, this);
    string_fmt.removeListener(SWT.Modify, this);
    numeric_fmt.removeListener(SWT.Modify, this);
    time_fmt.removeListener(SWT.Modify, this);
    inter_fmt.removeListener(SWT.Modify, this);
  }

 /**
   * Method enableListeners_.
   */
  protected void enableListeners_ ()
  {
    char_fmt.addListener(SWT.Modify, this);
    string_fmt.addListener(SWT.Modify, this);
    numeric_fmt.addListener(SWT.Modify, this);
    time_fmt.addListener(SWT.Modify, this);
    inter_fmt.addListener(SWT.Modify, this);
  }

 /**
   * Method renderType_.
   * @param rpt RDBPredefinedType
 */
  protected void renderType_ (RDBPredefinedType rpt)
  {
    switch (rpt.getTypeEnum().getValue())
    {
      // For values 0 and 1 the type's class decides. An OracleCharacterStringType gets the
      // character formatter, and any other type gets the plain string formatter.
      case 0:
      case 1:
        if (rpt instanceof OracleCharacterStringType)
          showFormatter(char_fmt, rpt);
        else
          showFormatter(string_fmt, rpt);
        break;
      case 3:
      case 4:
        showFormatter(string_fmt, rpt);
        break;
      // Values 9, 2 and 19 show a formatter only for one exact name each (RAW, LONG VARCHAR,
      // TIMESTAMP), compared case-insensitively. Other names with those values show none.
      case 9:
        if (rpt.getRenderedString().equalsIgnoreCase("RAW")) //$NON-NLS-1$ 
          showFormatter(string_fmt, rpt);
        break;
      case 2:
        if (rpt.getRenderedString().equalsIgnoreCase("LONG VARCHAR")) //$NON-NLS-1$ 
          showFormatter(string_fmt, rpt);
        break;
      case 10:
      case 11:
      case 14:
        showFormatter(numeric_fmt, rpt);
        break;
      case 19:
        if (rpt.getRenderedString().equalsIgnoreCase("TIMESTAMP")) //$NON-NLS-1$ 
          showFormatter(time_fmt, rpt);
        break;
      // Value 20 always uses the interval formatter, with no name check.
      case 20:
        showFormatter(inter_fmt, rpt);
        break;      
      // Any value not listed above returns without showing a formatter.
      default:
        return;
    }
  }

 /**
   * Method handleEvent_.
   * @param evt Event
 */
  protected void handleEvent_ (Event evt)
  {
      ((TypeFormatter) evt.widget).customizeType(currentType);
  } 

 /**
   * Method getTypes_.
   * @param names Vector
 */
  protected void getTypes_ (Vector names)
  {
    int domain = getPrimitives().getDomain();
    names.addElement("RAW"); //$NON-NLS-1$ 
    names.addElement("LONG RAW"); //$NON-NLS-1$ 
    names.addElement("LONG"); //$NON-NLS-1$ 
    // TIMESTAMP is appended only when the domain value is 19, while the three names before it are
    // always added. The names vector is never cleared first.
    if (domain == 19)
    {
      names.addElement("TIMESTAMP"); //$NON-NLS-1$
    }
  }

 /**
   * Method hideAllFields_.
   */
  protected void hideAllFields_ ()
  {
    // All five formatters are hidden, and a new formatter must be added here as well as in both
    // listener methods.
    char_fmt.setVisible(false);
    string_fmt.setVisible(false);
    numeric_fmt.setVisible(false);
    time_fmt.setVisible(false);
    inter_fmt.setVisible(false);
  }
}
