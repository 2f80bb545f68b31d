package com.ibm.etools.rsc.ui.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * The base of the New Database, New Schema and New Table actions. In the Data Definition view's
 * menus they follow the view's selection; on the tool bar of the data action set they are window
 * action delegates, and window is the window they serve.
 */
public abstract class NewBaseToolbarAction extends SelectionListenerAction implements IWorkbenchWindowActionDelegate {

	protected IWorkbenchWindow window;

	protected NewBaseToolbarAction(String text) {
		super(text);
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

	public void run(IAction action) {
		run();
	}

	/**
	 * The tool bar item is enabled as the action would be for the window's selection.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection)
			selectionChanged((IStructuredSelection) selection);
		else
			selectionChanged(StructuredSelection.EMPTY);
		action.setEnabled(isEnabled());
	}

	public void dispose() {
	}
}
