package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.ui.util.widgets.NumericFormatter;
import com.ibm.etools.rsc.ui.util.widgets.StringFormatter;
import com.ibm.etools.rsc.ui.util.widgets.TypeFormatter;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * A TypeRenderer implementation configured to show all Cloudscape-specific information for an RDBDataType.
 */
public class CloudscapeTypeRenderer extends TypeRenderer {
	public static final String copyright = "(c) Copyright Acme Ltd 2000, 2001, 2002.";//$NON-NLS-1$
		
	private StringFormatter character_fmt;
	private NumericFormatter numeric_fmt;
	
	/**
	 * Constructor for CloudscapeTypeRenderer.
	 * Creates an empty CloudscapeTypeRenderer.
	 * @param parent the composite widget under which to render the CloudscapeTypeRenderer
	 * @param style the style to apply to the CloudscapeTypeRenderer
	 */
	public CloudscapeTypeRenderer(Composite parent, int style) {
		super(parent, style);
	}
	protected void createContents_(Composite parent) {
		// Both formatters must exist before enableListeners_ runs, since it dereferences each one.
		character_fmt = new StringFormatter(parent,style);
		numeric_fmt = new NumericFormatter(parent,style);

		enableListeners_();
	}

	/**
	 * Stops listening for modifications in the formatters.
	 */
	protected void disableListeners_() {
		// Both fields are set only by createContents_; calling this earlier throws
		// NullPointerException.
		character_fmt.removeListener(SWT.Modify,this);
		numeric_fmt.removeListener(SWT.Modify,this);
	}

	// Listen for modifications in the formatters
	protected void enableListeners_() {
		character_fmt.addListener(SWT.Modify,this);
		numeric_fmt.addListener(SWT.Modify,this);
	}

	/**
	 * Shows the formatter matching the given type.
	 */

	protected void renderType_(RDBPredefinedType outerType_) {
		// Dispatches on the type enum's integer value. Values not listed show no formatter.
		switch (outerType_.getTypeEnum().getValue()) {
			case 0 :
			case 1 :
			case 3 :
			case 4 :
			case 7 :
			case 8 : {			
				showFormatter(character_fmt, outerType_);
				break;
			}
			case 10 :
			case 11 :
			case 14 : {
	    	   	showFormatter(numeric_fmt, outerType_);
				break;
	    	}
	    	default : {
	    	   	break; // Unsupported types.
	    	}
		}
	}

	/**
	 * Process the formatter event.
	 * A modification customizes the current type.
	 * 
	 * @param e the formatter event.
	 */
	protected void handleEvent_(Event e) {	
		( (TypeFormatter)e.widget ).customizeType(currentType); 
	}

	/**
	 * Adds the additional types that can be created for this Cloudscape database.
	 * 
	 * @param types the list of types to add to.
	 */
	protected void getTypes_(Vector types) {
	    // Appends after whatever the caller already put in the vector; nothing is removed or
	    // checked for duplicates.
	    types.addElement("BIGINT"); //$NON-NLS-1$
	    types.addElement("TINYINT"); //$NON-NLS-1$
	}

	protected void hideAllFields_() {
		// Hides both formatters, so the next renderType_ call shows at most one.
		character_fmt.setVisible(false);
		numeric_fmt.setVisible(false);
	}
}
