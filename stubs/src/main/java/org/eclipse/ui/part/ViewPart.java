// Stand-in for the Eclipse 2.1 workbench: the base of views.
package org.eclipse.ui.part;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;

public abstract class ViewPart extends WorkbenchPart implements IViewPart {
	protected ViewPart() {
	}

	public void init(IViewSite site) throws PartInitException {
		setSite(site);
	}

	public IViewSite getViewSite() {
		return (IViewSite) getSite();
	}
}
