// Stand-in for the Eclipse 2.1 workbench: walks the structure of what is being imported.
package org.eclipse.ui.wizards.datatransfer;

import java.io.InputStream;
import java.util.List;

public interface IImportStructureProvider {
	List getChildren(Object element);

	InputStream getContents(Object element);

	String getFullPath(Object element);

	String getLabel(Object element);

	boolean isFolder(Object element);
}
