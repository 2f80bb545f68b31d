/*
 * Opens the new-schema wizard, enabled only when a single database that permits schemas is
 * selected. run() returns without doing anything if there is no active workbench window. Otherwise
 * it takes the selection from the inherited window's active page when that field is set, or from
 * the selection this action last received.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.rsc.ui.wizards.NewSchemaWizard;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * NewSchemaAction
 */

public class NewSchemaAction extends NewBaseToolbarAction  {
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002."; //$NON-NLS-1$

	/**
	* Constructor
	* @param viewer .
	* @param outerShell .
	*/
	public NewSchemaAction(DBAResourceNavigator viewer, Shell outerShell)  {
		super(RSCPlugin.getString("RSC_NEWSCHEMAACTION_UI_")); //$NON-NLS-1$

		//From Action
		setToolTipText(RSCPlugin.getString("RSC_NEWSCHEMAACTION_TOOLTIP_UI_")); //$NON-NLS-1$
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("NewRDBSchema")); //$NON-NLS-1$
	}

	public NewSchemaAction()  {
		super(RSCPlugin.getString("RSC_NEWSCHEMAACTION_UI_")); //$NON-NLS-1$

		//From Action
		setToolTipText(RSCPlugin.getString("RSC_NEWSCHEMAACTION_TOOLTIP_UI_")); //$NON-NLS-1$
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("NewRDBSchema")); //$NON-NLS-1$
	}

	/**
	* The action has been activated.
	*/
	public void run()
	{
        // Returns early when no workbench window is active, since the dialog's parent shell is
        // later found through the active window.
        if( RSCPlugin.getRSCPlugin().getWorkbench().getActiveWorkbenchWindow() == null )
			return;
		IStructuredSelection selection = null;
		if (window != null) {
			selection = (IStructuredSelection) window.getActivePage().getSelection();
		} else {
			selection = getStructuredSelection();
		}
		NewSchemaWizard rewiz = new NewSchemaWizard();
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

		// More than one selected item disables the action.
		if(selection.size() > 1)
			return false;

		Object selObj = selection.getFirstElement();

		// An empty selection gives a null first element, which fails this instanceof test and
		// falls through to false; any item that is not a database is rejected the same way.
		if ( selObj instanceof RDBDatabase )
			return ((RDBDatabase)selObj).allowSchemas();
		return false;		
	}
}
