// Stand-in for the sqlmodel providers plug-in: the common part of the item provider factories of the data trees.
package com.ibm.etools.sqlmodel.providers;

import com.ibm.etools.rdbschema.RDBSchemaPackage;

import java.util.Arrays;
import java.util.Collection;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.edit.provider.ChangeNotifier;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.Disposable;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;

/**
 * Makes one item provider per model object and passes their change notifications up to the
 * composed factory, whose content providers refresh the viewers. The relational, routine and
 * statement classes share one EPackage, so a composed factory hands every model object to the
 * first of these factories it holds.
 */
public abstract class DataItemProviderAdapterFactory extends AdapterFactoryImpl implements ComposeableAdapterFactory, IChangeNotifier, IDisposable {
	private static final Collection SUPPORTED_TYPES = Arrays.asList(new Object[] { IStructuredItemContentProvider.class,
			ITreeItemContentProvider.class, IItemLabelProvider.class });

	private ComposedAdapterFactory parentAdapterFactory;
	private final ChangeNotifier changeNotifier = new ChangeNotifier();
	private final Disposable adapters = new Disposable();

	/** The item provider of the object, or null when this factory does not handle its kind. */
	protected abstract Adapter createItemProvider(Notifier target);

	protected Adapter createAdapter(Notifier target) {
		Adapter adapter = createItemProvider(target);
		if (adapter != null)
			adapters.add(adapter);
		return adapter;
	}

	public boolean isFactoryForType(Object type) {
		return type == RDBSchemaPackage.eINSTANCE || SUPPORTED_TYPES.contains(type);
	}

	/** Item providers are found by their factory. */
	public Adapter adapt(Notifier notifier, Object type) {
		return super.adapt(notifier, this);
	}

	public Object adapt(Object object, Object type) {
		if (isFactoryForType(type)) {
			Object adapter = super.adapt(object, type);
			if (!(type instanceof Class) || ((Class) type).isInstance(adapter))
				return adapter;
		}
		return null;
	}

	public ComposeableAdapterFactory getRootAdapterFactory() {
		return parentAdapterFactory == null ? this : parentAdapterFactory.getRootAdapterFactory();
	}

	public void setParentAdapterFactory(ComposedAdapterFactory parentAdapterFactory) {
		this.parentAdapterFactory = parentAdapterFactory;
	}

	public void addListener(INotifyChangedListener listener) {
		changeNotifier.addListener(listener);
	}

	public void removeListener(INotifyChangedListener listener) {
		changeNotifier.removeListener(listener);
	}

	public void fireNotifyChanged(Notification notification) {
		changeNotifier.fireNotifyChanged(notification);
		if (parentAdapterFactory != null)
			parentAdapterFactory.fireNotifyChanged(notification);
	}

	/** Takes the item providers off their objects. */
	public void dispose() {
		adapters.dispose();
	}
}
