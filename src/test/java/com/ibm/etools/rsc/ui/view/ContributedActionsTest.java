/*
 * Opens one workbench for the whole class, builds a database with a schema, a table and a stored
 * procedure, saves each in its own document under Proj, and puts a connection holding the database
 * into the catalog. Each test finds a node by walking a view's content provider, selects it, asks
 * that view to fill a fresh context menu and reads which contributed actions appear, or runs them
 * and checks the shared run list, which is cleared before every test.
 */
package com.ibm.etools.rsc.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.JDBCDriver;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLVendorType;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rsc.ui.actions.ProxyAction;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlmodel.providers.misc.RSCCatalogRoot;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;
import com.ibm.etools.sqlmodel.providers.rdbschema.SPFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.internal.Launcher;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Actions that the test plug-in rsc.test.contributions adds to both views through the plug-in's
 * extension points (src/test/resources/plugins/rsc.test.contributions/plugin.xml).
 */
public class ContributedActionsTest {
	static DBAResourceNavigator navigator;
	static DBAExplorer explorer;

	@BeforeClass
	public static void open() throws Exception {
		File workspace = Files.createTempDirectory("contributed").toFile();
		new File(workspace, "Proj").mkdir();
		// The empty s.sql gives the navigator a plain script node for the export.script check.
		new File(workspace, "Proj/s.sql").createNewFile();
		IWorkbenchPage page = Launcher.open(new String[] { "-data", workspace.getPath() }).getActivePage();
		RDBDatabase db = RDBSchemaFactory.eINSTANCE.createRDBDatabase();
		db.setName("DB");
		// The vendor type value picks the domain; the connection below reuses that domain's first
		// JDBC driver.
		db.setDomain(RDBSchemaFactoryImpl.getVendorFor(SQLVendorType.DB2UDBNT_V72_LITERAL.getValue()));
		RDBSchema schema = RDBSchemaFactory.eINSTANCE.createRDBSchema();
		schema.setName("S");
		schema.setDatabase(db);
		RDBTable table = RDBSchemaFactory.eINSTANCE.createRDBTable();
		table.setName("T");
		table.setSchema(schema);
		table.setDatabase(db);
		RLStoredProcedure procedure = RDBSchemaFactory.eINSTANCE.createRLStoredProcedure();
		procedure.setName("P");
		procedure.setSchema(schema);
		RDBPlugin.save(SQLModelPlugin.getHelper().makeDatabaseResource(db, new Path("Proj"), false));
		Resource schemaDocument = SQLModelPlugin.getHelper().makeSchemaResource(schema, new Path("Proj"), false);
		// The procedure is added to the schema document's contents, so it is saved inside the
		// schema's file, not in one of its own.
		schemaDocument.getContents().add(procedure);
		RDBPlugin.save(schemaDocument);
		RDBPlugin.save(SQLModelPlugin.getHelper().makeTableResource(table, new Path("Proj"), false));
		RDBPlugin.save(db.eResource());
		RDBConnection connection = RDBSchemaFactory.eINSTANCE.createRDBConnection();
		connection.setName("C");
		// Only the connection's name and driver are set; the views need no live database for these
		// menus.
		connection.setJdbcDriver((JDBCDriver) db.getDomain().getJdbcDriver().get(0));
		connection.getDatabase().add(db);
		RSCCatalogRoot.instance().getElements(RSCCatalogRoot.instance()).add(connection);
		navigator = (DBAResourceNavigator) page.findView("com.ibm.etools.rsc.ui.view.DBAResourceNavigator");
		explorer = (DBAExplorer) page.findView("com.ibm.etools.rsc.ui.view.DBAExplorer");
		// the view picks the new documents up on its own
		Display display = Display.getDefault();
		// Pumps events for a fixed two and a half seconds with no exit condition, sleeping
		// whenever the queue is empty.
		for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end;)
			if (!display.readAndDispatch())
				Thread.sleep(20);
		// Expanding both trees up front creates every item before the tests select nodes.
		navigator.getResourceViewer().expandAll();
		explorer.getResourceViewer().expandAll();
	}

	@AfterClass
	public static void close() {
		Launcher.close();
	}

	@Before
	public void clearRuns() {
		// runs is static and shared by every action class, so each test starts from an empty list.
		ContributedActions.runs.clear();
	}

	/** Selects the first node of the type (and name) in the view's tree. */
	private static Object select(TreeViewer viewer, Class type, String text) {
		// The search starts at the viewer's input and goes depth first; with text null the first
		// node of the class in that order is taken.
		Object node = find(viewer, viewer.getInput(), type, text);
		assertNotNull(type.getName() + " " + text, node);
		viewer.setSelection(new StructuredSelection(node), true);
		return node;
	}

	private static Object find(TreeViewer viewer, Object parent, Class type, String text) {
		Object[] children = ((ITreeContentProvider) viewer.getContentProvider()).getChildren(parent);
		for (int i = 0; i < children.length; i++) {
			// A node matches on its class and, when text is given, on the label provider's text; a
			// label provider that is not an ILabelProvider makes every named search fail.
			if (type.isInstance(children[i]) && (text == null || text.equals(viewer.getLabelProvider() instanceof org.eclipse.jface.viewers.ILabelProvider ? ((org.eclipse.jface.viewers.ILabelProvider) viewer.getLabelProvider()).getText(children[i]) : null)))
				return children[i];
			Object found = find(viewer, children[i], type, text);
			if (found != null)
				return found;
		}
		return null;
	}

	private static MenuManager menu(Object view) {
		// Each call fills a new, unattached manager from the view's current selection, so the
		// result depends on what was selected last.
		MenuManager menu = new MenuManager();
		if (view == navigator)
			navigator.fillContextMenu(menu);
		else
			explorer.fillContextMenu(menu);
		return menu;
	}

	/** The ids of the contributed actions in the menu and its submenus, "New/" before those of the New menu. */
	private static List contributedIds(MenuManager menu, String prefix) {
		List ids = new ArrayList();
		IContributionItem[] items = menu.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof MenuManager)
				ids.addAll(contributedIds((MenuManager) items[i], prefix + "New/"));
			else if (items[i] instanceof ActionContributionItem && ((ActionContributionItem) items[i]).getAction() instanceof ProxyAction)
				ids.add(prefix + ((ProxyAction) ((ActionContributionItem) items[i]).getAction()).getConfigElement().getAttribute("id"));
		}
		return ids;
	}

	@Test
	public void procedureFolderMenusShowTheContributedNewAndFolderActions() {
		// The procedure menu is filled first, so the folder menu below comes after another
		// selection; running sp.folder then shows it acts on the folder.
		select(navigator.getResourceViewer(), RLStoredProcedure.class, null);
		menu(navigator);
		Object folder = select(navigator.getResourceViewer(), SPFolder.class, null);
		MenuManager menu = menu(navigator);
		List ids = contributedIds(menu, "");
		assertTrue(ids.toString(), ids.contains("New/sp.new") && ids.contains("sp.folder"));
		// the folder action runs on the folder, not on the procedure selected before
		IContributionItem[] items = menu.getItems();
		// Runs the sp.folder action; Folder records its selection's first element, so runs must
		// hold exactly the folder node.
		for (int i = 0; i < items.length; i++)
			if (items[i] instanceof ActionContributionItem && ((ActionContributionItem) items[i]).getAction() instanceof ProxyAction
					&& "sp.folder".equals(((ProxyAction) ((ActionContributionItem) items[i]).getAction()).getConfigElement().getAttribute("id")))
				((ActionContributionItem) items[i]).getAction().run();
		assertEquals(Collections.singletonList(folder), ContributedActions.runs);
		select(explorer.getResourceViewer(), SPFolder.class, null);
		ids = contributedIds(menu(explorer), "");
		assertTrue(ids.toString(), ids.contains("New/sp.new") && ids.contains("sp.folder"));
	}

	@Test
	public void procedureMenusShowTheProcedureActionsOfTheirView() {
		select(navigator.getResourceViewer(), RLStoredProcedure.class, null);
		// Exact lists, in menu order: the explorer's procedure menu has no sp.drop.
		assertEquals("[sp.run, sp.drop, sp.debug]", contributedIds(menu(navigator), "").toString());
		select(explorer.getResourceViewer(), RLStoredProcedure.class, null);
		assertEquals("[sp.run, sp.debug]", contributedIds(menu(explorer), "").toString());
	}

	@Test
	public void doubleClickRunsTheDefaultActionAndDeleteKeyTheDeleteAction() {
		TreeViewer viewer = navigator.getResourceViewer();
		select(viewer, RLStoredProcedure.class, null);
		// handleDoubleClick is called directly with a built event rather than a real double-click
		// on the tree.
		navigator.handleDoubleClick(new DoubleClickEvent(viewer, viewer.getSelection()));
		Event key = new Event();
		// A KeyDown with DEL as its character, sent to the tree, must reach the contributed delete
		// action.
		key.character = SWT.DEL;
		viewer.getTree().notifyListeners(SWT.KeyDown, key);
		assertEquals("[Default, Delete]", ContributedActions.runs.toString());
		viewer = explorer.getResourceViewer();
		select(viewer, RLStoredProcedure.class, null);
		explorer.handleDoubleClick(new DoubleClickEvent(viewer, viewer.getSelection()));
		// Only the explorer's double-click is tried here, adding a third entry; no delete key is
		// sent to it.
		assertEquals("[Default, Delete, Default]", ContributedActions.runs.toString());
	}

	@Test
	public void aDisabledActionSaysSo() {
		// The Disabled action's updateSelection returns false; its menu item is picked by the
		// action's toString matching the Disabled class name.
		select(navigator.getResourceViewer(), RLStoredProcedure.class, null);
		List debug = new ArrayList();
		IContributionItem[] items = menu(navigator).getItems();
		for (int i = 0; i < items.length; i++)
			if (items[i] instanceof ActionContributionItem && "com.ibm.etools.rsc.ui.view.ContributedActions$Disabled".equals(((ActionContributionItem) items[i]).getAction().toString()))
				debug.add(((ActionContributionItem) items[i]).getAction());
		final Display display = Display.getDefault();
		final String[] said = new String[1];
		// Queued before run(), so it is already polling for the Information shell when the action
		// shows it; it records the title and closes the shell.
		display.timerExec(300, new Runnable() {
			public void run() {
				Shell[] shells = display.getShells();
				for (int i = 0; i < shells.length; i++) {
					if (WorkbenchMessages.getString("Information").equals(shells[i].getText())) {
						said[0] = shells[i].getText();
						shells[i].close();
						return;
					}
				}
				display.timerExec(200, this);
			}
		});
		((ProxyAction) debug.get(0)).run();
		// said is set only if the dialog appeared, and runs stays empty because the contributed
		// run was never reached.
		assertNotNull(said[0]);
		assertFalse(((ProxyAction) debug.get(0)).isEnabled());
		assertTrue(ContributedActions.runs.isEmpty());
	}

	@Test
	public void ddlGenerationAndExportEntriesAppearWhereContributed() {
		// For each kind the menus are compared with exact id lists; the explorer offers only ddl
		// for all three.
		Class[] kinds = { RDBDatabase.class, RDBSchema.class, RDBTable.class };
		// a schema's New menu also offers the New actions of its procedures folder
		String[] navigatorIds = { "[ddl, export.data]", "[New/sp.new, ddl, export.data]", "[ddl, export.data]" };
		for (int i = 0; i < kinds.length; i++) {
			select(navigator.getResourceViewer(), kinds[i], null);
			assertEquals(kinds[i].getName(), navigatorIds[i], contributedIds(menu(navigator), "").toString());
			select(explorer.getResourceViewer(), kinds[i], null);
			assertEquals(kinds[i].getName(), "[ddl]", contributedIds(menu(explorer), "").toString());
		}
		// The script node is chosen by class and label, so other resource nodes before it are
		// passed over.
		select(navigator.getResourceViewer(), RSCResource.class, "s.sql");
		assertEquals("[export.script]", contributedIds(menu(navigator), "").toString());
	}
}
