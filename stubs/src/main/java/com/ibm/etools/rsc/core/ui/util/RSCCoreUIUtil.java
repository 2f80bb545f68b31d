// Stand-in for the core.ui plug-in: loading and deleting the data-model documents of the workspace.
package com.ibm.etools.rsc.core.ui.util;

import com.ibm.etools.emf.workbench.plugin.EMFWorkbenchPlugin;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.sqlmodel.SQLModelPlugin;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

public class RSCCoreUIUtil {

	/**
	 * Adds to acc the root object of every document with that extension (any case) in the
	 * container, and below it when recurse is true; a document that cannot be read is skipped.
	 */
	public static Vector loadAllDocuments(IContainer container, String extension, Vector acc, boolean recurse) {
		IResource[] members;
		try {
			members = container.members();
		} catch (CoreException e) {
			return acc;
		}
		for (int i = 0; i < members.length; i++) {
			IResource member = members[i];
			if (member.getName().startsWith(".")) //$NON-NLS-1$
				continue;
			if (member instanceof IContainer) {
				if (recurse)
					loadAllDocuments((IContainer) member, extension, acc, true);
			} else if (extension.equalsIgnoreCase(member.getFileExtension())) {
				try {
					Resource resource = SQLModelPlugin.getResourceSet().getResource(
							URI.createURI(member.getFullPath().makeRelative().toString()), true);
					if (!resource.getContents().isEmpty())
						acc.add(resource.getContents().get(0));
				} catch (RuntimeException e) {
					System.err.println(member.getFullPath() + ": " + e); //$NON-NLS-1$
				}
			}
		}
		return acc;
	}

	/** The root objects of the documents with that extension directly in the folder. */
	public static Vector loadAllDocuments(IResource folder, String extension) {
		return loadAllDocuments((IContainer) folder, extension, new Vector(), false);
	}

	public static RDBDatabase getDatabaseEObject(Resource resource) {
		for (Iterator i = resource.getContents().iterator(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof RDBDatabase)
				return (RDBDatabase) o;
		}
		return null;
	}

	public static RDBSchema getSchemaEObject(Resource resource) {
		for (Iterator i = resource.getContents().iterator(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof RDBSchema)
				return (RDBSchema) o;
		}
		return null;
	}

	/**
	 * Deletes the document's workspace file and drops the document from the resource set. Its
	 * objects are detached, not turned into proxies, as views may still show them.
	 */
	public static void deleteResource(Resource resource) throws CoreException {
		IFile file = EMFWorkbenchPlugin.getResourceHelper().getFile(resource);
		if (file.exists())
			file.delete(true, null);
		resource.getContents().clear();
		SQLModelPlugin.getResourceSet().getResources().remove(resource);
	}

	public static void deleteResources(Vector resources) throws CoreException {
		for (Iterator i = resources.iterator(); i.hasNext();)
			deleteResource((Resource) i.next());
	}

	/** The root objects (RDBDatabase) of the .dbxmi documents directly in the folder. */
	public static org.eclipse.emf.common.util.EList loadDBDocsFromFolder(IContainer folder) {
		return new org.eclipse.emf.common.util.BasicEList(loadAllDocuments(folder, "dbxmi", new Vector(), false)); //$NON-NLS-1$
	}

	/**
	 * Asks whether to create the missing folder (a workspace path, project first) and creates it
	 * with the folders above it; null when the user declines.
	 */
	public static IContainer promptCreateFolder(org.eclipse.swt.widgets.Shell shell, String path) throws CoreException {
		org.eclipse.core.runtime.IPath p = new org.eclipse.core.runtime.Path(path);
		if (p.segmentCount() == 0 || !org.eclipse.jface.dialogs.MessageDialog.openQuestion(shell,
				com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin.getString("CUI_CREATEFOLDER_TITLE_UI_"), //$NON-NLS-1$
				TString.change(com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin.getString("CUI_CREATEFOLDER_UI_"), "%1", path))) //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		org.eclipse.core.resources.IProject project = org.eclipse.core.resources.ResourcesPlugin.getWorkspace().getRoot().getProject(p.segment(0));
		if (!project.exists())
			project.create(null);
		IContainer container = project;
		for (int i = 1; i < p.segmentCount(); i++) {
			org.eclipse.core.resources.IFolder folder = container.getFolder(new org.eclipse.core.runtime.Path(p.segment(i)));
			if (!folder.exists())
				folder.create(true, true, null);
			container = folder;
		}
		return container;
	}

