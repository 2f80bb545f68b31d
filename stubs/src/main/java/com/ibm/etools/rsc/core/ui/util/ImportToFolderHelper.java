// Stand-in for the core.ui plug-in: copies connections, databases, schemas, tables and routines into model documents of the workspace.
package com.ibm.etools.rsc.core.ui.util;

import com.ibm.etools.emf.workbench.ReferencedXMIResourceImpl;
import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBConnectionFilter;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlmodel.providers.misc.RSCCatalogRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Each object is copied with what it holds: a connection with its databases, a database with its
 * schemas, tables and routines, a schema with its tables and routines, a table with its columns
 * and keys. A database gets "<name>.dbxmi", a schema and a table their documents beside it, a
 * connection "<name>.conxmi"; a routine goes into the document of its schema, or of its database.
 * An object of the same name in the target is replaced. Every document touched is saved.
 */
public class ImportToFolderHelper {
	private Shell shell;
	private final Collection importedItems = new ArrayList();
	private final List resources = new ArrayList();

	public void setShell(Shell shell) {
		this.shell = shell;
	}

	/** The source objects imported so far. */
	public Collection getImportedItems() {
		return importedItems;
	}

	public void doImport(RDBConnection[] connections, IContainer folder, IProgressMonitor monitor) throws DataImportException {
		monitor.beginTask("", connections.length); //$NON-NLS-1$
		for (int i = 0; i < connections.length; i++) {
			RDBConnection connection = connections[i];
			URI uri = URI.createURI(folder.getFullPath().makeRelative().append(connection.getName() + ".conxmi").toString()); //$NON-NLS-1$
			confirmReplace(uri);
			RDBConnection copy = connection.getCopy();
			if (connection.getFilter() != null)
				copy.setFilter((RDBConnectionFilter) EcoreUtil.copy(connection.getFilter()));
			Resource resource = SQLModelPlugin.getResourceSet().getResource(uri, false);
			if (resource == null)
				resource = SQLModelPlugin.getResourceSet().createResource(uri);
			resource.getContents().clear();
			resource.getContents().add(copy);
			resources.add(resource);
			for (Iterator d = connection.getDatabase().iterator(); d.hasNext();)
				copy.getDatabase().add(copyDatabase((RDBDatabase) d.next(), folder));
			save(connection, monitor);
		}
		monitor.done();
	}

	public void doImport(RDBDatabase[] databases, IContainer folder, IProgressMonitor monitor) throws DataImportException {
		monitor.beginTask("", databases.length); //$NON-NLS-1$
		for (int i = 0; i < databases.length; i++) {
			confirmReplace(URI.createURI(folder.getFullPath().makeRelative().append(databases[i].getName() + ".dbxmi").toString())); //$NON-NLS-1$
			copyDatabase(databases[i], folder);
			save(databases[i], monitor);
		}
		monitor.done();
	}

	public void doImport(RDBSchema[] schemas, RDBDatabase target, IProgressMonitor monitor) throws DataImportException {
		monitor.beginTask("", schemas.length); //$NON-NLS-1$
		for (int i = 0; i < schemas.length; i++) {
			copySchema(schemas[i], target);
			save(schemas[i], monitor);
		}
		monitor.done();
	}

	public void doImport(RDBSchema[] schemas, String dbName, IContainer folder, IProgressMonitor monitor) throws DataImportException {
		doImport(schemas, database(dbName, schemas.length == 0 ? null : schemas[0].getDatabase(), folder), monitor);
	}

	public void doImport(RDBAbstractTable[] tables, RDBSchema target, IProgressMonitor monitor) throws DataImportException {
		importTables(tables, target.getDatabase(), target, monitor);
	}

	/** Into the schema of the source's schema name when the database has schemas, else into the database. */
	public void doImport(RDBAbstractTable[] tables, RDBDatabase target, IProgressMonitor monitor) throws DataImportException {
		RDBSchema source = tables.length == 0 ? null : tables[0].getSchema();
		importTables(tables, target, schema(target, source == null ? null : source.getName()), monitor);
	}

	public void doImport(RDBAbstractTable[] tables, String dbName, String schemaName, IContainer folder, IProgressMonitor monitor) throws DataImportException {
		RDBDatabase database = database(dbName, tables.length == 0 ? null : tables[0].getDatabase(), folder);
		importTables(tables, database, schema(database, schemaName), monitor);
	}

	public void doImport(RLRoutine[] routines, RDBSchema target, IProgressMonitor monitor) throws DataImportException {
		importRoutines(routines, target.getDatabase(), target, monitor);
	}

	public void doImport(RLRoutine[] routines, RDBDatabase target, String schemaName, IProgressMonitor monitor) throws DataImportException {
		importRoutines(routines, target, schema(target, schemaName), monitor);
	}

	public void doImport(RLRoutine[] routines, RDBDatabase target, IProgressMonitor monitor) throws DataImportException {
		importRoutines(routines, target, null, monitor);
	}

