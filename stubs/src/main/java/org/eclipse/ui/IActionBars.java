// Stand-in for the Eclipse 2.1 workbench: the menu, tool bar and status line of a view.
package org.eclipse.ui;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;

public interface IActionBars {
	/** The view menu. */
	IMenuManager getMenuManager();

	/** The view's local tool bar. */
	IToolBarManager getToolBarManager();

	/** The window's status line. */
	IStatusLineManager getStatusLineManager();

	void setGlobalActionHandler(String actionId, IAction handler);

	IAction getGlobalActionHandler(String actionId);
}
