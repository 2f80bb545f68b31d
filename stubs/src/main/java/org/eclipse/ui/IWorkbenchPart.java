// Stand-in for the Eclipse 2.1 workbench: a part (view or editor).
package org.eclipse.ui;

import org.eclipse.swt.widgets.Composite;

public interface IWorkbenchPart {
	void createPartControl(Composite parent);

	void dispose();

	IWorkbenchPartSite getSite();

	void setFocus();
}