	public void doImport(RLRoutine[] routines, String dbName, String schemaName, IContainer folder, IProgressMonitor monitor) throws DataImportException {
		RDBDatabase database = database(dbName, routines.length == 0 ? null : databaseOf(routines[0]), folder);
		importRoutines(routines, database, schema(database, schemaName), monitor);
	}

	/** The database of a routine: its schema's, or the one of the DB Servers view that lists it. */
	public static RDBDatabase databaseOf(RLRoutine routine) {
		if (routine.getSchema() != null)
			return routine.getSchema().getDatabase();
		for (Iterator c = RSCCatalogRoot.instance().getElements().iterator(); c.hasNext();) {
			Object connection = c.next();
			for (Iterator d = ((RDBConnection) connection).getDatabase().iterator(); d.hasNext();) {
				RDBDatabase database = (RDBDatabase) d.next();
				if (database.getRoutines().contains(routine))
					return database;
			}
		}
		return null;
	}

	private void importTables(RDBAbstractTable[] tables, RDBDatabase database, RDBSchema schema, IProgressMonitor monitor) throws DataImportException {
		monitor.beginTask("", tables.length); //$NON-NLS-1$
		IPath folder = new Path(schema != null ? schema.getDocumentPath() : database.getDocumentPath());
		List copies = new ArrayList(copyAll(Arrays.asList(tables)));
		for (int i = 0; i < tables.length; i++) {
			RDBAbstractTable old = schema != null ? database.findAbstractTable(schema.getName() + "." + tables[i].getName()) : database.findAbstractTable(tables[i].getName()); //$NON-NLS-1$
			if (old != null)
				remove(old);
			RDBAbstractTable copy = (RDBAbstractTable) copies.get(i);
			copy.setDatabase(database);
			copy.setSchema(schema);
			tableResource(copy, folder);
			resources.add(database.eResource());
			if (schema != null)
				resources.add(schema.eResource());
		}
		// Saved once all copies have their documents, so the keys between them can be written.
		for (int i = 0; i < tables.length; i++)
			save(tables[i], monitor);
		monitor.done();
	}

	private void importRoutines(RLRoutine[] routines, RDBDatabase database, RDBSchema schema, IProgressMonitor monitor) throws DataImportException {
		monitor.beginTask("", routines.length); //$NON-NLS-1$
		for (int i = 0; i < routines.length; i++) {
			RLRoutine copy = (RLRoutine) EcoreUtil.copy(routines[i]);
			addRoutine(copy, database, schema);
			save(routines[i], monitor);
		}
		monitor.done();
	}

	private void addRoutine(RLRoutine routine, RDBDatabase database, RDBSchema schema) {
		Resource resource = schema != null ? schema.eResource() : database.eResource();
		if (schema != null)
			routine.setSchema(schema);
		else
			database.getRoutines().add(routine);
		resource.getContents().add(routine);
		resources.add(resource);
		if (schema == null)
			return;
		for (Iterator i = new ArrayList(schema.getRoutines()).iterator(); i.hasNext();) {
			RLRoutine old = (RLRoutine) i.next();
			if (old != routine && old.getName().equals(routine.getName()) && old.eClass() == routine.eClass()) {
				old.setSchema(null);
				EcoreUtil.remove(old);
			}
		}
	}

	/** A copy of the database, with its schemas, tables and routines, in new documents of the folder. */
	private RDBDatabase copyDatabase(RDBDatabase database, IContainer folder) {
		List originals = new ArrayList();
		originals.add(database);
		originals.addAll(database.getSchemata());
		originals.addAll(database.getTableGroup());
		originals.addAll(database.getRoutines());
		for (Iterator i = database.getSchemata().iterator(); i.hasNext();)
			originals.addAll(((RDBSchema) i.next()).getRoutines());
		Collection copies = copyAll(originals);
		RDBDatabase copy = (RDBDatabase) copies.iterator().next();
		IPath path = folder.getFullPath();
		resources.add(SQLModelPlugin.getHelper().makeDatabaseResource(copy, path, false));
		for (Iterator i = copy.getSchemata().iterator(); i.hasNext();)
			resources.add(SQLModelPlugin.getHelper().makeSchemaResource((RDBSchema) i.next(), path, false));
		for (Iterator i = copy.getTableGroup().iterator(); i.hasNext();)
			tableResource((RDBAbstractTable) i.next(), path);
		placeRoutines(copies, copy);
		return copy;
	}

	private void copySchema(RDBSchema schema, RDBDatabase target) {
		RDBSchema old = target.findSchema(schema.getName());
		if (old != null) {
			for (Iterator i = new ArrayList(old.getTables()).iterator(); i.hasNext();)
				remove((RDBAbstractTable) i.next());
			old.setDatabase(null);
		}
		List originals = new ArrayList();
		originals.add(schema);
		originals.addAll(schema.getTables());
		originals.addAll(schema.getRoutines());
		Collection copies = copyAll(originals);
		RDBSchema copy = (RDBSchema) copies.iterator().next();
		copy.setDatabase(target);
		IPath path = new Path(target.getDocumentPath());
		resources.add(SQLModelPlugin.getHelper().makeSchemaResource(copy, path, false));
		resources.add(target.eResource());
		for (Iterator i = copy.getTables().iterator(); i.hasNext();) {
			RDBAbstractTable table = (RDBAbstractTable) i.next();
			table.setDatabase(target);
			tableResource(table, path);
		}
		placeRoutines(copies, target);
	}

