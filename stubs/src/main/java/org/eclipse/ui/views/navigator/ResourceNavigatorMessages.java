// Stand-in for the Eclipse 2.1 workbench: the resource navigator's message texts (written for this project).
package org.eclipse.ui.views.navigator;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceNavigatorMessages {
	private static final ResourceBundle BUNDLE = new ListResourceBundle() {
		protected Object[][] getContents() {
			return new Object[][] {
				{ "DropAdapter.problemImporting", "Some files could not be imported." }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "DropAdapter.canNotDropOntoSelf", "A folder cannot be dropped onto itself." }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "DropAdapter.cancelled", "The import was cancelled." }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "DropAdapter.dropOperationError", "The drop failed: {0}" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "DropAdapter.overwriteQuery", "{0} already exists. Replace it?" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "DropAdapter.question", "Question" }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "DropAdapter.ok", "Done" }, //$NON-NLS-1$ //$NON-NLS-2$
			};
		}
	};

	private ResourceNavigatorMessages() {
	}

	/** The text for the key, or the key itself when there is none. */
	public static String getString(String key) {
		try {
			return BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/** The text for the key with {0}, {1}... replaced by the arguments. */
	public static String format(String key, Object[] args) {
		return MessageFormat.format(getString(key), args);
	}
}
