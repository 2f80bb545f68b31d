// Stand-in for the Eclipse 2.1 workbench: adapts resources to IWorkbenchAdapter (the name as label, drawn file, folder and project icons).
package org.eclipse.ui.internal;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class ResourceAdapterFactory implements IAdapterFactory {
	private static final ImageDescriptor FILE = icon(IResource.FILE);
	private static final ImageDescriptor FOLDER = icon(IResource.FOLDER);
	private static final ImageDescriptor PROJECT = icon(IResource.PROJECT);

	private static final IWorkbenchAdapter ADAPTER = new IWorkbenchAdapter() {
		// Every file gets the one page icon and every project the one project icon, whereas the
		// real workbench picks a file's icon from the editor registry by name and shows closed
		// projects with their own icon.
		public ImageDescriptor getImageDescriptor(Object object) {
			int type = ((IResource) object).getType();
			return type == IResource.FILE ? FILE : type == IResource.PROJECT ? PROJECT : FOLDER;
		}

		public String getLabel(Object object) {
			return ((IResource) object).getName();
		}
	};

	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		return adaptableObject instanceof IResource && adapterType == IWorkbenchAdapter.class ? adapterType.cast(ADAPTER) : null;
	}

	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IWorkbenchAdapter.class };
	}

	/** A 16x16 picture: a page for a file, a folder for a folder, a folder with a blue band for a project. */
	private static ImageDescriptor icon(int type) {
		ImageData data = new ImageData(16, 16, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		data.alphaData = new byte[16 * 16];
		for (int y = 0; y < 16; y++) {
			for (int x = 0; x < 16; x++) {
				int rgb = -1;
				if (type == IResource.FILE) {
					if (x >= 3 && x <= 12 && y >= 1 && y <= 14)
						rgb = x == 3 || x == 12 || y == 1 || y == 14 ? 0x707070 : y % 3 == 0 && x > 4 && x < 11 ? 0x9090B0 : 0xFFFFFF;
				} else {
					boolean tab = y >= 2 && y <= 3 && x >= 1 && x <= 6;
					boolean body = y >= 4 && y <= 13 && x >= 1 && x <= 14;
					if (tab || body) {
						boolean edge = x == 1 || y == 13 || (body && (x == 14 || y == 4)) || (tab && (x == 6 || y == 2));
						rgb = edge ? 0xA07818 : type == IResource.PROJECT && y >= 7 && y <= 8 ? 0x3A68C0 : 0xF2C850;
					}
				}
				if (rgb != -1) {
					data.setPixel(x, y, rgb);
					data.alphaData[y * 16 + x] = (byte) 255;
				}
			}
		}
		return ImageDescriptor.createFromImageDataProvider(zoom -> zoom == 100 ? data : null);
	}
}