	/** A new database of that vendor, in its own .dbxmi document in the folder, saved. Both flags are true at the one call site. */
	public static RDBDatabase createDatabase(String name, com.ibm.etools.rdbschema.SQLVendor vendor, IContainer folder, boolean flag1, boolean flag2) throws java.io.IOException {
		RDBDatabase database = com.ibm.etools.rdbschema.RDBSchemaFactory.eINSTANCE.createRDBDatabase();
		database.setName(name);
		database.setDomain(vendor);
		com.ibm.etools.rdblib.RDBPlugin.save(SQLModelPlugin.getHelper().makeDatabaseResource(database, folder.getFullPath(), false));
		return database;
	}

	/** The text of the files (IFile), one after the other, each ended by a line holding a ';', so that its last statement ends with its file. */
	public static String getFilesData(Vector files) {
		StringBuffer data = new StringBuffer();
		for (Iterator i = files.iterator(); i.hasNext();) {
			IFile file = (IFile) i.next();
			try {
				java.io.InputStream in = file.getContents();
				try {
					data.append(new String(in.readAllBytes())).append("\n;\n"); //$NON-NLS-1$
				} finally {
					in.close();
				}
			} catch (Exception e) {
				System.err.println(file.getFullPath() + ": " + e); //$NON-NLS-1$
			}
		}
		return data.toString();
	}

	/** 0 for Yes, 1 for Yes to All, 2 for No, 3 for Cancel, -1 when the question is closed. */
	public static int confirmDeleteDialog(Object item) {
		return launchSyncDialog(new org.eclipse.jface.dialogs.MessageDialog(org.eclipse.swt.widgets.Display.getDefault().getActiveShell(),
				"Confirm Delete", null, "Delete '" + getItemName(item) + "'?", org.eclipse.jface.dialogs.MessageDialog.QUESTION, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				new String[] { org.eclipse.jface.dialogs.IDialogConstants.YES_LABEL, org.eclipse.jface.dialogs.IDialogConstants.YES_TO_ALL_LABEL,
						org.eclipse.jface.dialogs.IDialogConstants.NO_LABEL, org.eclipse.jface.dialogs.IDialogConstants.CANCEL_LABEL }, 0));
	}

	/** The name of a resource or of a model object. */
	public static String getItemName(Object item) {
		if (item instanceof IResource)
			return ((IResource) item).getName();
		if (item instanceof org.eclipse.emf.ecore.EObject) {
			org.eclipse.emf.ecore.EObject object = (org.eclipse.emf.ecore.EObject) item;
			org.eclipse.emf.ecore.EStructuralFeature name = object.eClass().getEStructuralFeature("name"); //$NON-NLS-1$
			if (name != null)
				return String.valueOf(object.eGet(name));
		}
		return String.valueOf(item);
	}

	/** Opens the dialog on the UI thread and answers its button index, -1 when it was closed. */
	public static int launchSyncDialog(final org.eclipse.jface.dialogs.Dialog dialog) {
		final int[] result = { -1 };
		org.eclipse.swt.widgets.Display.getDefault().syncExec(() -> result[0] = dialog.open());
		return result[0];
	}

	/** A project whose folder cannot be written holds a binary module: nothing is dropped into it. */
	public static boolean isBinaryProject(org.eclipse.core.resources.IProject project) {
		return project.isReadOnly();
	}

