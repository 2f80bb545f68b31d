// Stand-in for the Eclipse 2.1 workbench: the selection service of a page.
package org.eclipse.ui;

import org.eclipse.jface.viewers.ISelection;

public interface ISelectionService {
	/** The selection of the active part's selection provider; empty when there is none. */
	ISelection getSelection();
}
