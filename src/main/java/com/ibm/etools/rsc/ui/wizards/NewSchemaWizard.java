/*
 * Wizard that creates a new schema inside a chosen database, then saves the database and the new
 * schema. init reads the first selected element to find a starting database and folder. addPages
 * passes that database and folder to the page, so init must run before addPages. performFinish
 * confirms the database file may be edited and loads its resource if needed. It then builds the
 * schema from the page's name and container and saves the database resource first, then the schema
 * resource.
 */
package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.emf.workbench.ReferencedXMIResourceImpl;
import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.ui.util.RSCUtil;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;
import com.ibm.etools.sqlmodel.providers.rdbschema.RSCStatementsFolder;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.provider.ItemProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * This is the entry point for creating a new RDBSchema from the workspace.
 */
public class NewSchemaWizard extends Wizard implements INewWizard {
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	private IWorkbench iWorkbench;
	private IStructuredSelection fSelection;
	private NewSchemaWizardPage fPage;
	private DBAResourceNavigator iViewer;
	private RSCResource iRSCResource;
	/**
	 * Starts empty, so the page gets an empty folder unless init finds a folder, project or
	 * database in the selection.
	 */
	private String iFolder = "";
	/**
	 * Holds the database found by init; performFinish replaces it with the page's chosen database,
	 * and again after a load.
	 */
	private RDBDatabase db = null;

	/**
	 * Constructor for NewSchemaWizard.
	 */
	public NewSchemaWizard() {
		super();
		setNeedsProgressMonitor(true);
	}

	/**
	 * Adding the page to the wizard.
	 */
	public void addPages() {
		fPage = new NewSchemaWizardPage("com.ibm.etools.rsc.ui.wizards.NewSchemaWizardPage", iFolder, db);
		addPage(fPage);
	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard.
	 */
	public boolean performFinish() {

		// create a wait cursor
		Shell shell = getShell();
		if (shell != null) {
			Display d = shell.getDisplay();
			Cursor cursor = d.getSystemCursor(SWT.CURSOR_WAIT);
			shell.setCursor(cursor);
		}

		// We do validateEdit on the resource to be modified so that a read-only
		// resource stops the operation before any model is changed.
		db = fPage.getDatabase();
		// Assumes the database's resource is a ReferencedXMIResourceImpl, since the workspace edit
		// check needs its backing file.
		IFile[] files = new IFile[] { ((ReferencedXMIResourceImpl)db.eResource()).getFile()};
		IStatus validateStatus = RDBPlugin.getWorkspace().validateEdit(files, shell);

		// Any severity other than OK stops the finish before any model is changed, and the wizard
		// stays open.
		if (!(validateStatus.getSeverity() == IStatus.OK)) {
			shell.setCursor(null);
			return false;
		}

		Resource r = db.eResource();
		// An unloaded resource has to be loaded first, and the database object is then read again
		// from it so the schema attaches to the loaded instance.
		if (!r.isLoaded()) {
			// Workspace path without its leading separator and with forward slashes, for example
			// "\proj\db\x.dbxmi" becomes "proj/db/x.dbxmi"; it is used only in the error message.
			String uri = ((ReferencedXMIResourceImpl)db.eResource()).getFile().getFullPath().toOSString()
				.substring(1).replace('\\', '/');
			try {
				r.load(null);
				db = RSCCoreUIUtil.getDatabaseEObject(r);
			} catch (Exception e) {
				shell.setCursor(null);
				MessageDialog.openError(shell, RSCPlugin.getString("RSC_LOADRESOURCE_TITLE_UI_"), uri + ": " + e.getMessage()); //$NON-NLS-1$
				return false;
			}
		}

		RDBSchema schema = RSCPlugin.getRSCPlugin().getRDBSchemaFactory().createRDBSchema();
		schema.setName(fPage.getSchemaName());
		schema.setDatabase(db);
		Resource schemaResource = SQLModelPlugin.getHelper().makeSchemaResource(schema, new Path(fPage.getContainerName()), false);

		// The database resource is saved before the schema resource.
		Resource[] resources = {db.eResource(), schemaResource};

		// The index is declared outside the loop so the catch block can name the resource whose
		// save failed. Saving stops at that resource, and the wizard still returns true.
		int i = 0;
		try {
			for (i = 0; i < resources.length; i++) {
				RDBPlugin.save(resources[i]);
			}
		} catch (Exception e) {
			String message = RSCCoreUIPlugin.getString("CUI_RESOURCESAVE_UI_") + " " + resources[i].getURI().toString();
			String details = RSCCoreUIPlugin.getString("CUI_SAVEERROR_UI_");
			message = message + details;
			MessageDialog.openError(Display.getCurrent().getActiveShell(), RSCCoreUIPlugin.getString("CUI_RESOURCESAVE_ERROR_"), message);
		}

		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {

		fSelection = selection;
		iWorkbench = workbench;

		// The selection is read only when the DBA explorer view is not active; otherwise db and
		// iFolder keep their defaults.
		if (!RSCUtil.isDBAExplorerViewActive(workbench)) {
			if (selection instanceof IStructuredSelection) {
				// only the first selected element is used
				Iterator it = selection.iterator();
				if (it.hasNext()) {
					Object element = it.next();
					if (element instanceof RDBDatabase)
						db = (RDBDatabase) element;

					else if (element instanceof RDBSchema)
						db = ((RDBSchema) element).getDatabase();

					else if (element instanceof RDBTable)
						db = ((RDBTable) element).getDatabase();

					else if (element instanceof RSCStatementsFolder)
						db = ((RSCStatementsFolder) element).getOwningDatabase();
					else if (element instanceof ItemProvider) {
						ItemProvider itemProvider = (ItemProvider) element;
						Object parent = itemProvider.getParent();
						// check while parent is an instance of ItemProvider also.
						Object old = null;
						// Climbs through ItemProvider parents until it reaches an RDBSchema or
						// null. If a parent is not an ItemProvider, it stays the same as old, and
						// the loop ends.
						while (!(parent instanceof RDBSchema) && parent != null && (old != parent)) {
							old = parent;
							if (parent instanceof ItemProvider) {
								ItemProvider superParent = (ItemProvider) parent;
								parent = superParent.getParent();
							}
						}
						if ((parent instanceof RDBSchema) && parent != null)
							db = ((RDBSchema) parent).getDatabase();
					}

					else {
						IResource selectedResource = null;
						if (element instanceof RSCResource) {
							selectedResource = ((RSCResource) element).getResource();
						}
						else if( element instanceof IResource ){
							selectedResource = (IResource)element;
						}
						// A selected file is ignored, and a folder or project supplies its full
						// path as the starting folder.
						if (selectedResource != null && selectedResource.getType() != IResource.FILE)
							iFolder = selectedResource.getFullPath().toString();
					}

					// A database found in any branch replaces the folder with the database's own
					// document path.
					if (db != null) {
						iFolder = db.getDocumentPath();
					}
				}
			}
		}

		// Add window title

		setDefaultPageImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("NewRDBSchemaWiz"));
		setWindowTitle(RSCPlugin.getString("RSC_NEW_WIZARD_WINDOWTITLE_UI_"));

	}

	/**
	 * @param navigator
	 */
	public void setViewer(DBAResourceNavigator navigator) {
		iViewer = navigator;

	}

}
