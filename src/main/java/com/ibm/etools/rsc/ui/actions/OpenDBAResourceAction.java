package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.emf.workbench.plugin.EMFWorkbenchPlugin;
import com.ibm.etools.rdbschema.RDBAbstractColumn;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.ui.util.PageChangeHelper;
import com.ibm.etools.rsc.ui.util.ViewerRefreshHelper;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;
import com.ibm.etools.sqlquery.SQLStatement;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * This opens the proper editor for the RDBResource selected.
 */
public class OpenDBAResourceAction extends SelectionListenerAction {

	public static final String copyright = "(c) Copyright Example Vendor 2000, 2001, 2002."; //$NON-NLS-1$

	private Shell iShell;

	/** the tree viewer that the opened editor refreshes */
	private TreeViewer treeViewer;

	// id of action
	public static final String ID = "com.ibm.etools.rsc.ui.actions.OpenDBAResourceAction";  //$NON-NLS-1$

	private Vector selectionVector;

	IWorkbenchPage wbPage;

	/**
	 * Creates the action with a tree viewer for the opened editor to refresh
	 * @param     viewer
	 */
	public OpenDBAResourceAction(TreeViewer viewer) {
		// The no-argument constructor creates the selection vector before the viewer is stored.
		// Without a viewer, opened editors are given no viewer to refresh.
		this();
		this.treeViewer = viewer;
	}

