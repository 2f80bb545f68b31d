/*
 * Runs a four-page wizard that builds a new RDBTable and saves it together with the database,
 * schema and foreign-key documents it touches. init takes the database and schema from the first
 * selected element, addPages creates the empty table and the pages, and performFinish copies the
 * columns, primary key, name and comments from the pages into that table. Run on its own, the
 * wizard then checks write access, loads any unloaded documents, puts the table in its own
 * resource and saves everything. Inside an aggregate wizard it only attaches the table to the
 * database and schema given to the constructor.
 */
package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.emf.workbench.ReferencedXMIResourceImpl;
import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLConstraint;
import com.ibm.etools.rdbschema.SQLReference;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.util.RSCUtil;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.rsc.ui.wizards.utilities.RSCContentItem;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlmodel.providers.ProvidersPlugin;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.provider.ItemProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard to create a new RDBTable.
 */

public class NewTableWizard extends Wizard implements INewWizard {

	public static final String copyright= "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	private IWorkbench fDesktop;
	private IStructuredSelection fSelection;
	private DBAResourceNavigator fViewer; 
	private NewTableWizard_NamePage namePage;
	private NewTableWizard_ColsPage colsPage;
	private NewTableWizard_PKPage pkPage;
	private NewTableWizard_FKPage fkPage;

