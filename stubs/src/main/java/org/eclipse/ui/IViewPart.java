// Stand-in for the Eclipse 2.1 workbench: a view.
package org.eclipse.ui;

public interface IViewPart extends IWorkbenchPart {
	void init(IViewSite site) throws PartInitException;

	IViewSite getViewSite();
}
