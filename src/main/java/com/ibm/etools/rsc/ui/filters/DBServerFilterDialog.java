/*
 * Filter dialog for the database server view that loads a saved custom filter, four
 * routine-language checkboxes and a show-columns checkbox from the shared preference helper,
 * tracks each click in cached booleans, and writes them back when OK is pressed. createDialogArea
 * builds the extra checkbox and calls initialize, which primes the widgets and caches their
 * states. handleEvent keeps the cache current, and okPressed saves it under the "dbserver_options"
 * key. The language checkboxes are inherited from the base dialog.
 */
package com.ibm.etools.rsc.ui.filters;

import com.ibm.etools.rdbschema.Filter;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.filter.DataFilterDialogBase;
import com.ibm.etools.rsc.core.ui.util.GridUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

public class DBServerFilterDialog extends DataFilterDialogBase implements Listener {
	public static final String copyright = "(c) Copyright Example Corp 2000, 2001, 2002."; 
	
	/**
	 * Single helper obtained from the plugin, used both to read the initial state and to persist
	 * the result.
	 */
	private DataPreferenceHelper prefStoreHelper = RSCPlugin.getDataPreferenceHelper();
	
	/**
	 * Cached checkbox states; okPressed saves these rather than reading the widgets.
	 */
	private boolean sql_Language_Val, java_Language_Val, c_Language_Val, other_Language_Val;

	// Schema options. 
	private Group schemaOptions;
	private Button showSchemaAsQualifierOnly, showSchemaAsNodes;
	private boolean showSchemaAsQualifierOnlyVal, showSchemaAsNodesVal;
	
	private Button showColumns;
	private boolean showColumnsVal;
	
	public DBServerFilterDialog(Shell parentShell) {
		// Passes 1 to the base dialog, where the data-definition dialog passes 0.
		super (parentShell, 1);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		GridData gDataComposite = GridUtil.createFill();
		gDataComposite.heightHint = 450;
		gDataComposite.widthHint = 505;
		composite.setLayoutData(gDataComposite);

				layout = new GridLayout();
			
				showColumns = iFactory.createButton(composite, SWT.CHECK);
				showColumns.setText(RSCPlugin.getString("CommonDataFilterDialog.showColumns_UI_"));//$NON-NLS-1$
				showColumns.setLayoutData(GridUtil.createHorizontalFill());
				
				
				// Must follow creation of showColumns, since initialize sets and reads it, and
				// must come before the listener registration below.
				initialize(); // sets default values on various controls.
				
				sql_Language.addListener(SWT.Selection, this);
				java_Language.addListener(SWT.Selection, this);
				c_Language.addListener(SWT.Selection, this);
				other_Language.addListener(SWT.Selection, this);				

				showColumns.addListener(SWT.Selection, this);


		return composite;
	}


	protected void okPressed() {	
		super.okPressed();
		prefStoreHelper.setDBServerCustomFilter((Filter)getResult()[0]);
		// Indices 0 to 3 are the SQL, Java, C and other languages, matching the reads in
		// initialize.
		prefStoreHelper.setRoutineLanguages(sql_Language_Val, 0, "dbserver_options");
		prefStoreHelper.setRoutineLanguages(java_Language_Val, 1, "dbserver_options");
		prefStoreHelper.setRoutineLanguages(c_Language_Val, 2, "dbserver_options");
		prefStoreHelper.setRoutineLanguages(other_Language_Val, 3, "dbserver_options");

		prefStoreHelper.setShowColumns(showColumnsVal, "dbserver_options");
	}

	/**
	 * Copies the stored selections into the cache, so pressing OK without any click saves back the
	 * same values.
	 */
	private void initialize() {
		primeFilterGroup(prefStoreHelper.getDBServerCustomFilter());
		
		sql_Language.setSelection(prefStoreHelper.getRoutineLanguages(
				0, "dbserver_options"));
		
		java_Language.setSelection(prefStoreHelper.getRoutineLanguages(
				1, "dbserver_options"));
		
		c_Language.setSelection(prefStoreHelper.getRoutineLanguages(
				2, "dbserver_options"));
		
		other_Language.setSelection(prefStoreHelper.getRoutineLanguages(
				3, "dbserver_options"));		


		showColumns.setSelection(prefStoreHelper.getShowColumns("dbserver_options"));

		sql_Language_Val = sql_Language.getSelection();
		java_Language_Val = java_Language.getSelection();
		c_Language_Val = c_Language.getSelection();
		other_Language_Val = other_Language.getSelection();
		

		showColumnsVal = showColumns.getSelection();
	}

	
	
	/**
	 * Updates only the cached value for the widget that fired; events from any other widget are
	 * ignored.
	 */
	public void handleEvent(Event event) {
		Widget control = event.widget;
		if (control == showColumns) {
			showColumnsVal = showColumns.getSelection();
		} else if (control == sql_Language) {
			sql_Language_Val = sql_Language.getSelection();
		} else if (control == java_Language) {
			java_Language_Val = java_Language.getSelection();
		} else if (control == c_Language) {
			c_Language_Val = c_Language.getSelection();
		} else if (control == other_Language) {
			other_Language_Val = other_Language.getSelection();
		}
	}


			
}
