// Stand-in for the Eclipse 2.1 workbench: asks whether an existing file may be overwritten.
package org.eclipse.ui.dialogs;

public interface IOverwriteQuery {
	String YES = "YES"; //$NON-NLS-1$

	String NO = "NO"; //$NON-NLS-1$

	String ALL = "ALL"; //$NON-NLS-1$

	String CANCEL = "CANCEL"; //$NON-NLS-1$

	/** Answers YES, NO, ALL or CANCEL for the file at that path. */
	String queryOverwrite(String pathString);
}