	/** Copies of the objects, whose references among them lead to the copies. */
	private static Collection copyAll(List originals) {
		EcoreUtil.Copier copier = new EcoreUtil.Copier();
		Collection copies = copier.copyAll(originals);
		copier.copyReferences();
		return copies;
	}

	/** Puts the routines among the copies into the documents of their schemas, or of the database. */
	private void placeRoutines(Collection copies, RDBDatabase database) {
		for (Iterator i = copies.iterator(); i.hasNext();) {
			Object copy = i.next();
			if (copy instanceof RLRoutine) {
				RLRoutine routine = (RLRoutine) copy;
				Resource resource = routine.getSchema() != null ? routine.getSchema().eResource() : database.eResource();
				resource.getContents().add(routine);
				resources.add(resource);
			}
		}
	}

	/** A table's document: the model's for a table, one of the same name for a view. */
	private void tableResource(RDBAbstractTable table, IPath folder) {
		if (table instanceof RDBTable) {
			resources.add(SQLModelPlugin.getHelper().makeTableResource((RDBTable) table, folder, false));
			return;
		}
		String name = table.getDatabase().getName() + "_" + (table.getSchema() == null ? "" : table.getSchema().getName() + "_") + table.getName() + ".tblxmi"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		URI uri = URI.createURI(folder.makeRelative().append(name).toString());
		Resource resource = SQLModelPlugin.getResourceSet().getResource(uri, false);
		if (resource == null)
			resource = SQLModelPlugin.getResourceSet().createResource(uri);
		resource.getContents().clear();
		resource.getContents().add(table);
		resources.add(resource);
	}

	/** Takes a table out of its database and schema, and its document out of the folder. */
	private void remove(RDBAbstractTable table) {
		if (table instanceof RDBTable)
			((RDBTable) table).removeDanglingFKsPKs();
		Resource resource = table.eResource();
		table.setSchema(null);
		table.setDatabase(null);
		try {
			if (resource != null)
				RSCCoreUIUtil.deleteResource(resource);
		} catch (Exception e) {
			resources.remove(resource);
		}
	}

	/** The database of that name in the folder, or a new one of the source's vendor. */
	private RDBDatabase database(String name, RDBDatabase source, IContainer folder) {
		for (Iterator i = RSCCoreUIUtil.loadAllDocuments(folder, "dbxmi").iterator(); i.hasNext();) { //$NON-NLS-1$
			RDBDatabase database = (RDBDatabase) i.next();
			if (database.getName().equals(name))
				return database;
		}
		RDBDatabase database = RDBSchemaFactory.eINSTANCE.createRDBDatabase();
		database.setName(name);
		database.setDomain(source == null ? null : source.getDomain());
		resources.add(SQLModelPlugin.getHelper().makeDatabaseResource(database, folder.getFullPath(), false));
		return database;
	}

	/** The database's schema of that name, made when missing; null for no name or a database without schemas. */
	private RDBSchema schema(RDBDatabase database, String name) {
		if (name == null || name.length() == 0 || !database.allowSchemas())
			return null;
		RDBSchema schema = database.findSchema(name);
		if (schema == null) {
			schema = RDBSchemaFactory.eINSTANCE.createRDBSchema();
			schema.setName(name);
			schema.setDatabase(database);
			resources.add(SQLModelPlugin.getHelper().makeSchemaResource(schema, new Path(database.getDocumentPath()), false));
			resources.add(database.eResource());
		}
		return schema;
	}

	/** Asks before a document in the way is replaced; No stops the import. */
	private void confirmReplace(URI uri) throws DataImportException {
		if (!ReferencedXMIResourceImpl.getFile(uri).exists())
			return;
		final String message = uri.toString() + " exists already. Do you want to replace it?"; //$NON-NLS-1$
		final boolean[] replace = new boolean[1];
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				replace[0] = MessageDialog.openQuestion(shell, "Import to Folder", message); //$NON-NLS-1$
			}
		});
		if (!replace[0])
			throw new DataImportException(null);
	}

	/** Saves the documents touched for one source object, which then counts as imported. */
	private void save(Object source, IProgressMonitor monitor) throws DataImportException {
		try {
			for (Iterator i = new LinkedHashSet(resources).iterator(); i.hasNext();)
				RDBPlugin.save((Resource) i.next());
		} catch (IOException e) {
			throw new DataImportException(e.getMessage());
		} finally {
			resources.clear();
		}
		importedItems.add(source);
		monitor.worked(1);
		if (monitor.isCanceled())
			throw new DataImportException(null);
	}
}
