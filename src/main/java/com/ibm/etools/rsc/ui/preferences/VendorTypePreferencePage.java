/*
 * Preference page that lists each primitive domain from the schema factory by its rendered name
 * and lets the user pick one as the default vendor type. createDatabaseTypeGroup fills the list,
 * maps names to enum literals and preselects the domain matching VendorTypeHelper's current
 * default. handleEvent turns a selection into the literal's int value, or -1 with the page marked
 * invalid. performOk writes that value back through VendorTypeHelper.
 */
package com.ibm.etools.rsc.ui.preferences;

import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rdbschema.impl.SQLPrimitivesImpl;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.VendorTypeHelper;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;

import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Allows the user to set the vendor type preference for RDBSchema models 
 */

public class VendorTypePreferencePage extends PreferencePage implements IWorkbenchPreferencePage, Listener {

	public static final String copyright = "(c) Copyright Acme Ltd 2000, 2001, 2002.";//$NON-NLS-1$

	private List databaseTypeList;
	/**
	 * Maps each rendered vendor name shown in the list back to its EEnumLiteral, so a selected
	 * string can be turned into a domain value.
	 */
	private Hashtable dataSetOptions;
	/**
	 * Value that storeValues saves; it stays 0 until a domain matches the current default or the
	 * user selects one.
	 */
	private int valueIntLiteral;

	public VendorTypePreferencePage() {
		super();
		// Hides the Restore Defaults and Apply buttons, leaving OK to store the value through
		// performOk.
		noDefaultAndApplyButton();
		dataSetOptions = new Hashtable();
	}

	protected Control createContents(Composite parent) {

		createDatabaseTypeGroup(parent);
					
		// Returns the parent itself, not the new group, as the page's control.
		return parent;
	}

	protected final void createDatabaseTypeGroup(Composite parent) {

		RSCCoreUIWidgetFactory factory = new RSCCoreUIWidgetFactory();
		Composite group = factory.createComposite(parent,SWT.NULL);
		GridLayout layout = new GridLayout();	
		layout.numColumns = 1;
		layout.verticalSpacing = 2;
		group.setLayout(layout);
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		Label l = factory.createLabel(group, SWT.NULL);
		l.setText(RSCPlugin.getString("VendorTypePreferencePage.defaultVendor")); //$NON-NLS-1$
		databaseTypeList = factory.createList(group, SWT.SINGLE | SWT.BORDER);
		databaseTypeList.addListener(SWT.Selection, this);
		GridData data = new GridData(GridData.FILL_BOTH);
		databaseTypeList.setLayoutData(data);
		
		WorkbenchHelp.setHelp(databaseTypeList, "com.ibm.etools.rsc.pref0002");//$NON-NLS-1$

		String selectedOption = null;

		Iterator vendors = RDBSchemaFactoryImpl.getPrimitiveDomains().iterator();
		while (vendors.hasNext()) {
			//Get vendor name from list		
			EEnumLiteral domain = (EEnumLiteral) vendors.next();
			String vendorName = SQLPrimitivesImpl.getRenderedDomainName(domain);
			// If two domains rendered the same name, the later one would replace the earlier in
			// the map while the list showed both.
			dataSetOptions.put(vendorName, domain);
			databaseTypeList.add(vendorName);
			// If several domains share the default value, the last one in iteration order becomes
			// the preselection.
			if (domain.getValue() == VendorTypeHelper.getInstance().getDefaultVendorType()){
				selectedOption = vendorName;
				// Keep the current default if the selection is not changed
				valueIntLiteral = domain.getValue();
			}
		}
		
		if(selectedOption != null) {
			// indexOf returns the first item with that name, or -1 when none, in which case
			// nothing is preselected.
			int itemToSelect = databaseTypeList.indexOf(selectedOption);
			if(itemToSelect >= 0) {
				databaseTypeList.select(itemToSelect);			
			}
		}		
	}

	/**
	* Handler method to respond to event.
	* @see  org.eclipse.swt.widgets.Listener
	*/
	public void handleEvent(Event e) {
		EEnumLiteral element=null;
		if (e.widget == databaseTypeList) {
			// Reset first, so anything other than exactly one mapped selection leaves -1 and
			// setValid(false) disables OK.
			valueIntLiteral = -1;
			if (databaseTypeList.getSelectionCount()==1) {
				element= (EEnumLiteral) dataSetOptions.get(databaseTypeList.getSelection()[0]);	
				if (element != null) {					
					valueIntLiteral=element.getValue();	
				}				
			}			
			setValid(valueIntLiteral != -1);
		}
	}

	public void init(IWorkbench workbench) {
	}
	
	/** Stores the values of the controls back to the model.
	  */
	private void storeValues() {
		VendorTypeHelper.getInstance().setDefaultVendorType(valueIntLiteral);
	}

	  /**
	  * Stores the selected vendor type and returns true.
	  */
	  public boolean performOk(){
	  		storeValues();
	  		return true;
	  }


}