	/**
	 * Passed to the name page as the starting folder; it stays a single space unless the
	 * constructor or init replaces it.
	 */
	private String iFolder = " ";
	/**
	 * Null until the constructor or init supplies one; performFinish replaces it with the name
	 * page's choice and again with any reloaded copy.
	 */
	private RDBDatabase db = null;
	private RDBSchema schema;
	/**
	 * Created only in addPages, so performFinish and addPrimaryKey need addPages to have run
	 * first.
	 */
	private RDBTable table;
	private RSCCoreUIWidgetFactory iWidgetFactory = new RSCCoreUIWidgetFactory();
	/**
	 * When true, performFinish returns right after attaching the table and saves nothing.
	 */
	private boolean partOfAggregateWizard = false;

/**
 * NewTableWizard constructor.
 */

public NewTableWizard() {
	super();
	setNeedsProgressMonitor(true);
}

/**
 * NewTableWizard constructor used when invoked as part of an aggregate wizard.
 */

public NewTableWizard(RDBDatabase db, RDBSchema schema, String iFolder) {
	// Calling this() keeps the progress-monitor setting of the default constructor.
	this();
	partOfAggregateWizard = true;
	this.db = db;
	this.schema = schema;
	this.iFolder = iFolder;
}

/**
 * Adds the name, columns, primary key and foreign key pages to the wizard.
 */

public void addPages() {
	RDBSchemaFactory factory = RSCPlugin.getRSCPlugin().getRDBSchemaFactory();
	// A fresh table is made on each addPages call, and only the name page is handed it directly.
	table = factory.createRDBTable();
	namePage = new NewTableWizard_NamePage("com.ibm.etools.rsc.ui.wizards.NewTableWizard_NamePage", factory, db, schema, iFolder);
	namePage.setTable(table);
	addPage(namePage);
	colsPage = new NewTableWizard_ColsPage("com.ibm.etools.rsc.ui.wizards.NewTableWizard_ColsPage", factory);
	addPage(colsPage);
	pkPage = new NewTableWizard_PKPage("com.ibm.etools.rsc.ui.wizards.NewTableWizard_PKPage", factory);
	addPage(pkPage);
	fkPage = new NewTableWizard_FKPage("com.ibm.etools.rsc.ui.wizards.NewTableWizard_FKPage", factory);
	addPage(fkPage);
}

/**
 * Returns the namePage of this wizard.
 */

NewTableWizard_NamePage getNamePage() {
	return namePage;
}

/**
 * Returns the colsPage of this wizard.
 */

NewTableWizard_ColsPage getColsPage() {
	return colsPage;
}

/**
 * Returns the pkPage of this wizard.
 */

NewTableWizard_PKPage getPKPage() {
	return pkPage;
}

/**
 * Returns the fkPage of this wizard.
 */

NewTableWizard_FKPage getFKPage() {
	return fkPage;
}

/**
 * Override of this interface method is needed to
 * perform custom operations to finish up: the table is
 * built from the wizard pages and the affected resources are saved.
 *
 * @return boolean  true to dispose the wizard, false to leave
 * it active
 */

public boolean performFinish() {
	// Either page may refuse to move on; returning false keeps the wizard open.
	if (!colsPage.prepareToMoveOn()) return false;
	if (!fkPage.prepareToMoveOn()) return false;
	Shell shell = getShell();
	if (shell != null) {
		Display display = shell.getDisplay();
		shell.setCursor(display.getSystemCursor(SWT.CURSOR_WAIT));
	}
	// The name page's current choice overrides whatever init or the constructor set.
	db = namePage.getDatabase();
	if (db == null) {
			MessageDialog.openError(null, RSCPlugin.getString("RSC_WIZARD_ERRTITLE_UI_"), RSCPlugin.getString("RSC_NEWTBLWIZARD_DBNAME_ERROR_"));
			shell.setCursor(null);
			return false;
	}
	schema = namePage.getSchema();
	// -1 means no schema; otherwise the position lets a reloaded schema be put back into the same
	// slot of the database's schemata.
	int schemaIndex = -1;
	if (schema != null) {
		schemaIndex = db.getSchemata().indexOf(schema);
	}

	// Columns are added before the key is checked, so a refused primary key leaves the columns on
	// the table.
	if (!addColumns(table.getColumns()) || !addPrimaryKey()) {
		shell.setCursor(null);
		return false;
	}

	table.setName(namePage.getTableName());
	table.setComments(namePage.getComments());

	// When part of an aggregate wizard, only set the database and schema
	// on the new table and return without saving anything.
	if (partOfAggregateWizard) {
		table.setDatabase(db);
		if (schema != null) table.setSchema(schema);
		return true;
	}

	List fkeyRefDocs = fkPage.getForeignKeyRefDocs();

  	Resource[] resources;
 	// Starts at 2: one slot for the database and one last slot kept for the table resource made
 	// later. Example: with a schema and two foreign-key documents the array holds 5, and indices 0
 	// to 3 are filled here.
 	int count = 2;
	if (schema != null) {
	  	count++;
	  }
	resources = new Resource[count + fkeyRefDocs.size()];

	// Reused as the fill index; after the loop it points at the reserved last slot.
	count = 0;

	resources[count++] = db.eResource();
	if (schema != null)
	  	resources[count++] = schema.eResource();
	Iterator itr= fkeyRefDocs.iterator();
	while (itr.hasNext())
		resources[count++] = ((Resource) itr.next());

	// The last slot is still empty, so it is left out; each filled resource is cast to
	// ReferencedXMIResourceImpl to reach its file.
	IFile[] files = new IFile[resources.length - 1];
	for (int x = 0; x < resources.length - 1; x++) {
		files[x] = ((ReferencedXMIResourceImpl) resources[x]).getFile();
	}

	// Lets the workspace confirm the files may be changed, prompting on this shell; any severity
	// other than OK cancels Finish.
	IStatus rc = RDBPlugin.getWorkspace().validateEdit(files, shell);
	if (rc.getSeverity() != IStatus.OK) {
		shell.setCursor(null);
		return false;
	}

	// The database sits at index 0, before the schema, so reloading the database resets
	// schemaIndex before the schema document is loaded.
	for (int x = 0; x < resources.length - 1; x++) {
		Resource r = resources[x];
		if (!r.isLoaded()) {
			try {
				r.load(null);
				// The file suffix is compared without regard to case.
				if (r.getURI().toString().toUpperCase().endsWith("dbxmi".toUpperCase())) {
					db = RSCCoreUIUtil.getDatabaseEObject(r);
					if (schema != null) {
						// The schema is looked up by name in the reloaded database; if it is
						// missing, Finish is refused without a message.
						RDBSchema s = db.findSchema(schema.getName());
						if (s == null) {
							shell.setCursor(null);
							return false;
						}
						schemaIndex = db.getSchemata().indexOf(s);
					}
				} else if (r.getURI().toString().toUpperCase().endsWith("schxmi".toUpperCase())) {
					schema = RSCCoreUIUtil.getSchemaEObject(r);
					if (schemaIndex != -1) {
						// Replaces the entry so that the reloaded database refers to the reloaded
						// schema object.
						db.getSchemata().set(schemaIndex, schema);
					}
				}
				resources[x]= r;
			} catch (Exception e) {
				shell.setCursor(null);
				MessageDialog.openError(shell, RSCPlugin.getString("RSC_LOADRESOURCE_TITLE_UI_"), r.getURI() + ": " + e.getMessage()); //$NON-NLS-1$
				return false;
			}
		}
	}
	
	// Set only after loading, so the table points at the objects held in the loaded documents.
	table.setDatabase(db);
	if (schema != null) table.setSchema(schema);

	// The table gets its own resource in the name page's container folder, and it fills the slot
	// reserved earlier.
	Resource resource = SQLModelPlugin.getHelper().makeTableResource(table, new Path(namePage.getContainerName()), false);
	resources[count++] = resource;
	// Declared outside the loop so the catch knows which resource failed. Saving stops at that
	// resource, which is flagged as modified, later resources stay unsaved, and Finish still
	// returns true, so the wizard closes.
	int x = 0;
	try {
		for (; x < resources.length; x++) {
			RDBPlugin.save(resources[x]);
		}
	} catch (Exception e) {
		resources[x].setModified(true);
		String message = RSCCoreUIPlugin.getString("CUI_RESOURCESAVE_UI_") + " " + resources[x].getURI().toString();
		message = message + RSCCoreUIPlugin.getString("CUI_SAVEERROR_UI_");
		MessageDialog.openError(Display.getCurrent().getActiveShell(), RSCCoreUIPlugin.getString("CUI_RESOURCESAVE_ERROR_"), message);
	}

	return true;
}

/**
 * Override of this interface method is needed to
 * perform custom operations to initialize the wizard.
 * <p>
 * Default initialization sets the selection
 * </p>
 * @param workbench IWorkbench
 * @param selection IStructuredSelection
 */

public void init(IWorkbench workbench, IStructuredSelection selection) {
	fDesktop = workbench;
	fSelection = selection;

	// need to determine database from the first selected element
	// iff this wizard was not invoked from
	// the DBAExplorerView

	if (!RSCUtil.isDBAExplorerViewActive(workbench)) {
		// True for any non-null selection; a null selection skips the lookup.
		if (selection instanceof IStructuredSelection) {
			Iterator i= selection.iterator();
			if (i.hasNext()) {
				Object o = i.next();
				if (o instanceof ItemProvider) {
					// A navigator node counts only when its label equals the providers plugin's
					// Tables label; its parent then decides the schema and database.
					if (((ItemProvider) o).getText().equals(ProvidersPlugin.getString("SQLModel.providers.Tables"))) {
						Object parent = ((ItemProvider) o).getParent();
						if (parent instanceof RDBSchema) {
							schema = (RDBSchema) parent;
							db = schema.getDatabase();
							iFolder = db.getDocumentPath();
						} else if (parent instanceof RDBDatabase) {
							db = (RDBDatabase) parent;
							schema = null;
							iFolder = db.getDocumentPath();
						}
					}
				} else if (o instanceof RDBSchema) {
					schema = (RDBSchema) o;
					db = schema.getDatabase();
					iFolder = db.getDocumentPath();
				} else if (o instanceof RDBDatabase) {
					db = (RDBDatabase) o;
					schema = null;
					iFolder = db.getDocumentPath();
				}
			}
		}
	} 
	// reloadReferences may return a database and schema pair that replaces both fields; null keeps
	// them as they are.
	Object obj[] = RSCCoreUIPlugin.getRSCCoreUIPlugin().reloadReferences(db, schema);
	if (obj != null) {
		db = (RDBDatabase) obj[0];
		schema = (RDBSchema) obj[1];
	}
	setDefaultPageImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("NewRDBTableWiz"));
	setWindowTitle(RSCPlugin.getString("RSC_NEW_WIZARD_WINDOWTITLE_UI_"));
}

