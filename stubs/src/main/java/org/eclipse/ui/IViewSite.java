// Stand-in for the Eclipse 2.1 workbench: the site of a view.
package org.eclipse.ui;

public interface IViewSite extends IWorkbenchPartSite {
	IActionBars getActionBars();
}
