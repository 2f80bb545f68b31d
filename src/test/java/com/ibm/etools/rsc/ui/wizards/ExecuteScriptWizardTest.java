package com.ibm.etools.rsc.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rsc.VendorTypeHelper;
import com.ibm.etools.rsc.core.ui.widgets.FolderBrowseGroup;
import com.ibm.etools.rsc.ui.actions.ExecuteScriptAction;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/**
 * Execute script from the Data Definition view, as the action opens the wizard; the helpers run
 * the actions of that view and drive the dialogs they open.
 */
public class ExecuteScriptWizardTest extends WizardDriver {
	static final String TABLES = "CREATE TABLE DEPT (DEPTNO INTEGER NOT NULL, NAME VARCHAR(30), PRIMARY KEY (DEPTNO));\n"
			+ "CREATE TABLE EMP (EMPNO INTEGER NOT NULL, DEPTNO INTEGER, PRIMARY KEY (EMPNO),\n"
			+ "  FOREIGN KEY (DEPTNO) REFERENCES DEPT (DEPTNO));\n"
			+ "CREATE VIEW STAFF AS SELECT EMPNO FROM EMP;\n";

	@Test
	public void executesAScriptIntoANewDatabase() throws Throwable {
		String bad = "CREATE TABLE BAD (";
		for (int i = 0; i < 30; i++)
			bad += "COLUMN" + i + " INTEGER, ";
		int view = TABLES.indexOf("CREATE VIEW");
		File ws = open("P/s.sql", TABLES + bad + "PRIMARY KEY ID);\n", "P/v.sql", TABLES.substring(view));
		IFile file = file("/P/s.sql");
		String[] error = new String[1];
		run(file, dialog -> {
			error[0] = WizardDriver.field(dialog, "message");
			dialog.close();
		});
		// Only the end of a long parser text is shown.
		assertTrue(error[0], error[0].contains("s.sql could not be parsed:\n...") && error[0].contains("found \"ID\""));
		assertFalse(error[0], error[0].contains("CREATE TABLE BAD"));

		file.setContents(new ByteArrayInputStream(TABLES.getBytes()), true, false, null);
		run(file, into("NEWDB", "NULLID"));

		RDBDatabase db = (RDBDatabase) find(node(ResourcesPlugin.getWorkspace().getRoot().getProject("P")),
				o -> o instanceof RDBDatabase && "NEWDB".equals(((RDBDatabase) o).getName()));
		assertNotNull("the view shows the new database", db);
		// A file with no vendor type of its own takes the default.
		assertSame(RDBSchemaFactoryImpl.getVendorFor(VendorTypeHelper.getInstance().getDefaultVendorType()), db.getDomain());
		Object emp = find(db, o -> o instanceof RDBTable && "EMP".equals(((RDBTable) o).getName()));
		assertNotNull("the view shows the table", emp);
		String columns = "";
		for (Object column : content().getChildren(emp))
			columns += ((ILabelProvider) viewer().getLabelProvider()).getText(column) + ";";
		assertTrue(columns, columns.startsWith("EMPNO") && columns.contains(";DEPTNO"));
		assertNotNull(find(db, o -> o instanceof RDBTable && "DEPT".equals(((RDBTable) o).getName())));

		// The documents, read afresh: EMP's foreign key points at DEPT's primary key.
		ResourceSet set = new ResourceSetImpl();
		set.setResourceFactoryRegistry(SQLModelPlugin.getResourceSet().getResourceFactoryRegistry());
		set.setURIConverter(SQLModelPlugin.getResourceSet().getURIConverter());
		assertTrue(new File(ws, "P/NEWDB.dbxmi").isFile());
		RDBTable saved = (RDBTable) set.getResource(URI.createURI("P/NEWDB_NULLID_EMP.tblxmi"), true).getContents().get(0);
		assertEquals(2, saved.getColumns().size());
		RDBReferenceByKey fk = null;
		for (Object group : saved.getNamedGroup())
			if (group instanceof RDBReferenceByKey)
				fk = (RDBReferenceByKey) group;
		assertEquals("DEPT", fk.getTarget().getTable().getName());
		assertTrue(new File(ws, "P/NEWDB_NULLID_STAFF.tblxmi").isFile());
		// The schema's document lists the tables and the view added to it after it was made.
		String tables = "";
		for (Object t : ((RDBSchema) set.getResource(URI.createURI("P/NEWDB_NULLID.schxmi"), true).getContents().get(0)).getTables())
			tables += ((RDBAbstractTable) t).getName() + ";";
		assertEquals("DEPT;EMP;STAFF;", tables);

		// A run with no schema takes none from the run before.
		run(file, into("LIB3", ""));
		assertFalse(new File(ws, "P/LIB3_NULLID.schxmi").exists());

		// Two scripts run together, the first without a ';' after its last statement.
		file.setContents(new ByteArrayInputStream(TABLES.substring(0, view - 2).getBytes()), true, false, null);
		ExecuteScriptAction action = new ExecuteScriptAction();
		action.selectionChanged(new StructuredSelection(new Object[] { node(file), node(file("/P/v.sql")) }));
		drive(action, into("TWO", "NULLID"));
		assertTrue(new File(ws, "P/TWO_NULLID_STAFF.tblxmi").isFile());
	}

