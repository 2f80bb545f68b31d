// Stand-in for the Eclipse 2.1 workbench: a part that can select and reveal elements.
package org.eclipse.ui.part;

import org.eclipse.jface.viewers.ISelection;

public interface ISetSelectionTarget {
	void selectReveal(ISelection selection);
}
