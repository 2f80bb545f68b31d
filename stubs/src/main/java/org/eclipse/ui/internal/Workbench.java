// Stand-in for the Eclipse 2.1 workbench: the workbench, holding the one window the launcher opens.
package org.eclipse.ui.internal;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;

public class Workbench implements IWorkbench {
	private static final Workbench INSTANCE = new Workbench();
	private WorkbenchWindow window;

	private Workbench() {
	}

	public static Workbench getInstance() {
		return INSTANCE;
	}

	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return window;
	}

	void setWindow(WorkbenchWindow window) {
		this.window = window;
	}
}
