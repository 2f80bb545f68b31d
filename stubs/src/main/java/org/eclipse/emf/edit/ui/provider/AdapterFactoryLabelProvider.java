// Stand-in for the EMF edit UI label provider (not served for EMF edit 2.22): texts and images from the item providers of an adapter factory.
package org.eclipse.emf.edit.ui.provider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.provider.ComposedImage;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class AdapterFactoryLabelProvider implements ILabelProvider {
	protected AdapterFactory adapterFactory;
	/** Images made from the item providers' image objects (URL, URI or ImageDescriptor), disposed with this provider. */
	private final Map images = new HashMap();

	public AdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	public String getText(Object object) {
		Object p = adapterFactory.adapt(object, IItemLabelProvider.class);
		if (p instanceof IItemLabelProvider)
			return ((IItemLabelProvider) p).getText(object);
		return object == null ? "" : object.toString(); //$NON-NLS-1$
	}

	public Image getImage(Object object) {
		Object p = adapterFactory.adapt(object, IItemLabelProvider.class);
		return p instanceof IItemLabelProvider ? toImage(((IItemLabelProvider) p).getImage(object)) : null;
	}

	/** An Image as it is; a composed image by its first layer; a URL, URI or descriptor through the cache. */
	protected Image toImage(Object image) {
		if (image instanceof Image || image == null)
			return (Image) image;
		if (image instanceof ComposedImage) {
			List layers = ((ComposedImage) image).getImages();
			return layers.isEmpty() ? null : toImage(layers.get(0));
		}
		Image cached = (Image) images.get(image);
		if (cached == null) {
			ImageDescriptor descriptor = null;
			try {
				if (image instanceof ImageDescriptor)
					descriptor = (ImageDescriptor) image;
				else if (image instanceof URL)
					descriptor = ImageDescriptor.createFromURL((URL) image);
				else if (image instanceof URI)
					descriptor = ImageDescriptor.createFromURL(new URL(image.toString()));
			} catch (MalformedURLException e) {
				return null;
			}
			if (descriptor == null)
				return null;
			cached = descriptor.createImage();
			images.put(image, cached);
		}
		return cached;
	}

	public boolean isLabelProperty(Object element, String property) {
		return true;
	}

	public void addListener(ILabelProviderListener listener) {
	}

	public void removeListener(ILabelProviderListener listener) {
	}

	public void dispose() {
		for (Iterator it = images.values().iterator(); it.hasNext();)
			((Image) it.next()).dispose();
		images.clear();
	}
}
