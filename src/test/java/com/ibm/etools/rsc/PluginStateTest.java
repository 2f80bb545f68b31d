/*
 * Drives the whole plug-in through the workbench launcher against one temporary workspace, opened
 * once before the tests and closed once after, so every test sees what earlier ones left behind.
 * The restart test saves a connection, a file's vendor type and a custom filter, closes the
 * launcher, checks the files on disk, changes the in-memory state and reopens to see the saved
 * values return. Other tests set a vendor type through the preference page and through
 * SQLModelPlugin. One answers the unresolved-document dialog from a display timer while the test
 * pumps the event loop.
 */
package com.ibm.etools.rsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.Filter;
import com.ibm.etools.rdbschema.FilterElement;
import com.ibm.etools.rdbschema.FilterTarget;
import com.ibm.etools.rdbschema.FilterType;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.SQLVendorType;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rdbschema.impl.SQLPrimitivesImpl;
import com.ibm.etools.rsc.ui.filters.DataPreferenceHelper;
import com.ibm.etools.rsc.ui.preferences.VendorTypePreferencePage;
import com.ibm.etools.rsc.ui.view.DBAExplorerTest;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlmodel.providers.misc.RSCCatalogRoot;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.internal.Launcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in's start-up state: saved connections, file vendor types and filters across a
 * restart, the vendor type preference page, sqlmodel's two extension points.
 */
public class PluginStateTest {
	// The plug-in keeps its first instance for the life of the process: one workspace for all.
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static File workspace;

	@BeforeClass
	public static void start() throws Exception {
		// Proj is made on disk before the launcher opens; script() writes files straight into it
		// and then looks them up through the workspace root.
		workspace = tmp.newFolder("ws");
		new File(workspace, "Proj").mkdir();
		Launcher.open(new String[] { "-data", workspace.getPath() });
	}

	@AfterClass
	public static void stop() {
		Launcher.close();
	}

