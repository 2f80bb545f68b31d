// Stand-in for the Eclipse 2.1 workbench: a page of the Window > Preferences dialog.
package org.eclipse.ui;

import org.eclipse.jface.preference.IPreferencePage;

public interface IWorkbenchPreferencePage extends IPreferencePage {
	void init(IWorkbench workbench);
}
