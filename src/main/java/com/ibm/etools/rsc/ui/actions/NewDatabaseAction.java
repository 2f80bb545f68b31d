/*
 * Opens the new-database wizard for an item chosen in the resource navigator. run() takes its
 * selection from the active page of the inherited window when that field is set, otherwise from
 * the selection this action last received, and hands it to the wizard. updateSelection enables the
 * action only for a single selection that is empty, an open project, a folder inside an open
 * project, or one particular J2EE data group item provider.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.rsc.ui.wizards.NewDatabaseWizard;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.edit.provider.ItemProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * NewDatabaseAction
 */

public class NewDatabaseAction extends NewBaseToolbarAction  { 
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002."; //$NON-NLS-1$
	private RSCResource iRSCResource;
	public static final String ID = "com.ibm.etools.rsc.ui.actions.NewDatabaseAction"; //$NON-NLS-1$

	/**
	* Constructor
	* @param inViewer .
	* @param iShell .
	*/
	public NewDatabaseAction(DBAResourceNavigator inViewer, Shell iShell)  {
		super(RSCPlugin.getString("RSC_NEWDATABASEACTION_UI_")); //$NON-NLS-1$

		//From Action
		setToolTipText(RSCPlugin.getString("RSC_NEWDATABASEACTION_TOOLTIP_UI_")); //$NON-NLS-1$
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("NewRDBDatabase")); //$NON-NLS-1$

	}

	public NewDatabaseAction() {
		super(RSCPlugin.getString("RSC_NEWDATABASEACTION_UI_")); //$NON-NLS-1$

		//From Action
		setToolTipText(RSCPlugin.getString("RSC_NEWDATABASEACTION_TOOLTIP_UI_")); //$NON-NLS-1$
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("NewRDBDatabase")); //$NON-NLS-1$

	}

	/**
	* The action has been activated.
	*/
	public void run()
	{
		IStructuredSelection selection = null;
		// Prefers the page selection when the inherited window field is set, and otherwise falls
		// back to the selection tracked by the action itself.
		if (window != null) {
			selection = (IStructuredSelection) window.getActivePage().getSelection();
		} else {
			selection = getStructuredSelection();
		}
		NewDatabaseWizard rewiz = new NewDatabaseWizard(iRSCResource);
		rewiz.init(PlatformUI.getWorkbench(), selection);
		rewiz.setNeedsProgressMonitor(true);
		// The dialog is parented to the shell of the active workbench window.
		WizardDialog rewizdl = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell(),rewiz);

		rewizdl.create();
		rewizdl.getShell().setText(RSCPlugin.getString("RSC_NEW_WIZARD_WINDOWTITLE_UI_")); //$NON-NLS-1$
		rewizdl.open();
		return;
	}

	public String getID()
	{
		return ID;
	}
	/**
	* Updates the enablement state of the action
	* with respect to the given selection.
	*/
	public boolean updateSelection(IStructuredSelection selection)
	{
		if(!super.updateSelection(selection))
			return false;

		// Only a single selection qualifies; two or more items disable the action.
		if(selection.size() > 1)
			return false;

		Object selObj = selection.getFirstElement();
		// With nothing selected the first element is null, and the action is enabled.
		if (selObj==null)
			return true;
		if (selObj instanceof RSCResource) {
			IResource resource = ((RSCResource) selObj).getResource();
			// A project must itself be open, and a folder's owning project must be open; files and
			// any other resource type disable the action. For example, a folder inside a closed
			// project returns false.
			switch ( resource.getType() )  {
				case IResource.PROJECT:
					return ((IProject)resource).isOpen();
				case IResource.FOLDER:
					return ((IFolder)resource).getProject().isOpen();
				default:
					return false;
			}
		}
		else if (selObj instanceof ItemProvider)
		{
			// Matches the exact runtime class name, so a subclass of that provider class does not
			// qualify.
			return ((ItemProvider)selObj).getClass().getName().equals("com.ibm.etools.j2ee.provider.J2EEDataGrp");	 //$NON-NLS-1$
		}
		return false;
	}
}