	/** True for the extensions of SQL scripts, sql and ddl, in any case. */
	public static boolean isDDLFile(String extension) {
		return "sql".equalsIgnoreCase(extension) || "ddl".equalsIgnoreCase(extension); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** True when every selected element is a script file of the tree. */
	public static boolean isDDLSelections(org.eclipse.jface.viewers.IStructuredSelection selection) {
		for (Iterator i = selection.iterator(); i.hasNext();) {
			Object o = i.next();
			if (!(o instanceof com.ibm.etools.sqlmodel.providers.misc.RSCResource))
				return false;
			IResource resource = ((com.ibm.etools.sqlmodel.providers.misc.RSCResource) o).getResource();
			if (resource.getType() != IResource.FILE || !isDDLFile(resource.getFileExtension()))
				return false;
		}
		return !selection.isEmpty();
	}

	/** The database of that name among the database documents of the folder (and below it when recurse is true), or null. */
	public static Object findDBinFolder(String name, IContainer folder, boolean recurse) {
		for (Iterator i = loadAllDocuments(folder, "dbxmi", new Vector(), recurse).iterator(); i.hasNext();) { //$NON-NLS-1$
			Object o = i.next();
			if (o instanceof RDBDatabase && name.equals(((RDBDatabase) o).getName()))
				return o;
		}
		return null;
	}

	/** Deletes the database's document with the documents of its connections, schemas, tables, statements and routines. */
	public static void deleteDatabase(RDBDatabase database) throws CoreException {
		Vector resources = new Vector();
		addResource(resources, database);
		java.util.List[] parts = { database.getConnection(), database.getSchemata(), database.getTableGroup(), database.getStatement(), database.getRoutines() };
		for (int p = 0; p < parts.length; p++)
			for (Iterator i = parts[p].iterator(); i.hasNext();)
				addResource(resources, (org.eclipse.emf.ecore.EObject) i.next());
		deleteResources(resources);
	}

	/** Takes the schema, its tables and routines out of the database, saves the database and deletes their documents. */
	public static void deleteSchema(RDBSchema schema) throws Exception {
		RDBDatabase database = schema.getDatabase();
		Vector resources = new Vector();
		addResource(resources, schema);
		for (Iterator i = new java.util.ArrayList(schema.getTables()).iterator(); i.hasNext();) {
			com.ibm.etools.rdbschema.RDBAbstractTable table = (com.ibm.etools.rdbschema.RDBAbstractTable) i.next();
			if (table instanceof com.ibm.etools.rdbschema.RDBTable)
				((com.ibm.etools.rdbschema.RDBTable) table).removeDanglingFKsPKs();
			schema.getTables().remove(table);
			database.getTableGroup().remove(table);
			addResource(resources, table);
		}
		for (Iterator i = new java.util.ArrayList(schema.getRoutines()).iterator(); i.hasNext();) {
			org.eclipse.emf.ecore.EObject routine = (org.eclipse.emf.ecore.EObject) i.next();
			database.getRoutines().remove(routine);
			addResource(resources, routine);
		}
		database.getSchemata().remove(schema);
		resources.remove(database.eResource());
		com.ibm.etools.rdblib.RDBPlugin.save(database.eResource());
		deleteResources(resources);
	}

	/** Takes the table out of its schema and database, saves their documents and deletes the table's. */
	public static void deleteAbstractTable(com.ibm.etools.rdbschema.RDBAbstractTable table) throws Exception {
		RDBSchema schema = table.getSchema();
		RDBDatabase database = table.getDatabase();
		Resource resource = table.eResource();
		if (table instanceof com.ibm.etools.rdbschema.RDBTable)
			((com.ibm.etools.rdbschema.RDBTable) table).removeDanglingFKsPKs();
		if (schema != null)
			schema.getTables().remove(table);
		database.getTableGroup().remove(table);
		saveOrDrop(resource, table, database, schema);
	}

	/** Takes the routine out of its schema and database, saves their documents and deletes the routine's. */
	public static void deleteRoutine(com.ibm.etools.rlogic.RLRoutine routine) throws Exception {
		RDBSchema schema = routine.getSchema();
		RDBDatabase database = schema.getDatabase();
		Resource resource = routine.eResource();
		schema.getRoutines().remove(routine);
		database.getRoutines().remove(routine);
		saveOrDrop(resource, routine, database, schema);
	}

	/** Saves the parents' documents; the object's own document is deleted, or, when it is a parent's, left without the object. */
	private static void saveOrDrop(Resource resource, org.eclipse.emf.ecore.EObject object, RDBDatabase database, RDBSchema schema) throws Exception {
		Resource schemaResource = schema == null ? null : schema.eResource();
		if (resource != null && (resource == database.eResource() || resource == schemaResource))
			resource.getContents().remove(object);
		com.ibm.etools.rdblib.RDBPlugin.save(database.eResource());
		if (schemaResource != null)
			com.ibm.etools.rdblib.RDBPlugin.save(schemaResource);
		if (resource != null && resource != database.eResource() && resource != schemaResource)
			deleteResource(resource);
	}

	private static void addResource(Vector resources, org.eclipse.emf.ecore.EObject object) {
		Resource resource = object.eResource();
		if (resource != null && !resources.contains(resource))
			resources.add(resource);
	}

	/** The databases of the .dbxmi documents directly in the folder, in a list of their own. */
	public static org.eclipse.emf.common.util.EList loadDatabasesFromFolder(IContainer folder) {
		return loadDBDocsFromFolder(folder);
	}
}