	/** Fills the target page with the folder /P, the database and the schema, and runs the three statements, all checked. */
	static Driver into(String database, String schema) {
		return dialog -> {
			WizardDialog wizard = (WizardDialog) dialog;
			IWizardPage target = wizard.getCurrentPage();
			((FolderBrowseGroup) WizardDriver.field(target, "fbg")).getFolderNameField().setText("/P");
			((Combo) WizardDriver.field(target, "databaseCmb")).setText(database);
			((Combo) WizardDriver.field(target, "schemaCmb")).setText(schema);
			WizardDriver.next(wizard);
			Tree tree = ((TreeViewer) WizardDriver.field(wizard.getCurrentPage(), "treeViewer")).getTree();
			assertEquals(3, tree.getItemCount());
			for (TreeItem item : tree.getItems())
				assertTrue(item.getText(), item.getChecked());
			WizardDriver.finish(wizard);
		};
	}

	static IFile file(String path) {
		return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(path));
	}

	/** Runs Execute Script on the file, selected in the Data Definition view. */
	static void run(IFile file, Driver... drivers) throws Throwable {
		ExecuteScriptAction action = new ExecuteScriptAction();
		action.selectionChanged(new StructuredSelection(node(file)));
		assertTrue(action.isEnabled());
		drive(action, drivers);
	}

	static TreeViewer viewer() {
		return ((DBAResourceNavigator) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.findView("com.ibm.etools.rsc.ui.view.DBAResourceNavigator")).getResourceViewer();
	}

	static ITreeContentProvider content() {
		return (ITreeContentProvider) viewer().getContentProvider();
	}

	/** The Data Definition view's node of the resource. */
	static Object node(IResource resource) {
		return find(viewer().getInput(), o -> o instanceof RSCResource
				&& ((RSCResource) o).getResource().getFullPath().equals(resource.getFullPath()));
	}

	/** The first node below parent in the view's content that passes the test. */
	static Object find(Object parent, Predicate<Object> test) {
		for (Object child : content().getChildren(parent)) {
			Object found = test.test(child) ? child : find(child, test);
			if (found != null)
				return found;
		}
		return null;
	}

	interface Driver {
		void drive(Dialog dialog) throws Exception;
	}

	/**
	 * Runs the action; each dialog it opens goes, in order, to the next driver, inside the
	 * dialog's own event loop. A failing driver closes its dialog; one left open is closed after
	 * 30 seconds.
	 */
	static void drive(IAction action, Driver... drivers) throws Throwable {
		Display display = Display.getCurrent();
		List<Shell> seen = new ArrayList<>();
		Throwable[] failure = new Throwable[1];
		boolean[] over = new boolean[1];
		long end = System.currentTimeMillis() + 30000;
		display.timerExec(20, new Runnable() {
			public void run() {
				if (over[0])
					return;
				display.timerExec(20, this);
				for (Shell shell : display.getShells()) {
					if (shell.isDisposed() || !shell.isVisible() || !(shell.getData() instanceof Dialog))
						continue;
					if (System.currentTimeMillis() > end || seen.size() >= drivers.length && !seen.contains(shell)) {
						failure[0] = new AssertionError("dialog left open: " + shell.getText());
						shell.close();
					} else if (!seen.contains(shell)) {
						seen.add(shell);
						try {
							drivers[seen.size() - 1].drive((Dialog) shell.getData());
						} catch (Throwable t) {
							failure[0] = t;
							if (!shell.isDisposed())
								shell.close();
						}
						return;
					}
				}
			}
		});
		action.run();
		over[0] = true;
		while (display.readAndDispatch())
			;	// what the action left for the event loop, such as the views' updates
		if (failure[0] != null)
			throw failure[0];
		assertEquals("dialogs opened", drivers.length, seen.size());
	}
}
