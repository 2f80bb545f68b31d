/*
 * Supplies the type-editing widgets for one set of database types. createContents_ builds a string
 * formatter and a numeric formatter and subscribes this renderer to their Modify events.
 * renderType_ shows at most one of them, chosen by the type's enum value and rendered name, and
 * handleEvent_ hands currentType to whichever formatter fired. Every other method dereferences
 * both formatter fields, so createContents_ must run first.
 */
package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.ui.util.widgets.NumericFormatter;
import com.ibm.etools.rsc.ui.util.widgets.StringFormatter;
import com.ibm.etools.rsc.ui.util.widgets.TypeFormatter;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class MSSQLServerTypeRenderer extends TypeRenderer
{
	public static final String copyright = "(c) Copyright Example Corporation 2000, 2001, 2002."; //$NON-NLS-1$ 

  private StringFormatter string_fmt;
  private NumericFormatter numeric_fmt;

 /**
   * Constructor for MSSQLServerTypeRenderer.
   * @param parent Composite
   * @param style int
 */
  public MSSQLServerTypeRenderer (Composite parent, int style)
  {
    super(parent, style);
  } 

 /**
   * Method createContents_.
   * @param parent Composite
 */
  protected void createContents_ (Composite parent)
   {
    // Both formatters share the parent and the inherited style value, and enableListeners_ at the
    // end needs both fields already set.
    string_fmt = new StringFormatter(parent, style);
    numeric_fmt = new NumericFormatter(parent, style);
    enableListeners_();
  }

 /**
   * Method disableListeners_.
   */
  protected void disableListeners_ ()
  {
    // Removes exactly the two registrations that enableListeners_ adds, so the two methods must
    // stay paired.
    string_fmt.removeListener(SWT.Modify, this);
    numeric_fmt.removeListener(SWT.Modify, this);
  }

 /**
   * Method enableListeners_.
   */
  protected void enableListeners_ ()
  {
    string_fmt.addListener(SWT.Modify, this);
    numeric_fmt.addListener(SWT.Modify, this);
  }

 /**
   * Method renderType_.
   * @param rpt RDBPredefinedType
 */
  protected void renderType_ (RDBPredefinedType rpt)
  {
    // Unlisted enum values fall to default and show no formatter. The rendered name can also veto
    // a listed value: value 10 named "smallmoney" matches case-insensitively and returns without
    // showing one.
    switch (rpt.getTypeEnum().getValue())
    {
      
      case 0:
      case 1:
      case 3:
      case 4:
        showFormatter(string_fmt, rpt);
        break;
      case 9:

        if (!rpt.getRenderedString().equalsIgnoreCase("IMAGE")) //$NON-NLS-1$ 
          showFormatter(string_fmt, rpt);
        break;
      case 10:
      case 11:
      case 14:
        String s = rpt.getRenderedString();
        if (s.equalsIgnoreCase("MONEY") //$NON-NLS-1$ 
             || s.equalsIgnoreCase("SMALLMONEY")) //$NON-NLS-1$ 
           return;
        showFormatter(numeric_fmt, rpt);
        break;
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
    // BIGINT is added only when the primitives' domain value is 10, and the other six names always
    // follow it. The vector is appended to, never cleared.
    if (getPrimitives().getDomain().intValue() == 10) {
	  names.addElement("BIGINT"); //$NON-NLS-1$ 
    }
    names.addElement("TINYINT"); //$NON-NLS-1$ 
    names.addElement("MONEY"); //$NON-NLS-1$ 
    names.addElement("SMALLMONEY"); //$NON-NLS-1$ 
    names.addElement("SMALLDATETIME"); //$NON-NLS-1$ 
    names.addElement("BINARY"); //$NON-NLS-1$ 
    names.addElement("VARBINARY"); //$NON-NLS-1$ 
  }

 /**
   * Method hideAllFields_.
   */
  protected void hideAllFields_ ()
  {
    string_fmt.setVisible(false);
    numeric_fmt.setVisible(false);
  }
}