	/**
	 * Writes a one-statement DDL script into Proj and returns its workspace handle; getFile gives
	 * a handle by path whether or not the workspace has seen the file yet.
	 */
	private IFile script(String name) throws Exception {
		File file = new File(workspace, "Proj/" + name);
		// FileWriter opens without append, so calling this twice with one name leaves the same
		// single statement in the file.
		new FileWriter(file).append("CREATE TABLE T (ID INT);").close();
		return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path("Proj/" + name));
	}

	@Test
	public void restartKeepsConnectionsVendorTypesAndFilters() throws Exception {
		// Fills three stores that the plug-in writes on shutdown: a connection in the catalog, the
		// vendor type of a.sql, and the custom data-definition filter.
		RDBConnection connection = RDBSchemaFactory.eINSTANCE.createRDBConnection();
		connection.setName("local");
		connection.setDbName("rsctest");
		connection.setUserid("rsc");
		connection.setPassword("secret");
		connection.setUrl("jdbc:mariadb://localhost:3306/rsctest");
		// The driver is the first one the chosen vendor lists, so that vendor must list at least
		// one or get(0) throws.
		connection.setJdbcDriver((com.ibm.etools.rdbschema.JDBCDriver) RDBSchemaFactoryImpl.getVendorFor(SQLVendorType.MYSQL_V40_LITERAL.getValue()).getJdbcDriver().get(0));
		RSCCatalogRoot.instance().getElements(RSCCatalogRoot.instance()).add(connection);
		IFile file = script("a.sql");
		VendorTypeHelper.getInstance().setVendorType(file, SQLVendorType.MYSQL_V40_LITERAL.getValue());
		Filter filter = RDBSchemaFactory.eINSTANCE.createFilter();
		FilterElement element = RDBSchemaFactory.eINSTANCE.createFilterElement();
		element.setEnabled(true);
		element.setTarget(FilterTarget.TABLE_LITERAL);
		element.setPredicate(FilterType.NOT_LIKE_LITERAL);
		// One enabled NOT LIKE element on tables; its text and predicate are what the reopened
		// plug-in must give back.
		element.setText("A_B%");
		filter.getFilterElement().add(element);
		DataPreferenceHelper.instance().setDataDefinitionCustomFilter(filter);

		// Closing the launcher shuts the plug-in down; the next lines read what that shutdown
		// wrote under the plug-in's metadata folder before anything is reopened.
		Launcher.close();
		String prefs = new String(Files.readAllBytes(new File(workspace, ".metadata/.plugins/com.ibm.etools.rsc/pref_store.ini").toPath()));
		// The connection line starts with name, database name and user id joined by bars; the rest
		// of the line is not checked here.
		assertTrue(prefs, prefs.contains("connection=local|rsctest|rsc|"));
		assertTrue(new File(workspace, ".metadata/.plugins/com.ibm.etools.rsc/fvt.map").isFile());
		// a new process starts with an empty catalog
		RSCCatalogRoot.instance().getElements(RSCCatalogRoot.instance()).clear();
		// Changing the vendor type in memory after the save means the later assertion passes only
		// if the value is read back from disk, as with the cleared catalog.
		VendorTypeHelper.getInstance().setVendorType(file, SQLVendorType.SQL92_LITERAL.getValue());

		Launcher.open(new String[] { "-data", workspace.getPath() });
		Collection connections = RSCCatalogRoot.instance().getElements(RSCCatalogRoot.instance());
		// Exactly one connection: the catalog was emptied above, so this one must have been
		// restored from the preference store.
		assertEquals(1, connections.size());
		RDBConnection restored = (RDBConnection) connections.iterator().next();
		assertEquals("local", restored.getName());
		assertEquals("secret", restored.getPassword());
		assertEquals("jdbc:mariadb://localhost:3306/rsctest", restored.getUrl());
		assertNotNull(restored.getJdbcDriver());
		assertEquals(SQLVendorType.MYSQL_V40_LITERAL.getValue(), VendorTypeHelper.getInstance().getVendorType(file));
		FilterElement restoredElement = (FilterElement) DataPreferenceHelper.instance().getDataDefinitionCustomFilter().getFilterElement().get(0);
		assertEquals("A_B%", restoredElement.getText());
		assertEquals(FilterType.NOT_LIKE_LITERAL, restoredElement.getPredicate());
	}

	@Test
	public void preferencePageDefaultIsTheVendorOfNewScripts() throws Exception {
		// The page is built on a bare shell, not in a preference dialog; its first List holds one
		// entry per primitive domain.
		Shell shell = new Shell(Display.getDefault());
		VendorTypePreferencePage page = new VendorTypePreferencePage();
		page.createControl(shell);
		List list = DBAExplorerTest.find(shell, List.class, new java.util.ArrayList<List>()).get(0);
		assertEquals(RDBSchemaFactoryImpl.getPrimitiveDomains().size(), list.getItemCount());
		// setSelection alone sends no event in SWT, so Selection is fired by hand for the page's
		// listener to take the choice.
		list.setSelection(list.indexOf(SQLPrimitivesImpl.getRenderedDomainName(SQLVendorType.MYSQL_V40_LITERAL.getValue())));
		list.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
		// performOk stores the choice; the proof is that new.sql, created only afterwards, gets
		// that vendor type from retrieveVendorType.
		assertTrue(page.performOk());
		shell.dispose();
		assertEquals(SQLVendorType.MYSQL_V40_LITERAL.getValue(), VendorTypeHelper.getInstance().retrieveVendorType(script("new.sql")));
	}

	@Test
	public void sqlmodelContributorRecordsTheVendorType() throws Exception {
		IFile file = script("b.sql");
		// A script with nothing recorded yet reports a negative vendor type.
		assertTrue(VendorTypeHelper.getInstance().getVendorType(file) < 0);
		// The value goes in through SQLModelPlugin, not VendorTypeHelper, so it can only be read
		// back here if the plug-in passes it on to the helper.
		SQLModelPlugin.updatePreferences(file, SQLVendorType.ORACLE_V9_LITERAL.getValue());
		assertEquals(SQLVendorType.ORACLE_V9_LITERAL.getValue(), VendorTypeHelper.getInstance().getVendorType(file));
	}

	@Test
	public void unresolvedDocumentAsksAndObeysTheAnswer() throws Exception {
		// A SQL92 database with two schemas, each saved in its own document beside the database
		// document; the GONE schema's file is then deleted from disk.
		RDBDatabase db = RDBSchemaFactory.eINSTANCE.createRDBDatabase();
		db.setName("DB");
		db.setDomain(RDBSchemaFactoryImpl.getVendorFor(SQLVendorType.SQL92_LITERAL.getValue()));
		String[] names = { "GONE", "KEPT" };
		for (int i = 0; i < names.length; i++) {
			RDBSchema schema = RDBSchemaFactory.eINSTANCE.createRDBSchema();
			schema.setName(names[i]);
			schema.setDatabase(db);
		}
		RDBPlugin.save(SQLModelPlugin.getHelper().makeDatabaseResource(db, new Path("Proj"), false));
		for (int i = 0; i < names.length; i++)
			RDBPlugin.save(SQLModelPlugin.getHelper().makeSchemaResource((RDBSchema) db.getSchemata().get(i), new Path("Proj"), false));
		// The database document is saved once more after both schema documents are made, so what
		// is on disk matches the schemas' new documents.
		RDBPlugin.save(db.eResource());
		// Taken before the delete; the document part of this URI and its fragment are what the
		// dialog's text must contain.
		URI missing = EcoreUtil.getURI((RDBSchema) db.getSchemata().get(0));
		new File(workspace, "Proj/DB_GONE.schxmi").delete();
		TreeViewer tree = ((DBAResourceNavigator) RSCPlugin.getRSCPlugin().getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.findView("com.ibm.etools.rsc.ui.view.DBAResourceNavigator")).getResourceViewer();
		try {
			// the view reads the documents again; the question names the file and the object
			java.util.List shown = reread(tree, 1);
			// asked holds the joined labels of the dialog the timer answered; the file, the object
			// and the second-line message must all appear in it.
			assertTrue(asked, asked.contains(missing.trimFragment().toString()) && asked.contains(missing.fragment())
					&& asked.contains(RSCPlugin.getString("RSC_LOADRESOURCE_LN2_ERROR_").trim()));
			// Don't continue: the database is left out, as a document that cannot be read is
			assertFalse(shown.toString(), shown.contains("DB"));
			// Continue: the database shows without the missing schema
			shown = reread(tree, 0);
			assertTrue(shown.toString(), shown.contains("DB") && shown.contains("KEPT") && !shown.contains("GONE"));
		} finally {
			// The leftover documents are deleted and Proj is dropped from the resource set so
			// later tests in this shared workspace do not meet DB.
			new File(workspace, "Proj/DB.dbxmi").delete();
			new File(workspace, "Proj/DB_KEPT.schxmi").delete();
			forget();
		}
	}

	/** Drops the documents of Proj from the shared resource set. */
	private static void forget() {
		// Removal goes through the iterator while walking; each Proj document is unloaded first,
		// then taken out of the shared set.
		for (Iterator it = SQLModelPlugin.getResourceSet().getResources().iterator(); it.hasNext();) {
			Resource resource = (Resource) it.next();
			if (resource.getURI().toString().startsWith("Proj/")) {
				resource.unload();
				it.remove();
			}
		}
	}

	/** Lets the view load the documents anew, answers the question with the button, and gives the labels the tree then shows. */
	private java.util.List reread(TreeViewer tree, int button) throws Exception {
		// Forgetting first makes the view load the documents anew, and loading is what raises the
		// question.
		forget();
		// answered rises only when the timer finds the dialog; comparing with the count from
		// before tells this round's answer from an earlier one.
		int before = answered;
		answer(button);
		Display display = Display.getDefault();
		// Pumps events for up to ten seconds until the dialog has been answered; the timer runs
		// only from the event loop, and the sleep avoids spinning when idle.
		for (long end = System.currentTimeMillis() + 10000; answered == before && System.currentTimeMillis() < end;)
			if (!display.readAndDispatch())
				Thread.sleep(20);
		// Then pumps another second and a half, answered or not, so the view can finish rebuilding
		// before its items are read.
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end;)
			if (!display.readAndDispatch())
				Thread.sleep(20);
		// expandAll creates the nested tree items, so labels() can collect every level.
		tree.expandAll();
		java.util.List labels = new java.util.ArrayList();
		labels(tree.getTree().getItems(), labels);
		return labels;
	}

	/**
	 * Depth first: each item's text comes before those of its children.
	 */
	private static void labels(TreeItem[] items, java.util.List labels) {
		for (int i = 0; i < items.length; i++) {
			labels.add(items[i].getText());
			labels(items[i].getItems(), labels);
		}
	}

	/**
	 * Written by the timer's Runnable, which runs on the display thread that also runs the test.
	 */
	private String asked;
	private int answered;

	/** Answers the next unresolved-resource question with the given button. */
	private void answer(final int button) {
		final Display display = Display.getDefault();
		final String title = RSCPlugin.getString("RSC_LOADRESOURCE_TITLE_UI_");
		// Button 0 selects the continue label; any other number selects don't-continue.
		final String label = RSCPlugin.getString(button == 0 ? "RSC_LOADRESOURCE_CONTBTN_UI_" : "RSC_LOADRESOURCE_DONTBTN_UI_");
		// Waits 300 ms, then keeps re-queuing itself every 200 ms until a shell titled like the
		// dialog exists.
		display.timerExec(300, new Runnable() {
			public void run() {
				Shell[] shells = display.getShells();
				for (int i = 0; i < shells.length; i++) {
					if (title.equals(shells[i].getText())) {
						answered++;
						// asked is reset and rebuilt from every label in the dialog, in the order
						// find returns them.
						asked = "";
						for (Iterator it = DBAExplorerTest.find(shells[i], Label.class, new java.util.ArrayList<Label>()).iterator(); it.hasNext();)
							asked += ((Label) it.next()).getText();
						// Presses the button whose text is the chosen label, which closes the
						// dialog and lets loading go on.
						DBAExplorerTest.press(shells[i], label);
						return;
					}
				}
				display.timerExec(200, this);
			}
		});
	}
}
