/*
 * Supplies labels and icons for tree elements, handling RSCResource wrappers through the workbench
 * adapter of the resource they wrap and passing every other element to the EMF adapter-factory
 * label provider. Icons made for wrapped resources are cached by full workspace path, and dispose
 * releases them along with the superclass's resources.
 */
package com.ibm.etools.rsc.ui.view;

import com.ibm.etools.sqlmodel.providers.misc.RSCResource;

import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Provides label and icon for direct or indirect RDB resources.
 */
public class RSCAdapterFactoryLabelProvider extends AdapterFactoryLabelProvider {
	public static final String copyright = "(c) Copyright Example Corporation 2000, 2001, 2002.";

	/**
	 * The images this provider created, keyed by full workspace path; dispose() releases them.
	 */
	private Hashtable iconCache;

	/**
	 * Creates a label provider for resource.
	 */
	public RSCAdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
		iconCache = new Hashtable();
	}

	/**
	 * Method declared on AdapterFactoryLabelProvider.
	 */
	public Image getImage(Object element) {
		IResource resource = null;
		if (element instanceof RSCResource) {
			resource = ((RSCResource) element).getResource();
		}
		// A wrapper whose resource is null falls through to the EMF provider.
		if (resource != null && resource instanceof IAdaptable) {
			IWorkbenchAdapter adapter = (IWorkbenchAdapter) resource.getAdapter(IWorkbenchAdapter.class);
			if (adapter == null) {
				// A resource without a workbench adapter gets no icon instead of the EMF one.
				return null;
			} else {
				String resourceName = resource.getFullPath().toString();
				Image icon = (Image) iconCache.get(resourceName);
				// The first request for a path creates the image, and later requests for the same
				// path return that same image, which the cache owns until dispose.
				if (icon == null) {
					icon = adapter.getImageDescriptor(resource).createImage();
					iconCache.put(resourceName, icon);
				}

				return icon;
			}
		} else {
			return super.getImage(element);
		}
	}

	/**
	 * Releases the images created for resources.
	 */
	public void dispose() {
		for (Iterator i = iconCache.values().iterator(); i.hasNext();)
			((Image) i.next()).dispose();
		super.dispose();
	}

	/**
	 * Method declared on AdapterFactoryLabelProvider.
	 */
	public String getText(Object element) {
		IResource resource = null;
		if (element instanceof RSCResource) {
			resource = ((RSCResource) element).getResource();
		}
		if (resource != null && resource instanceof IAdaptable) {
			IWorkbenchAdapter adapter = (IWorkbenchAdapter) resource.getAdapter(IWorkbenchAdapter.class);
			// Returns null, not the EMF label, when the resource has no workbench adapter.
			return adapter == null ? null : adapter.getLabel(resource);
		} else {
			return super.getText(element);
		}
	}

}