	public OpenDBAResourceAction() {
		super(RSCPlugin.getString("RSC_OPENDBARESOURCEACTION_UI_"));  //$NON-NLS-1$
		setToolTipText(RSCPlugin.getString("RSC_OPENDBARESOURCEACTION_TOOLTIP_UI_"));  //$NON-NLS-1$
		// Set the image for the toolbar
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("open")); //$NON-NLS-1$
		selectionVector = new Vector();
	}

	/**
	 * Opens the proper editor for the RDBResource in the selection vector
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
		//open resource by selecting the correct editor by 
		//using the resource type.
		Object obj = null;
		String editorID = null;
		//Clone and iterate through a copy of the selection Vector because items in the original
		//selectionVector may get deleted while processing the Actions
		Vector tempVector = (Vector) selectionVector.clone();
		for (Iterator it = tempVector.iterator(); it.hasNext();) {
			Object curr = it.next();
			int tab = 0;

			// The casts and editor IDs below are chosen by the element's model type. An element
			// matching none of these branches keeps whatever obj and editorID the loop already
			// holds.
			if (curr instanceof com.ibm.etools.rdbschema.RDBDatabase) {
				obj = ((RDBDatabase) curr).eResource();
				editorID = "com.ibm.etools.rdbedit.editors.RDBDatabaseEditor"; //$NON-NLS-1$
			} else if (curr instanceof com.ibm.etools.rdbschema.RDBSchema) {
				obj = ((RDBSchema) curr).eResource();
				editorID = "com.ibm.etools.rdbedit.editors.RDBSchemaEditor"; //$NON-NLS-1$
			} else if (curr instanceof com.ibm.etools.rdbschema.RDBTable) {
				obj = ((RDBAbstractTable) curr).eResource();
				editorID = "com.ibm.etools.rdbedit.editors.RDBTableEditor"; //$NON-NLS-1$
			} else if (curr instanceof com.ibm.etools.rdbschema.RDBAbstractColumn) {
				obj = ((RDBColumn) curr).eResource();
				// An editor ID is set here only when the owning table is an RDBTable.
				if (((RDBAbstractColumn) curr).getOwningTable() instanceof RDBTable) {
					editorID = "com.ibm.etools.rdbedit.editors.RDBTableEditor"; //$NON-NLS-1$
				}
				// Tab 1 asks a PageChangeHelper editor to switch from its first page to the column
				// page. Tab is reset for each item, so the items after the column open on their first
				// page.
				tab = 1;
			} else if (curr instanceof SQLStatement) {
				obj = ((SQLStatement) curr).eResource();
				editorID = "com.ibm.etools.sqlbuilder.views.SQLBuilder"; //$NON-NLS-1$
			} else if (curr instanceof RSCResource) {
				obj = ((RSCResource) curr).getResource();
				// The extension is matched without regard to case, so "Query.Sql" opens the same
				// way as "query.sql". Any other extension returns from run, so selected items
				// after it are not opened.
				if (((IResource) obj).getFileExtension().equalsIgnoreCase("SQL") //$NON-NLS-1$
					|| ((IResource) obj).getFileExtension().equalsIgnoreCase("DDL")) //$NON-NLS-1$
					{
					IEditorDescriptor desc =
						WorkbenchPlugin
							.getDefault()
							.getEditorRegistry()
							.findEditor("com.ibm.etools.sqlscripteditor.SQLScriptEditor"); //$NON-NLS-1$
					// If the SQL script editor is not in the registry, the file still opens in the
					// default text editor.
					if (desc != null)
						editorID = desc.getId();
					else {
						editorID = "org.eclipse.ui.DefaultTextEditor"; //$NON-NLS-1$
					}
				} else
					return;
			}
			if ((obj == null) || (editorID == null)) {
				continue;
			}
			try {
				Object openFile = null;
				// RSCResources already give a workspace resource. EMF model objects are mapped
				// from their Resource to the backing workspace file.
				if (obj instanceof IResource) {
					openFile = obj;
				} else {
					openFile =
						EMFWorkbenchPlugin.getResourceHelper().getFile((Resource) obj);
				}
				IEditorPart editorPart =
					wbPage.openEditor((IFile) openFile, editorID);
				if ((tab != 0) && (editorPart instanceof PageChangeHelper)) {
					((PageChangeHelper) editorPart).doPageChange(tab);
				}

				if (editorPart instanceof ViewerRefreshHelper && treeViewer != null) {
					((ViewerRefreshHelper) editorPart).setViewerToRefresh(treeViewer);
				}

			} catch (Exception exc) {
				// A failure opens an error dialog for this item only. The loop then goes on to the
				// next selected item.
				MessageDialog.openError(
					wbPage.getWorkbenchWindow().getShell(),
					RSCPlugin.getString("RSC_OPENDBARESOURCEACTION_ERRTITLE_UI_"),  //$NON-NLS-1$
					exc.getMessage());
			} //end catch
		} // end for
	} //end run

	public String getID() {
		return ID;
	}
	/**
	 * Enables the Open action when the selection is viewable in a editor<br>.
	 * Open supports only for RSCResources and their specific items.
	 * 	     
	 * @return true if enabled, false otherwise. Disables the Action if
	 * one of the criteria fails (or).
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		//Note: Should use a Vector since adding elements
		//      that may be removed during processing.
		selectionVector.clear();

		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow win = workbench.getActiveWorkbenchWindow();
		// This captures the active page used by run. It is refreshed on each selection change made
		// while a window is active, so run expects updateSelection to have been called first.
		if (win != null)
			wbPage = win.getActivePage();
		//no selection
		if (!super.updateSelection(selection))
			return false;

		//Iterate through all of the selected objects
		for (Iterator it = getSelectedNonResources().iterator();
			it.hasNext();
			) {

			Object obj = it.next();

			// A single selected object that cannot be opened disables the whole action. A selected
			// RSCResource must pass isDDLFile to be accepted.
			if (obj instanceof RSCResource) {
				// DDL File etc
				if (RSCCoreUIUtil.isDDLFile((((RSCResource) obj).getResource().getFileExtension())))
					selectionVector.addElement(obj);
				else
					return false;
			} else
				//account for databases, tables, columns
				if ((obj instanceof com.ibm.etools.rdbschema.RDBDatabase)
					|| (obj instanceof com.ibm.etools.rdbschema.RDBTable)
					|| (obj instanceof com.ibm.etools.rdbschema.RDBColumn)
					|| (obj instanceof com.ibm.etools.rdbschema.RDBSchema)
					// query
					|| (obj instanceof SQLStatement)) {
						selectionVector.addElement(obj);
					}
				// not of one of criteria types above
				else
					return false;
		} //end for
		return true;
	}

}
