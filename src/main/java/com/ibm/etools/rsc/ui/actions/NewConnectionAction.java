/*
 * Offers a selection-driven action that opens the new-connection wizard in a dialog. The shell
 * passed to the constructor parents that dialog, and enablement follows the superclass check
 * alone, so any selection the superclass accepts enables the action.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.wizards.NewConnectionWizard;
import com.ibm.etools.rsc.ui.view.DBAExplorer;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class NewConnectionAction extends SelectionListenerAction  { 
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002."; //$NON-NLS-1$
	private Shell shell;
	private DBAExplorer iViewer;
	/**
	 * Identifier set on the action by setId in the constructor and also returned by getID, so both
	 * report the same value.
	 */
	public static final String ID = "com.ibm.etools.rsc.ui.actions.NewConnectionAction"; //$NON-NLS-1$

	/**
	* Constructor
	* @param viewer .
	* @param outerShell .
	*/
	public NewConnectionAction(DBAExplorer viewer, Shell outerShell)
	{
		super(RSCPlugin.getString("RSC_NEWCONNECTIONACTION_UI_")); //$NON-NLS-1$
		shell = outerShell;
		iViewer = viewer;
		//From Action
		setToolTipText(RSCPlugin.getString("RSC_NEWCONNECTIONACTION_TOOLTIP_UI_")); //$NON-NLS-1$
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("RDBConnection")); //$NON-NLS-1$

		setId(ID);
	}

	/**
	* The action has been activated.
	*/
	public void run()
	{
		NewConnectionWizard rewiz = new NewConnectionWizard();
		// The wizard is initialised with the workbench and the selection this action last received
		// before the dialog is built around it.
		rewiz.init(PlatformUI.getWorkbench(), getStructuredSelection());
		rewiz.setNeedsProgressMonitor(true);
		WizardDialog rewizdl = new WizardDialog(shell,rewiz);
		// create() builds the dialog's shell, which must exist before its title can be set; open()
		// then shows the wizard.
		rewizdl.create();
		rewizdl.getShell().setText(RSCPlugin.getString("RSC_NEW_WIZARD_WINDOWTITLE_UI_")); //$NON-NLS-1$
		rewizdl.open();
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
		// Adds no condition of its own: the result is exactly the superclass verdict.
		if(!super.updateSelection(selection))
			return false;

		return true;
	}
}
