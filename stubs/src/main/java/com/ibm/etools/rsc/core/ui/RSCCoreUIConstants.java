// Stand-in for the core.ui plug-in: which workspace files are data-model documents.
package com.ibm.etools.rsc.core.ui;

public class RSCCoreUIConstants {
	/** The extensions of the connection, database, schema and table documents. */
	private static final String[] DATA_VIEW_DOCS = { "conxmi", "dbxmi", "schxmi", "tblxmi" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	/** True for the extension (any case) of a data-model document; false for none. */
	public static boolean isDataViewDoc(String fileExtension) {
		for (int i = 0; i < DATA_VIEW_DOCS.length; i++)
			if (DATA_VIEW_DOCS[i].equalsIgnoreCase(fileExtension))
				return true;
		return false;
	}
}
