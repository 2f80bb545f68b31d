package com.ibm.etools.rsc.ui.view;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.SelectionProviderAction;

/**
 * Superclass for actions that operate on the tree of a DBA resource navigator.
 * 
 */
public abstract class DBAResourceNavigatorAction extends SelectionProviderAction {
	public static final String copyright = "(c) Copyright Example Corporation 2000, 2001, 2002.";

	private DBAResourceNavigator navigator;

	/**
	 * Creates a new resource navigator action.
	 * 
	 * @param navigator
	 *            the navigator view that this action works for
	 * @param text
	 *            the string used as the text for the action, or null if there is
	 *            no text
	 */
	public DBAResourceNavigatorAction(DBAResourceNavigator navigator, String text) {
		// The navigator's viewer must already exist, so actions can only be built after
		// createPartControl has created it. The superclass tracks selection changes on that
		// viewer.
		super(navigator.getResourceViewer(), text);
		this.navigator = navigator;
	}

	/**
	 * Returns the navigator view for this action.
	 * 
	 * @return the resource navigator
	 */
	public DBAResourceNavigator getNavigator() {
		return navigator;
	}

	/**
	 * Returns the tree viewer of the navigator.
	 * 
	 * @return the tree viewer
	 */
	protected TreeViewer getResourceViewer() {
		return getNavigator().getResourceViewer();
	}

	/**
	 * Returns the shell to use in the UI.
	 * 
	 * @return the shell
	 */
	protected Shell getShell() {
		return getNavigator().getShell();
	}

	/**
	 * Returns the current workbench.
	 * 
	 * @return the current workbench
	 */
	public IWorkbench getWorkbench() {
		// Goes through the navigator's site, so it works only once the view has been given a site.
		return getNavigator().getSite().getWorkbenchWindow().getWorkbench();
	}

	/**
	 * Returns the workbench window of the navigator's site.
	 * 
	 * @return the workbench window
	 */
	public IWorkbenchWindow getWorkbenchWindow() {
		// Same precondition as getWorkbench: the navigator must already have a site.
		return getNavigator().getSite().getWorkbenchWindow();
	}
}
