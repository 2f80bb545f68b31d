// Stand-in for the Eclipse 2.1 workbench: ids of the standard actions and menu groups.
package org.eclipse.ui;

public interface IWorkbenchActionConstants {
	String MB_ADDITIONS = "additions"; //$NON-NLS-1$

	String DELETE = "delete"; //$NON-NLS-1$

	String COPY = "copy"; //$NON-NLS-1$

	String CUT = "cut"; //$NON-NLS-1$

	String PASTE = "paste"; //$NON-NLS-1$
}
