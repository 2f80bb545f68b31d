// Stand-in for the Eclipse 2.1 workbench: a workbench window.
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IWorkbenchWindow {
	Shell getShell();

	IWorkbenchPage getActivePage();

	IWorkbench getWorkbench();

	/** Closes the window: its parts are disposed, then the plug-ins are shut down. */
	boolean close();
}
