// Stand-in for the Eclipse 2.1 workbench: the label and icon of an adaptable object (resources adapt to it).
package org.eclipse.ui.model;

import org.eclipse.jface.resource.ImageDescriptor;

public interface IWorkbenchAdapter {
	ImageDescriptor getImageDescriptor(Object object);

	String getLabel(Object object);
}
