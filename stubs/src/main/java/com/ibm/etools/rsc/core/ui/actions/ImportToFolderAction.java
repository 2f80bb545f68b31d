// Stand-in for the core.ui plug-in: the action that copies the selected catalog objects of the DB Servers view into a workspace folder.
package com.ibm.etools.rsc.core.ui.actions;

import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rsc.core.ui.util.DataImportException;
import com.ibm.etools.rsc.core.ui.util.ImportToFolderHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Enabled for live connections, databases, schemas, tables and views, or routines, one kind at a
 * time. The folder is a workspace path ("Project/folder") in an existing project; missing folders
 * are made when the documents are written.
 */
public class ImportToFolderAction extends SelectionListenerAction {
	/**
	 * Asks for a workspace folder in an input dialog, then hands the selection, all of one kind,
	 * to the import helper under a progress dialog. For schemas, tables and routines it also
	 * passes the database and schema names that the helper takes. A helper failure with a message
	 * is shown in an error dialog, while one with no message, or a cancel, ends quietly.
	 */
	private static final String TITLE = "Import to Folder"; //$NON-NLS-1$
	private final Shell shell;

	public ImportToFolderAction(Shell shell) {
		super(TITLE + "..."); //$NON-NLS-1$
		setToolTipText("Copy the selected objects into model documents of a workspace folder"); //$NON-NLS-1$
		this.shell = shell;
	}

	protected boolean updateSelection(IStructuredSelection selection) {
		List selected = getSelectedNonResources();
		if (selected.isEmpty() || selected.size() != selection.size())
			return false;
		Class kind = kind(selected.get(0));
		for (Iterator i = selected.iterator(); i.hasNext();) {
			Object o = i.next();
			if (kind == null || !kind.isInstance(o) || (o instanceof RDBConnection && !((RDBConnection) o).isLive()))
				return false;
		}
		return true;
	}

	private static Class kind(Object o) {
		Class[] kinds = { RDBConnection.class, RDBDatabase.class, RDBSchema.class, RDBAbstractTable.class, RLRoutine.class };
		for (int i = 0; i < kinds.length; i++)
			if (kinds[i].isInstance(o))
				return kinds[i];
		return null;
	}

	public void run() {
		IResource[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		InputDialog dialog = new InputDialog(shell, TITLE, "Workspace folder (project/folder):", projects.length == 0 ? "" : projects[0].getName(), new IInputValidator() { //$NON-NLS-1$ //$NON-NLS-2$
			public String isValid(String text) {
				Path path = new Path(text.trim());
				if (path.segmentCount() == 0 || !ResourcesPlugin.getWorkspace().getRoot().getProject(path.segment(0)).exists())
					return "Give a folder in an existing project."; //$NON-NLS-1$
				return null;
			}
		});
		if (dialog.open() != Window.OK)
			return;
		Path path = new Path(dialog.getValue().trim());
		final IContainer folder = path.segmentCount() == 1 ? (IContainer) ResourcesPlugin.getWorkspace().getRoot().getProject(path.segment(0))
				: (IContainer) ResourcesPlugin.getWorkspace().getRoot().getFolder(path);
		final List selected = getSelectedNonResources();
		final ImportToFolderHelper helper = new ImportToFolderHelper();
		helper.setShell(shell);
		try {
			new ProgressMonitorDialog(shell).run(false, true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException {
					try {
						doImport(helper, selected, folder, monitor);
					} catch (DataImportException e) {
						if (e.getMessage() != null && e.getMessage().length() > 0)
							throw new InvocationTargetException(e);
					}
				}
			});
		} catch (InvocationTargetException e) {
			MessageDialog.openError(shell, TITLE, e.getTargetException().getMessage());
		} catch (InterruptedException e) {
		}
	}

	private static void doImport(ImportToFolderHelper helper, List selected, IContainer folder, IProgressMonitor monitor) throws DataImportException {
		Object first = selected.get(0);
		if (first instanceof RDBConnection)
			helper.doImport((RDBConnection[]) selected.toArray(new RDBConnection[selected.size()]), folder, monitor);
		else if (first instanceof RDBDatabase)
			helper.doImport((RDBDatabase[]) selected.toArray(new RDBDatabase[selected.size()]), folder, monitor);
		else if (first instanceof RDBSchema)
			helper.doImport((RDBSchema[]) selected.toArray(new RDBSchema[selected.size()]), ((RDBSchema) first).getDatabase().getName(), folder, monitor);
		else if (first instanceof RDBAbstractTable) {
			RDBAbstractTable table = (RDBAbstractTable) first;
			helper.doImport((RDBAbstractTable[]) selected.toArray(new RDBAbstractTable[selected.size()]), table.getDatabase().getName(),
					table.getSchema() == null ? "" : table.getSchema().getName(), folder, monitor); //$NON-NLS-1$
		} else {
			RLRoutine routine = (RLRoutine) first;
			RDBDatabase database = ImportToFolderHelper.databaseOf(routine);
			helper.doImport((RLRoutine[]) selected.toArray(new RLRoutine[selected.size()]), database.getName(),
					routine.getSchema() == null ? "" : routine.getSchema().getName(), folder, monitor); //$NON-NLS-1$
		}
	}
}
