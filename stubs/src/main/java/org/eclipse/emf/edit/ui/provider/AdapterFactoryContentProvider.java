// Stand-in for the EMF edit UI content provider (not served for EMF edit 2.22): tree content from the item providers of an adapter factory.
package org.eclipse.emf.edit.ui.provider;

import java.util.Collection;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.IViewerNotification;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * Provides only tree content and change listening; EMF's class of this name is also an
 * IPropertySourceProvider that supplies property sheet sources.
 */
public class AdapterFactoryContentProvider implements ITreeContentProvider, INotifyChangedListener {
	protected AdapterFactory adapterFactory;
	protected Viewer viewer;

	/** Listens to the factory's change notifications, which refresh the viewer. */
	public AdapterFactoryContentProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
		if (adapterFactory instanceof IChangeNotifier)
			((IChangeNotifier) adapterFactory).addListener(this);
	}

	public Object[] getElements(Object object) {
		Object p = adapterFactory.adapt(object, IStructuredItemContentProvider.class);
		return p instanceof IStructuredItemContentProvider ? toArray(((IStructuredItemContentProvider) p).getElements(object)) : new Object[0];
	}

	public Object[] getChildren(Object object) {
		Object p = adapterFactory.adapt(object, ITreeItemContentProvider.class);
		return p instanceof ITreeItemContentProvider ? toArray(((ITreeItemContentProvider) p).getChildren(object)) : new Object[0];
	}

	public boolean hasChildren(Object object) {
		Object p = adapterFactory.adapt(object, ITreeItemContentProvider.class);
		return p instanceof ITreeItemContentProvider && ((ITreeItemContentProvider) p).hasChildren(object);
	}

	public Object getParent(Object object) {
		Object p = adapterFactory.adapt(object, ITreeItemContentProvider.class);
		return p instanceof ITreeItemContentProvider ? ((ITreeItemContentProvider) p).getParent(object) : null;
	}

	private static Object[] toArray(Collection<?> c) {
		return c == null ? new Object[0] : c.toArray();
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = viewer;
	}

	public void dispose() {
		if (adapterFactory instanceof IChangeNotifier)
			((IChangeNotifier) adapterFactory).removeListener(this);
		viewer = null;
	}

	/** Refreshes the viewer on the display thread: the notified element, or everything. */
	public void notifyChanged(Notification notification) {
		Viewer v = viewer;
		Control control = v == null ? null : v.getControl();
		if (control == null || control.isDisposed())
			return;
		Runnable refresh = () -> {
			if (control.isDisposed())
				return;
			if (v instanceof StructuredViewer && notification instanceof IViewerNotification
					&& ((IViewerNotification) notification).getElement() != null) {
				IViewerNotification n = (IViewerNotification) notification;
				if (n.isContentRefresh())
					((StructuredViewer) v).refresh(n.getElement(), n.isLabelUpdate());
				else if (n.isLabelUpdate())
					((StructuredViewer) v).update(n.getElement(), null);
			} else {
				v.refresh();
			}
		};
		Display display = control.getDisplay();
		if (Display.getCurrent() == display)
			refresh.run();
		else
			display.asyncExec(refresh);
	}
}
