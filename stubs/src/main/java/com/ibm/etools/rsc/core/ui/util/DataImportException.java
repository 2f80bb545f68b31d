// Stand-in for the core.ui plug-in: an import into a folder that failed (with a message) or that the user stopped (without one).
package com.ibm.etools.rsc.core.ui.util;

public class DataImportException extends Exception {
	public DataImportException(String message) {
		super(message);
	}
}
