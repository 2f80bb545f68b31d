/*
 * Filter dialog for the data definition view. Besides the inherited custom filter and
 * routine-language checkboxes, it adds a project group with a show-projects checkbox and two
 * sub-options, plus a show-columns checkbox. initialize loads everything from the preference
 * helper and caches it. handleEvent keeps the cache in step with clicks and enables the
 * sub-options only while projects are shown. okPressed writes the cache back, either under
 * "datadefinition_options" or through the helper's project setters.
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
import org.eclipse.ui.help.WorkbenchHelp;

public class DataDefinitionFilterDialog extends DataFilterDialogBase implements Listener {
	public static final String copyright = "(c) Copyright Example Corp 2000, 2001, 2002."; 
	
	private DataPreferenceHelper prefStoreHelper = RSCPlugin.getDataPreferenceHelper();

	// "Show Projects" options
	private Group projectOptions, subProjectOptions;
	/**
	 * showOnlyDBAPrjs and showScripts depend on showprjs: they are disabled and saved as false
	 * whenever it is unchecked.
	 */
	private Button showprjs, showOnlyDBAPrjs, showScripts;
	
	// Schema options. 
	private Group schemaOptions;
	private Button showSchemaAsQualifierOnly, showSchemaAsNodes;
	
	private Button showColumns;
	
	private boolean sql_Language_Val, java_Language_Val, c_Language_Val, other_Language_Val;

	/**
	 * Cached checkbox states, set by initialize and handleEvent and read only by okPressed.
	 */
	private boolean showPrjsVal, showOnlyDBAPrjsVal, showScriptsVal, showSchemaAsQualifierOnlyVal, showSchemaAsNodesVal;

	private boolean showColumnsVal;
	
	public DataDefinitionFilterDialog(Shell parentShell) {
		// Passes 0 to the base dialog, where the DB server dialog passes 1.
		super (parentShell, 0);
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		GridData gDataComposite = GridUtil.createFill();
		// Taller than the DB server dialog's 450; this dialog adds the project group.
		gDataComposite.heightHint = 570; 
		gDataComposite.widthHint = 505;
		composite.setLayoutData(gDataComposite);

		// "Show Projects" options
		projectOptions = iFactory.createGroup(composite, SWT.CHECK);
		// A default GridLayout has one column, so the three project checkboxes stack vertically.
		layout = new GridLayout();
		projectOptions.setLayout(layout);
		projectOptions.setLayoutData(GridUtil.createHorizontalFill());
		projectOptions.setText(RSCPlugin.getString("DataDefinitionFilterDialog.projectOptions_UI_"));
		showprjs = iFactory.createButton(projectOptions, SWT.CHECK);
		showprjs.setText(RSCPlugin.getString("DataDefinitionFilterDialog.showProjectHierarchy_UI_"));
		showprjs.setLayoutData(GridUtil.createHorizontalFill());

		showOnlyDBAPrjs = iFactory.createButton(projectOptions, SWT.CHECK);
		showOnlyDBAPrjs.setText(RSCPlugin.getString("DataDefinitionFilterDialog.showOnlyDBAProjects_UI_"));
		showOnlyDBAPrjs.setLayoutData(GridUtil.createHorizontalFill());

		showScripts = iFactory.createButton(projectOptions, SWT.CHECK);
		showScripts.setText(RSCPlugin.getString("DataDefinitionFilterDialog.showScripts_UI_"));
		showScripts.setLayoutData(GridUtil.createHorizontalFill());
		
		
		// Created on the outer composite, outside the project group.
		showColumns = iFactory.createButton(composite, SWT.CHECK);
		showColumns.setText(RSCPlugin.getString("CommonDataFilterDialog.showColumns_UI_"));
		showColumns.setLayoutData(GridUtil.createHorizontalFill());
		
		// Runs once every checkbox exists, since it sets and reads them all, and before listeners
		// are attached.
		initialize(); // sets default values on various controls.
		
		sql_Language.addListener(SWT.Selection, this);
		java_Language.addListener(SWT.Selection, this);
		c_Language.addListener(SWT.Selection, this);
		other_Language.addListener(SWT.Selection, this);

		showprjs.addListener(SWT.Selection, this);
		showOnlyDBAPrjs.addListener(SWT.Selection, this);
		showScripts.addListener(SWT.Selection, this);
		
		showColumns.addListener(SWT.Selection, this);

		// Ties each checkbox to its own help context, so context help shows the matching topic.
		WorkbenchHelp.setHelp(showprjs, "com.ibm.etools.rsc.filt1001");
		WorkbenchHelp.setHelp(showOnlyDBAPrjs, "com.ibm.etools.rsc.filt1004");
		WorkbenchHelp.setHelp(showScripts, "com.ibm.etools.rsc.filt1005");
		
		WorkbenchHelp.setHelp(showColumns, "com.ibm.etools.rsc.filt1006");


		return composite;
	}


	protected void okPressed() {	
		super.okPressed();
		// Preference writes read the cached booleans, so no widget is touched after
		// super.okPressed() returns.
		prefStoreHelper.setDataDefinitionCustomFilter((Filter)getResult()[0]);
		prefStoreHelper.setRoutineLanguages(sql_Language_Val, 0, "datadefinition_options");
		prefStoreHelper.setRoutineLanguages(java_Language_Val, 1, "datadefinition_options");
		prefStoreHelper.setRoutineLanguages(c_Language_Val, 2, "datadefinition_options");
		prefStoreHelper.setRoutineLanguages(other_Language_Val, 3, "datadefinition_options");
		
		// Project sub-options are only kept while projects are shown
		prefStoreHelper.setShowProjects(showPrjsVal);		
		// For example, with projects off and only-DB-projects checked, false is stored; with
		// projects on, the checkbox value is stored.
		prefStoreHelper.setShowOnlyDBProjects(showPrjsVal ? showOnlyDBAPrjsVal : false);
		prefStoreHelper.setShowScripts(showPrjsVal ? showScriptsVal : false);
		
		prefStoreHelper.setShowColumns(showColumnsVal, "datadefinition_options");
	}

	private void initialize() {
		primeFilterGroup(prefStoreHelper.getDataDefinitionCustomFilter());
		
		// "Show Projects" options
		showprjs.setSelection(prefStoreHelper.getShowProjects());
		// Sub-options start disabled when projects are hidden, but their stored selections are
		// still loaded below.
		if (!showprjs.getSelection()) {
			showOnlyDBAPrjs.setEnabled(false);
			showScripts.setEnabled(false);			
		}

		sql_Language.setSelection(prefStoreHelper.getRoutineLanguages(
				0, "datadefinition_options"));
		
		java_Language.setSelection(prefStoreHelper.getRoutineLanguages(
				1, "datadefinition_options"));
		
		c_Language.setSelection(prefStoreHelper.getRoutineLanguages(
				2, "datadefinition_options"));
		
		other_Language.setSelection(prefStoreHelper.getRoutineLanguages(
				3, "datadefinition_options"));		

		// Set even when disabled, so re-enabling projects shows the last saved choice.
		showOnlyDBAPrjs.setSelection(prefStoreHelper.getShowOnlyDBProjects());
		
		showScripts.setSelection(prefStoreHelper.getShowScripts());

		showColumns.setSelection(prefStoreHelper.getShowColumns("datadefinition_options"));
				
		sql_Language_Val = sql_Language.getSelection();
		java_Language_Val = java_Language.getSelection();
		c_Language_Val = c_Language.getSelection();
		other_Language_Val = other_Language.getSelection();
		
		// Caching here means pressing OK with no clicks saves back exactly what was loaded.
		showPrjsVal = showprjs.getSelection();
		showOnlyDBAPrjsVal = showOnlyDBAPrjs.getSelection();
		showScriptsVal = showScripts.getSelection();
		
		showColumnsVal = showColumns.getSelection();
		
		
	}

	
	
	public void handleEvent(Event event) {
		Widget control = event.widget;
		if (control == showprjs) {
			showPrjsVal = showprjs.getSelection();
			
			// Unchecking projects only disables the sub-options. Their cached values stay, so
			// checking it again restores them, while okPressed masks them to false in the
			// meantime.
			showOnlyDBAPrjs.setEnabled(showPrjsVal);
			showScripts.setEnabled(showPrjsVal);
			
		} else if (control == sql_Language) {
			sql_Language_Val = sql_Language.getSelection();			
		} else if (control == java_Language) {
			java_Language_Val = java_Language.getSelection();
		} else if (control == c_Language) {
			c_Language_Val = c_Language.getSelection();
		} else if (control == other_Language) {
			other_Language_Val = other_Language.getSelection();
		} else if (control == showOnlyDBAPrjs) {
			// A disabled checkbox sends no selection events, so these update only while projects
			// are shown.
			showOnlyDBAPrjsVal = showOnlyDBAPrjs.getSelection();			
		} else if (control == showScripts) {
			showScriptsVal = showScripts.getSelection();			
		} else if (control == showColumns) {
			showColumnsVal = showColumns.getSelection();
		}
	}


}
