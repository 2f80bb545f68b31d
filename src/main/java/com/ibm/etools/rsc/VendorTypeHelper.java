/*
 * Keeps the vendor type recorded for each SQL file, passing lookups, updates and key generation to
 * a shared VendorTypeHelperBase. The default vendor type lives in the plugin preference store and
 * is pushed to the base at construction and on every change. RSCPlugin loads the file-to-type
 * table from its state location at startup and saves it at shutdown. A failed load blocks the
 * later save. When a file has no recorded type and a shell is given, a SetVendorTypeWizard dialog
 * is opened for it.
 */
package com.ibm.etools.rsc;

import com.ibm.etools.rsc.core.ui.util.VendorTypeHelperBase;
import com.ibm.etools.rsc.ui.wizards.SetVendorTypeWizard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class VendorTypeHelper {

	public static final String copyright = "(c) Copyright Examplesoft 2000, 2001, 2002.";

	private static final String DEFAULT_VENDOR_TYPE = "DEFAULT_VENDOR_TYPE";
	/**
	 * File name, under the plugin state location, of the saved table.
	 */
	private static final String VENDOR_TYPE_FILE = "fvt.map";   //$NON-NLS-1$

	private VendorTypeHelperBase helperBase;
	/**
	 * Maps file key strings to Integer vendor types. It is taken from the base at construction;
	 * loading fills it and saving writes it out.
	 */
	private Hashtable fileVendorTypeTable;
	private static VendorTypeHelper instance = null;
	/**
	 * Set when loading throws. Once set, every later save on this instance returns at once.
	 */
	private boolean loadError;	// Indicator of loadError

	/**
	 * Needs RSCPlugin to exist already, because the default type is read from its preference
	 * store. helperBase is assigned first because setDefaultVendorType uses it.
	 */
	private VendorTypeHelper() {
		helperBase = VendorTypeHelperBase.getInstance();
		helperBase.setDefaultVendorType(getDefaultVendorType());
		fileVendorTypeTable = helperBase.getFileVendorTypeTable();
		loadError = false;
	}

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static VendorTypeHelper getInstance() {
		if (instance == null) {
			instance = new VendorTypeHelper();
		}
		return instance;
	}

	public int getDefaultVendorType() {
		IPreferenceStore store =
			RSCPlugin.getRSCPlugin().getPreferenceStore();
		// On a store without the key, 18 is written first, so getInt reads a stored value.
		if (!store.contains(DEFAULT_VENDOR_TYPE))
			setDefaultVendorType(18);
		return store.getInt(DEFAULT_VENDOR_TYPE);
	}

	public void setDefaultVendorType(int vendorType) {
		RSCPlugin.getRSCPlugin()
			.getPreferenceStore()
			.setValue(DEFAULT_VENDOR_TYPE, vendorType);
		helperBase.setDefaultVendorType(vendorType);
	}

	public int retrieveVendorType(IFile file) {
		return retrieveVendorType(file, null);
	}
    
	public int retrieveVendorType(String uri) {
		return retrieveVendorType(uri, null);
	}
	public int retrieveVendorType(IFile file, Shell shell) {
		return retrieveVendorType(generateFileKey(file), shell);
	}

	public int retrieveVendorType(String uri, Shell shell) {
		if (uri != null) {
			int vendorType = getVendorType(uri);
			// A negative result from the base means no type is recorded for this key.
			if(vendorType >= 0) {
				return vendorType;
			} else {
				//Popup a wizard to retrieve vendorType!
				if (shell != null) {
					Vector sqlFiles = new Vector();
					// The uri is used as a workspace path for the wizard. After the dialog closes,
					// control falls through to the default below, and the type for uri is not
					// looked up again.
					sqlFiles.add(ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(uri)));
					SetVendorTypeWizard wizard = new SetVendorTypeWizard(sqlFiles);
					wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
					wizard.setNeedsProgressMonitor(false);
					WizardDialog dialog = new WizardDialog(shell, wizard);
					dialog.create();
					dialog.getShell().setText(
						RSCPlugin.getString("RSC_NEW_WIZARD_WINDOWTITLE_UI_"));
					dialog.open();
				}
			}
		}
		// Reached for a null uri, for an unrecorded uri with no shell, and after the wizard
		// closes.
		return getDefaultVendorType();
	}

	public int getVendorType(IFile file) {
		return getVendorType(generateFileKey(file));
	}

	public int getVendorType(String uri) {
		return helperBase.getVendorType(uri);
	}

	public void setVendorType(IFile file, int vendorType) {
		setVendorType(generateFileKey(file), vendorType);
	}

	public void setVendorType(String uri, int vendorType) {
		helperBase.setVendorType(uri, vendorType);
	}

	public void updateFile(IFile oldFile, IFile newFile) {
		helperBase.updateFile(oldFile, newFile);
	}

	public void updateFile(String oldPath, String newPath) {
		helperBase.updateFile(oldPath, newPath);
	}

	public void removeFile(IFile file) {
		helperBase.removeFile(file);
	}

	public void removeFile(String uri) {
		helperBase.removeFile(uri);
	}

	public void loadFileVendorTypeTable() {
		IPath location = RSCPlugin.getRSCPlugin().getStateLocation().append(VENDOR_TYPE_FILE);
		try {
			File file = new File(location.toOSString());
			if (!file.exists())
				return;

			// The table is cleared only once a saved file exists, so with no file it keeps its
			// current entries.
			fileVendorTypeTable.clear();
			
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			FileInputStream fis = null;

			try {
				fis = new FileInputStream(file);
				int result = 0;
				// Reads in 1024-byte chunks until read returns -1. A zero-length read just loops
				// again.
				while (result >= 0) {
					byte[] b = new byte[1024];
					result = fis.read(b);
					if (result > 0)
						bytes.write(b, 0, result);
				}
			} finally {
				if (fis != null)
					fis.close();
			}

			// If parsing throws partway through, the entries added so far stay in the table and
			// loadError is set.
			parseFileVendorTypeTable(bytes.toString());
		} catch (Exception e) {
			loadError = true;
		}
	}

	public void saveFileVendorTypeTable() {
		// Do nothing if there is an loadError in loadFileVendorTypeTable();
		if (loadError)
			return;

		IPath location = RSCPlugin.getRSCPlugin().getStateLocation().append(VENDOR_TYPE_FILE);
		try {
			File file = new File(location.toOSString());
			// The old file is always removed first, so an empty table leaves no file behind.
			if (file.exists())
				file.delete();

			if (fileVendorTypeTable.size() == 0)
				return;

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				// getBytes and the toString() of the bytes read in loading both use the platform
				// default charset.
				fos.write(serializeFileVendorTypeTable().getBytes());
			} finally {
				if (fos != null)
					fos.close();
			}
		} catch (Exception e) {
		}
	}

	public String generateFileKey(IFile sqlFile) {
		return helperBase.generateFileKey(sqlFile);
	}

	public String generateFileKey(IPath path) {
		return helperBase.generateFileKey(path);
	}

	private String serializeFileVendorTypeTable() {
		if (fileVendorTypeTable == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		Enumeration keys = fileVendorTypeTable.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			int value = ((Integer) fileVendorTypeTable.get(key)).intValue();
			sb.append("@@").append(key).append("@@").append(value); //$NON-NLS-2$ //$NON-NLS-1$
		}
		return sb.toString();
	}

	private void parseFileVendorTypeTable(String data) {
		// Each '@' is a delimiter and runs of them are skipped, so "@@/P/a.sql@@3" yields the
		// tokens "/P/a.sql" and "3". Keys therefore must not contain '@'.
		StringTokenizer st = new StringTokenizer(data, "@@", false); //$NON-NLS-1$

		int count = st.countTokens();
		// An odd or too-small token count cannot pair keys with values. The table, cleared before
		// reading, then stays empty.
		if (count < 2 || count % 2 != 0)
			return;

		while (st.hasMoreElements()) {
			String path = st.nextToken();
			String vendorStr = st.nextToken();
			// trim() strips surrounding whitespace. A non-number throws, and the load sets
			// loadError.
			Integer vendor = new Integer(vendorStr.trim());

			// A later duplicate path replaces the earlier vendor type.
			fileVendorTypeTable.put(path, vendor);
		}
	}
}
