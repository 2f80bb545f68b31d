// Stand-in for the Eclipse 2.1 workbench: the page of a window, holding the views and the editor area.
package org.eclipse.ui;

import org.eclipse.core.resources.IFile;

public interface IWorkbenchPage extends ISelectionService {
	IWorkbenchWindow getWorkbenchWindow();

	/** The view the user worked in last, or null. */
	IWorkbenchPart getActivePart();

	/** Opens the file in a read-only text tab of the editor area, whatever the editor id. */
	IEditorPart openEditor(IFile input, String editorId) throws PartInitException;

	/** The open view with that id, or null. */
	IViewPart findView(String viewId);

	/** Brings the view forward, creating it when it is not open yet. */
	IViewPart showView(String viewId) throws PartInitException;
}
