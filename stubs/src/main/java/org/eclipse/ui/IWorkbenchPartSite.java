// Stand-in for the Eclipse 2.1 workbench: the site of a part.
package org.eclipse.ui;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;

public interface IWorkbenchPartSite extends IWorkbenchSite {
	String getId();

	/** No other plug-in contributes pop-up menu items here, so nothing is added to the menu. */
	void registerContextMenu(MenuManager menuManager, ISelectionProvider selectionProvider);
}
