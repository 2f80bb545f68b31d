/*
 * Opens the new-table wizard when the single selected item can hold tables. A table may go under
 * any schema, directly under a database only when that database disallows schemas, or under the
 * item provider whose label matches the localized tables-folder text. run() exits when there is no
 * active workbench window, and otherwise picks the page selection or the tracked selection before
 * opening the dialog.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.rsc.ui.wizards.NewTableWizard;

import org.eclipse.emf.edit.provider.ItemProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * NewTableAction
 */

public class NewTableAction extends NewBaseToolbarAction  {
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002."; //$NON-NLS-1$

	/**
	* Constructor
	* @param viewer .
	* @param outerShell .
	*/
	public NewTableAction(DBAResourceNavigator viewer, Shell outerShell)  {
		super(RSCPlugin.getString("RSC_NEWTABLEACTION_UI_")); //$NON-NLS-1$

		//From Action
		setToolTipText(RSCPlugin.getString("RSC_NEWTABLEACTION_TOOLTIP_UI_")); //$NON-NLS-1$
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("NewRDBTable")); //$NON-NLS-1$

	}

	public NewTableAction()  {
		super(RSCPlugin.getString("RSC_NEWTABLEACTION_UI_")); //$NON-NLS-1$

		//From Action
		setToolTipText(RSCPlugin.getString("RSC_NEWTABLEACTION_TOOLTIP_UI_")); //$NON-NLS-1$
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("NewRDBTable")); //$NON-NLS-1$
	}

	/**
	* The action has been activated.
	*/
	public void run()
	{
        // Without an active window there is no shell to parent the dialog, so nothing is opened.
        if( RSCPlugin.getRSCPlugin().getWorkbench().getActiveWorkbenchWindow() == null )
			return;

		IStructuredSelection selection;
		if (window != null) {
			selection = (IStructuredSelection) window.getActivePage().getSelection();
		} else {
			selection = getStructuredSelection();
		}
		NewTableWizard rewiz = new NewTableWizard();
		rewiz.init(PlatformUI.getWorkbench(), selection);
		rewiz.setNeedsProgressMonitor(true);
		WizardDialog rewizdl = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell(),rewiz);

		rewizdl.create();
		rewizdl.getShell().setText(RSCPlugin.getString("RSC_NEW_WIZARD_WINDOWTITLE_UI_")); //$NON-NLS-1$
		rewizdl.open();
		return;
	}

	/**
	* Updates the enablement state of the action
	* with respect to the given selection.
	*/
	public boolean updateSelection(IStructuredSelection selection)
	{
		if(!super.updateSelection(selection))
			return false;

		if(selection.size() > 1)
			return false;

		Object selObj = selection.getFirstElement();
    	// This is the inverse of the schema action's test: a database that allows schemas enables
    	// new schemas but not new tables.
    	if ( selObj instanceof RDBDatabase )
			return !((RDBDatabase)selObj).allowSchemas(); //can only have tables directly under db if the DB doesn't allow schemas
		
		if ( selObj instanceof RDBSchema )
			return true;

		// Compares the provider's display text, ignoring case, against the localized label, so
		// enablement depends on that text matching the resource string.
		if (selObj instanceof ItemProvider)
			if (((ItemProvider)selObj).getText().equalsIgnoreCase(RSCPlugin.getString("RSC_NEWTABLEACTION_TBLS_UI_"))) //$NON-NLS-1$
				return true;
		// An empty selection, whose first element is null, also reaches this point and disables
		// the action.
		return false;
	}
}
