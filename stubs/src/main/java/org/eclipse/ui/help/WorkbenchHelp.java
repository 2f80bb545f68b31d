// Stand-in for the Eclipse 2.1 workbench: help contexts. No help system runs here, so each call does nothing.
package org.eclipse.ui.help;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Control;

public class WorkbenchHelp {
	private WorkbenchHelp() {
	}

	public static void setHelp(Control control, String contextId) {
	}

	public static void setHelp(Control control, IContextComputer computer) {
	}

	public static void setHelp(IAction action, String contextId) {
	}
}
