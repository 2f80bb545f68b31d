// Stand-in for the Eclipse 2.1 workbench: the layout a perspective factory fills.
package org.eclipse.ui;

public interface IPageLayout {
	String ID_EDITOR_AREA = "org.eclipse.ui.editorArea"; //$NON-NLS-1$

	String ID_RES_NAV = "org.eclipse.ui.views.ResourceNavigator"; //$NON-NLS-1$

	String ID_TASK_LIST = "org.eclipse.ui.views.TaskList"; //$NON-NLS-1$

	int LEFT = 1;

	int RIGHT = 2;

	int TOP = 3;

	int BOTTOM = 4;

	String getEditorArea();

	/**
	 * Places a new folder LEFT, RIGHT, TOP or BOTTOM of the reference part (a folder, a view or the
	 * editor area). The ratio is the share of the reference's space kept by the left or top side.
	 */
	IFolderLayout createFolder(String folderId, int relationship, float ratio, String refId);

	void addNewWizardShortcut(String id);

	void addActionSet(String actionSetId);
}