/**
 * Sets the navigator viewer of this wizard.
 *
 * @param viewer DBAResourceNavigator
 */
 
public void setViewer(DBAResourceNavigator viewer) {
  fViewer= viewer;
}

/**
 * Returns the RDBDatabase associated with this wizard
 * either directly or through the name page.
 *
 * @return  RDBDatabase
 */

RDBDatabase getDatabase() {
	// Falls back to the name page when neither the constructor nor init set a database.
	if (db == null) {
		return getNamePage().getDatabase();
	} else
		return db;
}

/**
 * Returns false so that callers can return it directly as the validation result.
 */
private boolean reportInvalidColumn(String message) {
	MessageDialog.openError(null, RSCPlugin.getString("RSC_WIZARD_ERRTITLE_UI_"), message);
	return false;
}

private boolean addColumns(EList tableColumns) {
	// Only the direct children of the tree root are read, and each TreeItem's data must be an
	// RSCContentItem.
	Vector children = colsPage.getChildrenOf(colsPage.getTreeRoot());
	for (int i = 0; i < children.size(); i++) {
		RDBColumn column = ((RSCContentItem) ((TreeItem) children.elementAt(i)).getData()).getColumn();
		try {
			tableColumns.add(column);
		} catch (Exception e) {
			// The failure goes to standard output, not to a dialog; columns added before it stay
			// in the list.
			String message = TString.change(RSCPlugin.getString("RSC_NEWTBLWIZARD_ADDCOL_EXC_"), "%1", e.toString());
			System.out.println(message);
			return false;
		}
	}
	return true;
}

