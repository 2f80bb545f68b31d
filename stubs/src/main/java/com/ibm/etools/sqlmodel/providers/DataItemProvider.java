// Stand-in for the sqlmodel providers plug-in: the common part of the item providers of the data trees (name as text, kind icon, change notifications).
package com.ibm.etools.sqlmodel.providers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.provider.ViewerNotification;

public abstract class DataItemProvider extends ItemProviderAdapter implements IStructuredItemContentProvider, ITreeItemContentProvider, IItemLabelProvider {

	protected DataItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/** The ProvidersPlugin icon kind of the object. */
	protected abstract String getImageKind(Object object);

	public Collection getChildren(Object object) {
		return Collections.EMPTY_LIST;
	}

	public Collection getElements(Object object) {
		return getChildren(object);
	}

	public boolean hasChildren(Object object) {
		return !getChildren(object).isEmpty();
	}

	/** The object's name. */
	public String getText(Object object) {
		EObject eObject = (EObject) object;
		EStructuralFeature name = eObject.eClass().getEStructuralFeature("name"); //$NON-NLS-1$
		Object value = name == null ? null : eObject.eGet(name);
		return value == null ? "" : value.toString(); //$NON-NLS-1$
	}

	public Object getImage(Object object) {
		return ProvidersPlugin.getImageDescriptor(getImageKind(object));
	}

	/** Any change of the object refreshes its node, children and label. */
	public void notifyChanged(Notification notification) {
		if (!notification.isTouch())
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, true));
	}

	/** The factory that the views hold, which knows the item providers of every kind. */
	protected AdapterFactory getRootAdapterFactory() {
		return adapterFactory instanceof ComposeableAdapterFactory ? ((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory() : adapterFactory;
	}

	/** The elements of the list that are of the type, leaving out references whose documents could not be read. */
	public static List select(List list, Class type) {
		List result = new ArrayList();
		for (Iterator i = list.iterator(); i.hasNext();) {
			Object o = i.next();
			if (type.isInstance(o) && !((EObject) o).eIsProxy())
				result.add(o);
		}
		return result;
	}
}
