// Stand-in for the Eclipse 2.1 workbench: a wizard started by the workbench.
package org.eclipse.ui;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;

public interface IWorkbenchWizard extends IWizard {
	void init(IWorkbench workbench, IStructuredSelection selection);
}
