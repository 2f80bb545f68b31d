// Stand-in for the Eclipse 2.1 workbench: an action delegate of a window's action set.
package org.eclipse.ui;

public interface IWorkbenchWindowActionDelegate extends IActionDelegate {
	void dispose();

	void init(IWorkbenchWindow window);
}
