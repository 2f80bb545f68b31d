// Stand-in for the Eclipse 2.1 workbench: the site of a part in its page and window.
package org.eclipse.ui;

import org.eclipse.jface.viewers.ISelectionProvider;

public interface IWorkbenchSite {
	IWorkbenchWindow getWorkbenchWindow();

	/** The page's selection follows this provider while the part is active. */
	void setSelectionProvider(ISelectionProvider provider);
}
