// Stand-in for the Eclipse 2.1 workbench: the base of views and editors.
package org.eclipse.ui.part;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;

public abstract class WorkbenchPart implements IWorkbenchPart, IAdaptable {
	private IWorkbenchPartSite site;

	protected WorkbenchPart() {
	}

	public abstract void createPartControl(Composite parent);

	public abstract void setFocus();

	/**
	 * Empty here; the Eclipse base class also releases its listeners and title image.
	 */
	public void dispose() {
	}

	public IWorkbenchPartSite getSite() {
		return site;
	}

	protected void setSite(IWorkbenchPartSite site) {
		this.site = site;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
