// Stand-in for the Eclipse 2.1 workbench: the workbench.
package org.eclipse.ui;

public interface IWorkbench {
	/** The one window while the launcher has it open, else null. */
	IWorkbenchWindow getActiveWorkbenchWindow();
}
