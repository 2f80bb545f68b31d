// Stand-in for the Eclipse 2.1 workbench: the workbench's message texts (written for this project).
package org.eclipse.ui.internal;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WorkbenchMessages {
	private static final ResourceBundle BUNDLE = new ListResourceBundle() {
		protected Object[][] getContents() {
			return new Object[][] {
				{ "Information", "Information" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "PluginAction.disabledMessage", "This action is not available for the current selection." }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.checkTitle", "Confirm Rename" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.readOnlyCheck", "{0} is read-only. Rename it anyway?" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.resourceExists", "Name in Use" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.overwriteQuestion", "{0} already exists. Replace it?" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.progressMessage", "Renaming" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.text", "Re&name" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.toolTip", "Give the selected item a new name" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.progress", "Renaming..." }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.problemMessage", "The rename did not succeed." }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.problemTitle", "Rename Failed" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.nameMustBeDifferent", "The new name must differ from the current one." }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.nameExists", "Something with this name is already there." }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.inputDialogTitle", "Rename" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "RenameResourceAction.inputDialogMessage", "New name:" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "WorkbenchAction.internalError", "An unexpected error occurred." }, //$NON-NLS-1$ //$NON-NLS-2$
			};
		}
	};

	private WorkbenchMessages() {
	}

	/** The text for the key, or the key itself when there is none. */
	public static String getString(String key) {
		try {
			return BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
