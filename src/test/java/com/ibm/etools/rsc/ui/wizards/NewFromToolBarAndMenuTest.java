/*
 * Starts a full workbench on a temporary workspace once for the class, then creates a database, a
 * schema and a table, first through the tool bar items and then through File > New. For each step,
 * createAll selects the parent in the Data Definition view and opens the wizard through the lookup
 * it is given. The database page must start from the selected folder. Each step selects what the
 * step before it made, so the three wizards have to run in that order. The two tests work in
 * separate folders, bar and menu, so their databases named D do not collide.
 */
package com.ibm.etools.rsc.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.rsc.core.ui.widgets.FolderBrowseGroup;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;

import java.io.File;
import java.util.function.Consumer;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.Launcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The New Database, Schema and Table tool bar items and the File > New wizards open on what the
 * Data Definition view selects, and the view shows what they write.
 */
public class NewFromToolBarAndMenuTest {
	/**
	 * The rule is class-wide so the workspace outlives every test in the class and is removed
	 * after the last one.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static IWorkbenchWindow window;
	static DBAResourceNavigator view;

	@BeforeClass
	public static void open() throws Exception {
		File ws = tmp.newFolder("ws");
		// Both folders are on disk before the launch, so the view can show them when the tests
		// select them.
		new File(ws, "P/bar").mkdirs();
		new File(ws, "P/menu").mkdirs();
		// -data points the workbench at the temporary workspace; the window is later used to reach
		// the tool bar, the menu bar and the view.
		window = Launcher.open(new String[] { "-data", ws.getPath() });
		view = (DBAResourceNavigator) window.getActivePage().findView("com.ibm.etools.rsc.ui.view.DBAResourceNavigator");
	}

	@AfterClass
	public static void close() {
		Launcher.close();
	}

	static void select(String path) {
		TreeItem item = WizardDriver.item(path);
		assertNotNull(path, item);
		// Selects the model object behind the tree item, which the actions and wizards read as
		// their starting point.
		view.getResourceViewer().setSelection(new StructuredSelection(item.getData()));
	}

	static IAction toolBar(String name) {
		// Tool bar items are found by id, built from the package of the actions plus the name,
		// e.g. NewDatabaseAction.
		IAction action = ((ActionContributionItem) ((ApplicationWindow) window).getToolBarManager().find("com.ibm.etools.rsc.ui.actions." + name)).getAction();
		assertTrue(name, action.isEnabled());
		return action;
	}

	static IAction fileNew(String label) {
		// File is taken as the first menu on the menu bar and New as File's first sub-menu;
		// actions in New are matched by their label text.
		MenuManager file = (MenuManager) ((ApplicationWindow) window).getMenuBarManager().getItems()[0];
		for (IContributionItem i : ((MenuManager) file.getItems()[0]).getItems())
			if (((ActionContributionItem) i).getAction().getText().equals(label))
				return ((ActionContributionItem) i).getAction();
		throw new AssertionError(label);
	}

	static void run(IAction action, Consumer<WizardDialog> steps) {
		// The steps are registered before run, so they drive the wizard the action opens.
		WizardDriver.whenOpen(steps);
		action.run();
	}

	/** New Database in the folder, New Schema in it, New Table in that, each opened by the function. */
	static void createAll(String folder, java.util.function.Function<String, IAction> open) {
		select("P/" + folder);
		run(open.apply("Database"), d -> {
			// The folder field starts from the selected folder, as a workspace path with a leading
			// slash.
			assertEquals("/P/" + folder, ((FolderBrowseGroup) WizardDriver.field(d.getCurrentPage(), "fbg")).getFolderNameFieldValue());
			((Text) WizardDriver.field(d.getCurrentPage(), "databaseNameField")).setText("D");
			WizardDriver.finish(d);
		});
		// The new database D appears under the folder, and selecting it makes it the parent for
		// the schema wizard.
		select("P/" + folder + "/D");
		run(open.apply("Schema"), d -> {
			((Text) WizardDriver.field(d.getCurrentPage(), "fSchemaNameField")).setText("S");
			WizardDriver.finish(d);
		});
		select("P/" + folder + "/D/S");
		run(open.apply("Table"), d -> {
			((Text) WizardDriver.field(d.getCurrentPage(), "fTableNameField")).setText("T");
			WizardDriver.next(d);
			// Next leads to the columns page, where one INTEGER column C is added that is not part
			// of the key.
			NewTableWizardTest.addColumn((NewTableWizard_ColsPage) d.getCurrentPage(), "C", NewTableWizardTest.INTEGER, false);
			WizardDriver.finish(d);
		});
		// The view lists the new table under the schema's Tables node.
		assertNotNull(WizardDriver.item("P/" + folder + "/D/S/Tables/T"));
	}

	@Test
	public void fromTheToolBar() {
		// The names Database, Schema and Table from createAll become the ids NewDatabaseAction,
		// NewSchemaAction and NewTableAction.
		createAll("bar", name -> toolBar("New" + name + "Action"));
	}

	@Test
	public void fromFileNew() {
		// Here the same names are matched as labels in the File > New menu.
		createAll("menu", NewFromToolBarAndMenuTest::fileNew);
	}
}
