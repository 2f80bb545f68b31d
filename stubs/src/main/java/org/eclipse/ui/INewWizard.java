// Stand-in for the Eclipse 2.1 workbench: a wizard listed under File > New.
package org.eclipse.ui;

public interface INewWizard extends IWorkbenchWizard {
}
