// Stand-in for the core.ui plug-in: gives the help context id of a data view's control.
package com.ibm.etools.rsc.core.ui.help;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.help.IContextComputer;

public class ControlContextComputer implements IContextComputer {
	private final String contextId;

	public ControlContextComputer(Control control, String contextId) {
		this.contextId = contextId;
	}

	public Object[] computeContexts(HelpEvent event) {
		return getLocalContexts(event);
	}

	public Object[] getLocalContexts(HelpEvent event) {
		return new Object[] { contextId };
	}
}
