// Stand-in for the Eclipse 2.1 workbench: the import structure of the file system (java.io.File elements).
package org.eclipse.ui.wizards.datatransfer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileSystemStructureProvider implements IImportStructureProvider {
	public static final FileSystemStructureProvider INSTANCE = new FileSystemStructureProvider();

	private FileSystemStructureProvider() {
	}

	public List getChildren(Object element) {
		File[] children = ((File) element).listFiles();
		return children == null ? new ArrayList() : new ArrayList(Arrays.asList(children));
	}

	/** The file's contents, or null when it cannot be read. */
	public InputStream getContents(Object element) {
		try {
			return new FileInputStream((File) element);
		} catch (IOException e) {
			return null;
		}
	}

	public String getFullPath(Object element) {
		return ((File) element).getPath();
	}

	public String getLabel(Object element) {
		File file = (File) element;
		String name = file.getName();
		return name.length() == 0 ? file.getPath() : name;
	}

	public boolean isFolder(Object element) {
		return ((File) element).isDirectory();
	}
}
