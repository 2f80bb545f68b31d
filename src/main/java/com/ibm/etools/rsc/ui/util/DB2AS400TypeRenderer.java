package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.ui.util.widgets.DB2AS400CharacterFormatter;
import com.ibm.etools.rsc.ui.util.widgets.DB2AS400CharacterLargeObjectFormatter;
import com.ibm.etools.rsc.ui.util.widgets.DB2AS400DatalinkFormatter;
import com.ibm.etools.rsc.ui.util.widgets.LargeObjectFormatter;
import com.ibm.etools.rsc.ui.util.widgets.NumericFormatter;
import com.ibm.etools.rsc.ui.util.widgets.TypeFormatter;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;

/**
 * This is a UI class for creating and managing
 * a set of separate widget "formatters" for the user
 * to enter RDB data type information.
 * This class implements the interface needed to collect
 * common widget behaviour which manages direct-value
 * modification of the RDBPrimitive classes which
 * enable the data type subsystem of RDB.
 */
public class DB2AS400TypeRenderer extends TypeRenderer
{
      public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";
			// formatter "substyles" for specific
			// data type treatments
			private DB2AS400CharacterFormatter character_fmt;
			private LargeObjectFormatter blob_fmt;
			private DB2AS400CharacterLargeObjectFormatter clob_fmt;
			private NumericFormatter numeric_fmt;
			 private DB2AS400DatalinkFormatter		datalink_fmt;

	/**
	 * Create a new DB2AS400TypeRenderer.
	 */
	public DB2AS400TypeRenderer ( Composite parent_p, int style_p)
	{
		super(parent_p, style_p);
	}

	/**
	 * Create the UI for the DB2/AS400-specific
	 * TypeRenderer.
	 */
	protected void createContents_(Composite parent_p)
	{
		// All five formatters share one parent; renderType_ selects which one to show.
		character_fmt = new DB2AS400CharacterFormatter(parent_p, super.style);
		blob_fmt = new LargeObjectFormatter(parent_p, super.style);
		clob_fmt = new DB2AS400CharacterLargeObjectFormatter(parent_p, super.style);
		numeric_fmt = new NumericFormatter(parent_p, super.style);
		datalink_fmt = new DB2AS400DatalinkFormatter(parent_p,super.style);
		
		// Listeners are attached only after all five fields exist, since enableListeners_
		// dereferences each.
		enableListeners_();
	}
	/**
	 * Disable all of our formatters
	 * for handling this model.
	 */
	protected void disableListeners_()
	{
		this.character_fmt.removeListener(SWT.Modify,this);
		this.blob_fmt.removeListener(SWT.Modify,this);
		this.clob_fmt.removeListener(SWT.Modify,this);
		this.numeric_fmt.removeListener(SWT.Modify,this);
		this.datalink_fmt.removeListener(SWT.Modify,this);
	}

	/**
	 * Enable all of our formatters
	 * for handling this model.
	 */
	protected void enableListeners_()
	{
		this.character_fmt.addListener(SWT.Modify,this);
		this.blob_fmt.addListener(SWT.Modify,this);
		this.clob_fmt.addListener(SWT.Modify,this);
		this.numeric_fmt.addListener(SWT.Modify,this);
		this.datalink_fmt.addListener(SWT.Modify,this);
	}

	/**
	 * Show the appropriate formatter based on the
	 * datatype passed in as the parameter.
	 * This method should hide all other
	 * composite elements not part of the
	 * given type's render configuration.
	 */
	 protected void renderType_(RDBPredefinedType type_p)
	{
              // Each listed type value shows one formatter. Values not listed show none here.
              switch(type_p.getTypeEnum().getValue()) {
			case 0:
			case 1:
			case 3:
			case 4:
				 this.showFormatter(character_fmt, type_p);
				 break;
			case 2:
                 // Under this value only the rendered string "LONG VARCHAR" uses the character
                 // formatter. Every other string uses the CLOB formatter.
                 if (type_p.getRenderedString().equalsIgnoreCase("LONG VARCHAR"))
                      this.showFormatter(character_fmt, type_p);
                 else
				      this.showFormatter(clob_fmt,type_p);
				 break;
			case 5:
				this.showFormatter(clob_fmt,type_p);
				break;
			case 9:
                 // Under this value only "BLOB" and "BINARY LARGE OBJECT" use the BLOB formatter.
                 // Other rendered strings use the character formatter, where handleEvent_ switches
                 // between value 9 and other values.
                 if (type_p.getRenderedString().equalsIgnoreCase("BLOB") || type_p.getRenderedString().equalsIgnoreCase("BINARY LARGE OBJECT"))
				      this.showFormatter(blob_fmt, type_p);
                 else
                       this.showFormatter(character_fmt, type_p);
				 break;
    		case 10:
			case 11:
			case 14:
                 this.showFormatter(numeric_fmt, type_p);
				 break;
			case 23:
				 this.showFormatter(datalink_fmt, type_p);
				 break;
			default: break;
		}
	}

	/**
	 * Hide all of the fields.
	 */
	protected void hideAllFields_()
	{
		character_fmt.setVisible(false);
		blob_fmt.setVisible(false);
		clob_fmt.setVisible(false);
		numeric_fmt.setVisible(false);
		datalink_fmt.setVisible(false);
	}

	/**
	 * Put the extra long character types into a Vector
	 * for primitives of domain 5.
	 */
	protected void getTypes_(Vector vec_p)
	{
	   	// Only domain 5 adds these names. For any other domain vec_p is left unchanged.
	   	if(this.getPrimitives().getDomain().intValue() == 5) {
			vec_p.addElement("LONG VARCHAR");
			vec_p.addElement("LONG VARGRAPHIC");
	   	}
	}



	/**
	 * Implement the interface required for handling direct-value
	 * modification of the RDBPrimitive being managed.
	 */
	protected void handleEvent_(Event event_p)
	{
		// the widget lets us know when its value has changed

		Widget who = event_p.widget;

	   // several primitives share the same rendered string, so pick the one
	   // matching the "for bit data" selection (type value 9)

	    if(who == character_fmt) {

		   // Only the character formatter switches currentType. Events from the other formatters
		   // customize the current type as it is.
		   Iterator i = getPrimitives().findByRenderedString(this.currentType.getRenderedString()).iterator();

		   // Takes the first candidate with the wanted type value. If none matches, currentType
		   // stays as it was.
		   if(character_fmt.getForBitDataSelection() == true) {
				while(i.hasNext()) {
					RDBPredefinedType type_p = (RDBPredefinedType)i.next();
					if(type_p.getTypeEnum().getValue() == 9) {
						this.currentType = (RDBPredefinedType)type_p.getCleanCopy();
						break;
					}
				}
		   } else {
			    while(i.hasNext()) {
					RDBPredefinedType type_p = (RDBPredefinedType)i.next();
					if(type_p.getTypeEnum().getValue() != 9) {
						this.currentType = (RDBPredefinedType)type_p.getCleanCopy();
						break;
					}
				}
		   }
		}

		// customize the currentType, keeping our
		// previous primitives as a reference
		((TypeFormatter)who).customizeType(this.currentType);
	}
}
