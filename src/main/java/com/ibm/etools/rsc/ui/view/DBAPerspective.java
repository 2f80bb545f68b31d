package com.ibm.etools.rsc.ui.view;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Perspective that lays out the DBA resource navigator, the DBA explorer, the
 * task list, the output view and the outline around the editor area.
 */
public class DBAPerspective implements IPerspectiveFactory {
	public static final String copyright = "(c) Copyright Example Corporation 2000, 2001, 2002.";

	/*
	 * (non-Javadoc) Method declared on IPerspectiveFactory.
	 */
	public void createInitialLayout(IPageLayout layout) {
		IFolderLayout folder;

		// Editors are placed for free.
		String editorArea = layout.getEditorArea();

		// Top left: DBA resource navigator and ResourceNavigator view
		folder = layout.createFolder("topLeft", IPageLayout.LEFT, (float) 0.25, editorArea); //$NON-NLS-1$
		folder.addView(ID_DBARESNAV);
		folder.addView(IPageLayout.ID_RES_NAV);

		// Placed relative to "topLeft", so that folder must be created first. With 0.55, the upper
		// folder keeps 55% of the left column and the explorer gets the lower 45%.
		folder = layout.createFolder("bottomLeft", IPageLayout.BOTTOM, (float) 0.55, "topLeft"); //$NON-NLS-1$
		folder.addView(ID_DBAEXPLORER);

		// Bottom: Task List view and output view
		folder = layout.createFolder("bottom", IPageLayout.BOTTOM, (float) 0.75, editorArea); //$NON-NLS-1$
		folder.addView(IPageLayout.ID_TASK_LIST);
		folder.addView("com.ibm.etools.outputview.OutputView"); //$NON-NLS-1$

		// Top right: Outline view
		folder = layout.createFolder("topRight", IPageLayout.RIGHT, (float) 0.75, editorArea); //$NON-NLS-1$
		folder.addView("org.eclipse.ui.views.ContentOutline"); //$NON-NLS-1$

		// New actions - folder wizard
		layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.folder");//$NON-NLS-1$
		layout.addActionSet("com.ibm.etools.rsc.RSCActionSet");//$NON-NLS-1$
	}

	private final static String ID_DBARESNAV = "com.ibm.etools.rsc.ui.view.DBAResourceNavigator";
	private final static String ID_DBAEXPLORER = "com.ibm.etools.rsc.ui.view.DBAExplorer";
}
