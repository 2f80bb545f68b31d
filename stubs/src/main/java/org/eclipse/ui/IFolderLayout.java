// Stand-in for the Eclipse 2.1 workbench: a folder of stacked views in a page layout.
package org.eclipse.ui;

public interface IFolderLayout {
	/** Adds the view as a tab; ids that no plugin.xml declares are skipped when the page is built. */
	void addView(String viewId);
}