/**
 * Returns false while the columns page or its tree does not exist yet.
 */
public boolean userAddedColumn() {
	if ((colsPage == null) || (colsPage.getTreeRoot() == null))
		return false;
	else
		return (colsPage.getChildrenOf(colsPage.getTreeRoot()).size() > 0);
}

private boolean addPrimaryKey() {
	SQLReference reference = pkPage.getPrimaryKeyObject();

	if (reference == null)	// no primary key, so nothing to add
		return true;

	List members = reference.getMembers();

	RDBSchemaFactory factory = pkPage.getEFactoryInstance();
	// A new constraint is made on each call and named after the reference.
	SQLConstraint constraint = factory.createSQLConstraint();
	constraint.setType("PRIMARYKEY");//$NON-NLS-1$
	constraint.setName(reference.getName());

	// Any member that allows null, or whose type is one of the large types below (compared without
	// case), rejects the key. Example: a column DOC of type clob gives the type message with
	// %1=DOC and %2=clob. Each column type must be an RDBPredefinedType.
	for (int i = 0; i < members.size(); i++) {
		RDBColumn column = (RDBColumn) members.get(i);
		if (column.isAllowNull()) 
			return reportInvalidColumn(TString.change(RSCPlugin.getString("RSC_NEWTBLWIZARD_NULLPKCOL_UI_"), "%1", column.getName())); //$NON-NLS-1$ //$NON-NLS-2$
		RDBPredefinedType predefinedType = (RDBPredefinedType) column.getType();
		if (predefinedType.getRenderedString().equalsIgnoreCase("BLOB") //$NON-NLS-1$
			|| predefinedType.getRenderedString().equalsIgnoreCase("CLOB") //$NON-NLS-1$
			|| predefinedType.getRenderedString().equalsIgnoreCase("DBCLOB") //$NON-NLS-1$
			|| predefinedType.getRenderedString().equalsIgnoreCase("LONG VARCHAR") //$NON-NLS-1$
			|| predefinedType.getRenderedString().equalsIgnoreCase("LONG VARGRAPHIC") //$NON-NLS-1$
			)
			return reportInvalidColumn(TString.change(TString.change(RSCPlugin.getString("RSC_NEWTBLWIZARD_PKCOLTYPE_UI_"), "%1", column.getName()), "%2", predefinedType.getRenderedString())); //$NON-NLS-1$ //$NON-NLS-2$
	}

	List constraints = table.getConstraints();
	// the constraint that an earlier, refused Finish added is replaced
	constraints.remove(reference.getConstraint());
	try {
		constraints.add(constraint);
	} catch (Exception e) {
		String message = TString.change(RSCPlugin.getString("RSC_NEWTBLWIZARD_ADDPK_EXC_"), "%1", e.toString());
		System.out.println(message);
		return false;
	}

	// Links the reference to its constraint, then registers the reference as a named group and as
	// the table's primary key.
	reference.setConstraint(constraint);

	List namedGroups = table.getNamedGroup();
	try {
		namedGroups.add(reference);
	} catch (Exception e) {
		String message = TString.change(RSCPlugin.getString("RSC_NEWTBLWIZARD_ADDNMGRP_EXC_"), "%1", e.toString());
		System.out.println(message);
		return false;
	}

	table.setPrimaryKey(reference);

	return true;
}

/**
 * Returns the single factory created with this wizard instance.
 */
public RSCCoreUIWidgetFactory getWidgetFactory() {
	return iWidgetFactory;
}

}
