/*
 * Opens the connection wizard in edit mode for the one selected database connection and, once the
 * user finishes with OK, refreshes that connection through RefreshConnectionAction.
 * updateSelection enables the action, and run then reads the same selection to set up the wizard.
 * The owning shell shows a wait cursor while the wizard and dialog are built.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.wizards.NewConnectionWizard;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * A SelectionListenerAction that displays the 
 * NewConnection wizard pre-populated 
 * with details of the connection to edit 
 */

public class EditConnectionAction extends SelectionListenerAction {

	private Shell shell;
	public static final String ID = "com.ibm.etools.rsc.ui.actions.EditConnectionAction";	//$NON-NLS-1$
	
	public EditConnectionAction(Shell s) {
		super(RSCPlugin.getString("RSC_EDITCONNECTIONACTION_UI_")); //$NON-NLS-1$
		shell = s;
		setToolTipText(RSCPlugin.getString("RSC_EDITCONNECTIONACTION_TOOLTIP_UI_")); //$NON-NLS-1$
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("RDBConnection")); //$NON-NLS-1$
		setId(ID);
	}
	
	public void run() {
		shell.setCursor(shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
		NewConnectionWizard wizard = new NewConnectionWizard();
		IStructuredSelection selection = getStructuredSelection();
		// An empty selection has no first element, so the wizard's init gets false for editing.
		boolean editing = selection.getFirstElement() != null;
		wizard.init(PlatformUI.getWorkbench(), selection, editing);
		wizard.setNeedsProgressMonitor(true);
		wizard.setLogging(true);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create(); 
		// The wait cursor is cleared after create() but before open(), because open() blocks until
		// the dialog closes and the busy cursor would otherwise stay up while the user works in
		// the wizard.
		shell.setCursor(null);
		dialog.getShell().setText(wizard.getWindowTitle());
		dialog.open();
		if (dialog.getReturnCode() == Window.OK) {
			// force the connection to refresh in the RDBModel
			RefreshConnectionAction refresh = new RefreshConnectionAction(shell);
			// The connection refreshed is the one the wizard reports from getExistingConnection.
			refresh.setConnection(wizard.getExistingConnection());
			refresh.run();
		}
	}
	
	public String getID(){
		return ID;
	}
	
	public boolean updateSelection(IStructuredSelection s){
		// The action is enabled only for exactly one selected element that resolves to an
		// RDBConnection, so selecting two connections disables it.
		if (s.size()==1){
			Object element = RSCCoreUIUtil.findRDBConnection(s);
			if ( element!=null && element instanceof RDBConnection) return true;
		}
		return false;
	}

}
