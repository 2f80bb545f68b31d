// Stand-in for the Eclipse 2.1 workbench: computes the help contexts of a control.
package org.eclipse.ui.help;

import org.eclipse.swt.events.HelpEvent;

public interface IContextComputer {
	Object[] computeContexts(HelpEvent event);

	Object[] getLocalContexts(HelpEvent event);
}
