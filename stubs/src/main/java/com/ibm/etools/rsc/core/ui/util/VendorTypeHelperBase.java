// Stand-in for the core.ui plug-in: the table of script files and their vendor types.
package com.ibm.etools.rsc.core.ui.util;

import java.util.Hashtable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;

public class VendorTypeHelperBase {
	private static VendorTypeHelperBase instance;

	/** File key to Integer vendor type. */
	private final Hashtable fileVendorTypeTable = new Hashtable();
	private int defaultVendorType;

	public static synchronized VendorTypeHelperBase getInstance() {
		if (instance == null)
			instance = new VendorTypeHelperBase();
		return instance;
	}

	public void setDefaultVendorType(int vendorType) {
		defaultVendorType = vendorType;
	}

	/** The live table. */
	public Hashtable getFileVendorTypeTable() {
		return fileVendorTypeTable;
	}

	/** The file's vendor type, or -1 when it has none. */
	public int getVendorType(String key) {
		Integer type = (Integer) fileVendorTypeTable.get(key);
		return type == null ? -1 : type.intValue();
	}

	public void setVendorType(String key, int vendorType) {
		fileVendorTypeTable.put(key, Integer.valueOf(vendorType));
	}

	public void updateFile(IFile oldFile, IFile newFile) {
		updateFile(generateFileKey(oldFile), generateFileKey(newFile));
	}

	/** Moves the entry to the new key. */
	public void updateFile(String oldKey, String newKey) {
		Object type = fileVendorTypeTable.remove(oldKey);
		if (type != null)
			fileVendorTypeTable.put(newKey, type);
	}

	public void removeFile(IFile file) {
		removeFile(generateFileKey(file));
	}

	public void removeFile(String key) {
		fileVendorTypeTable.remove(key);
	}

	public String generateFileKey(IFile file) {
		return generateFileKey(file.getFullPath());
	}

	/** The workspace path; '@' separates entries in the saved table, so it is left out of keys. */
	public String generateFileKey(IPath path) {
		return path.toString().replace('@', '_');
	}
}
