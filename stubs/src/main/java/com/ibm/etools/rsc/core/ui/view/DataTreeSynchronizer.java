// Stand-in for the core.ui plug-in: keeps a DataTree in step with the workspace files and the shared model documents.
package com.ibm.etools.rsc.core.ui.view;

import com.ibm.etools.sqlmodel.SQLModelPlugin;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.swt.widgets.Display;

/**
 * The workspace stand-in sends no change events, so the tree reads the workspace again every
 * second, and soon after a document enters or leaves the shared resource set. Each node whose
 * children changed notifies its viewer.
 */
public class DataTreeSynchronizer {
	private static final int PERIOD = 1000;

	private final DataTree tree;
	private final Display display;
	private boolean disposed;
	private boolean pending;

	private final Runnable tick = new Runnable() {
		public void run() {
			if (disposed)
				return;
			try {
				tree.refresh();
			} finally {
				display.timerExec(PERIOD, this);
			}
		}
	};

	private final Adapter documentListener = new AdapterImpl() {
		public void notifyChanged(Notification notification) {
			if (notification.getFeatureID(ResourceSet.class) != ResourceSet.RESOURCE_SET__RESOURCES || pending || display.isDisposed())
				return;
			pending = true;
			display.asyncExec(new Runnable() {
				public void run() {
					pending = false;
					if (!disposed)
						tree.refresh();
				}
			});
		}
	};

	public DataTreeSynchronizer(DataTree tree) {
		this.tree = tree;
		this.display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		display.timerExec(PERIOD, tick);
		SQLModelPlugin.getResourceSet().eAdapters().add(documentListener);
	}

	public void dispose() {
		disposed = true;
		SQLModelPlugin.getResourceSet().eAdapters().remove(documentListener);
		if (!display.isDisposed())
			display.timerExec(-1, tick);
	}
}
