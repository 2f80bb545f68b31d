/*
 * Supplies editing widgets for another set of database types through a character formatter and a
 * numeric formatter, both of which send Modify events back to this renderer. renderType_ picks a
 * formatter from the type's enum value and rendered name. handleEvent_ may first replace
 * currentType with a clean copy of a sibling primitive that shares its rendered name, then lets
 * the formatter that changed customize that type. getTypes_ appends the fixed names this set adds.
 */
package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.ui.util.widgets.MySQLCharacterFormatter;
import com.ibm.etools.rsc.ui.util.widgets.MySQLNumericFormatter;
import com.ibm.etools.rsc.ui.util.widgets.TypeFormatter;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class MySQLTypeRenderer extends TypeRenderer
{
	public static final String copyright = "(c) Copyright Example Corporation 2000, 2001, 2002."; //$NON-NLS-1$ 

  private MySQLCharacterFormatter character_fmt;
  private MySQLNumericFormatter numeric_fmt;
  
 /**
   * Constructor for MySQLTypeRenderer.
   * @param parent Composite
   * @param style int
 */
  public MySQLTypeRenderer (Composite parent, int style)
  {
    super(parent, style);
  } 

 /**
   * Method createContents_.
   * @param parent Composite
 */
  protected void createContents_ (Composite parent)
  {
    // The listener and hide methods touch both fields, so both must be created here before
    // enableListeners_ runs.
    character_fmt = new MySQLCharacterFormatter(parent, style);
    numeric_fmt = new MySQLNumericFormatter(parent, style);
    enableListeners_();
  }

 /**
   * Method disableListeners_.
   */
  protected void disableListeners_ ()
  {
    character_fmt.removeListener(SWT.Modify, this);
    numeric_fmt.removeListener(SWT.Modify, this);
  }

 /**
   * Method enableListeners_.
   */
  protected void enableListeners_ ()
  {
    character_fmt.addListener(SWT.Modify, this);
    numeric_fmt.addListener(SWT.Modify, this);
  }
  
 /**
   * Method renderType_.
   * @param rpt RDBPredefinedType
 */
  protected void renderType_ (RDBPredefinedType rpt)
  {
    // Enum values 10 through 16 share the numeric formatter, 0, 1, 3 and 4 share the character
    // formatter, and any other value shows nothing.
    switch (rpt.getTypeEnum().getValue())
    {
    
      case 0:
      case 1:
      case 3:
      case 4:

        showFormatter(character_fmt, rpt);
        break;
      case 9:
        // Upper-casing first makes the suffix test case-insensitive. "tinyblob" becomes
        // "TINYBLOB", which ends with BLOB and gets no formatter, while a name such as "BINARY"
        // does get one.
        String upper = rpt.getRenderedString().toUpperCase();
        if (!upper.endsWith("BLOB")) //$NON-NLS-1$ 
          showFormatter(character_fmt, rpt);
        break;
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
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
    if (evt.widget == character_fmt)
    {
      // Every primitive with the current rendered name is a candidate. The formatter's binary-data
      // selection decides whether the first one with enum value 9 or the first one without it
      // becomes currentType. If no candidate matches, currentType is left unchanged.
      Iterator it = getPrimitives().findByRenderedString(
        currentType.getRenderedString()).iterator();
      if (character_fmt.getForBinaryDataSelection())
      {
        while (it.hasNext())
        {
          RDBPredefinedType it_prim = (RDBPredefinedType)it.next();
          
          if (it_prim.getTypeEnum().getValue() == 9)
          {
              currentType = (RDBPredefinedType)
                it_prim.getCleanCopy();
            break;
          }
        }
      }
      else
      {
        while (it.hasNext())
        {
          RDBPredefinedType it_prim = (RDBPredefinedType)it.next();
          
          if (it_prim.getTypeEnum().getValue() != 9)
          {
              currentType = (RDBPredefinedType)
                it_prim.getCleanCopy();
            break;
          }
        }
      }
    }
    // This test is separate from the character branch, but a single widget can match only one of
    // them.
    if (evt.widget == numeric_fmt)
    {
      String type_name = currentType.getRenderedString();
      // Only a type named FLOAT, in any case, is re-resolved. With a precision value entered it
      // becomes the FLOAT primitive with enum value 14, otherwise the one with value 15, and each
      // loop stops at its first match.
      if (type_name.equalsIgnoreCase("FLOAT")) //$NON-NLS-1$ 
      {
        Iterator it = getPrimitives().findByRenderedString("FLOAT").iterator(); //$NON-NLS-1$
        if (numeric_fmt.hasPrecisionValue())
        {
          while (it.hasNext())
          {
            RDBPredefinedType prim =(RDBPredefinedType) it.next();
            if (prim.getTypeEnum().getValue() == 14)
            {
              currentType = (RDBPredefinedType)
                prim.getCleanCopy();
              break;
            }
          }
        }
        else
        {
          while (it.hasNext())
          {
            RDBPredefinedType prim =(RDBPredefinedType) it.next();
            if (prim.getTypeEnum().getValue() == 15)
            {
              currentType = (RDBPredefinedType)
                prim.getCleanCopy();
              break;
            }
          }   
        }     
      }
    }
      ((TypeFormatter) evt.widget).customizeType(currentType);
  } 

 /**
   * Method getTypes_.
   * @param names Vector
 */
  protected void getTypes_ (Vector names)
  {
    // Appends ten fixed names regardless of domain, and does not clear names first.
    names.addElement("BIGINT"); //$NON-NLS-1$ 
    names.addElement("SMALLINT"); //$NON-NLS-1$ 
    names.addElement("TINYINT"); //$NON-NLS-1$ 
    names.addElement("BLOB"); //$NON-NLS-1$ 
    names.addElement("MEDIUMBLOB"); //$NON-NLS-1$ 
    names.addElement("TINYBLOB"); //$NON-NLS-1$ 
    names.addElement("LONGTEXT"); //$NON-NLS-1$ 
    names.addElement("MEDIUMTEXT"); //$NON-NLS-1$ 
    names.addElement("TEXT"); //$NON-NLS-1$ 
    names.addElement("DATETIME"); //$NON-NLS-1$
  }  

 /**
   * Method hideAllFields_.
   */
  protected void hideAllFields_ ()
  {
    // Any formatter added in createContents_ must also be hidden here and registered in both
    // listener methods.
    character_fmt.setVisible(false);
    numeric_fmt.setVisible(false);
  }
}
