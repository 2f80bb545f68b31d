/*
 * Drives the DB Servers view end to end inside a launched workbench, against a MariaDB database
 * reached over JDBC. Class setup recreates two tables joined by a foreign key, inserts two
 * department rows and opens a workbench on a temporary workspace. The view and display are kept in
 * statics that every test shares. Tests run the view's action fields directly, and before each
 * action runs, answer schedules a timer that fills in and closes the dialog the action opens, so
 * the answer runs while the action waits in the dialog. Each test makes its own connection under a
 * distinct name, and teardown closes the workbench and drops the tables.
 */
package com.ibm.etools.rsc.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.outputview.OutputView;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.ui.filters.DBServerFilterDialog;
import com.ibm.etools.sqlmodel.providers.misc.RSCCatalogRoot;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.Launcher;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the DB Servers view, through its actions, against the MariaDB database of the
 * db.* system properties, which gets two tables joined by a foreign key.
 */
public class DBAExplorerTest {
	/**
	 * Defaults apply when a property is unset, so the database is rsctest and the user and
	 * password are both rsc.
	 */
	static final String DB = System.getProperty("db.name", "rsctest"), USER = System.getProperty("db.user", "rsc"),
			PASSWORD = System.getProperty("db.password", "rsc");
	static final String URL = "jdbc:mariadb://" + System.getProperty("db.host", "127.0.0.1") + ":" + System.getProperty("db.port", "3306") + "/" + DB;

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * This is the root passed as -data; the import tests resolve their written files against it.
	 */
	static File workspace;
	static DBAExplorer view;
	static Display display;

	@BeforeClass
	public static void open() throws Exception {
		// Dropping first lets the CREATEs succeed even after a run that stopped early, and dbs_new
		// is included in case the refresh test left it behind.
		sql("DROP TABLE IF EXISTS dbs_emp, dbs_dept, dbs_new");
		sql("CREATE TABLE dbs_dept (id INT PRIMARY KEY, name VARCHAR(40))");
		// The constraint name dbs_emp_dept is what the import test looks for in the saved table
		// document.
		sql("CREATE TABLE dbs_emp (id INT PRIMARY KEY, dept_id INT, CONSTRAINT dbs_emp_dept FOREIGN KEY (dept_id) REFERENCES dbs_dept (id))");
		// The four values bind to the placeholders in order, giving rows (1, Sales) and (2,
		// Research); the sample contents test counts these two rows.
		sql("INSERT INTO dbs_dept VALUES (?, ?), (?, ?)", 1, "Sales", 2, "Research");
		workspace = tmp.newFolder("ws");
		start(workspace);
	}

	static void start(File dir) {
		// Creates the Proj directory that the import tests write into before the workbench starts
		// on this directory.
		new File(dir, "Proj").mkdirs();
		IWorkbenchWindow window = Launcher.open(new String[] { "-data", dir.getPath() });
		view = (DBAExplorer) window.getActivePage().findView("com.ibm.etools.rsc.ui.view.DBAExplorer");
		display = window.getShell().getDisplay();
	}

	@AfterClass
	public static void close() throws Exception {
		Launcher.close();
		sql("DROP TABLE IF EXISTS dbs_emp, dbs_dept, dbs_new");
	}

	/**
	 * Opens a fresh JDBC connection for each statement, and try-with-resources closes both the
	 * statement and the connection even when execute throws.
	 */
	static void sql(String statement, Object... values) throws Exception {
		try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD); PreparedStatement s = c.prepareStatement(statement)) {
			// JDBC parameter positions start at 1, so values[0] fills the first placeholder.
			for (int i = 0; i < values.length; i++)
				s.setObject(i + 1, values[i]);
			s.execute();
		}
	}

	/** Once the next dialog of that type shows, hands it to the answer. */
	static void answer(Class<?> type, Consumer<Window> answer) {
		// The timer runs only while some event loop dispatches, such as the one a modal dialog's
		// open runs, and it checks every 100 ms.
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell s : display.getShells())
					if (type.isInstance(s.getData()) && s.isVisible()) {
						answer.accept((Window) s.getData());
						return;
					}
				// Reschedules itself until a matching dialog shows; there is no deadline.
				display.timerExec(100, this);
			}
		});
	}

	/**
	 * Depth-first, with a parent before its children in getChildren order; the tests rely on this
	 * order when they index into the result.
	 */
	public static <T> List<T> find(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control))
			found.add(type.cast(control));
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				find(child, type, found);
		return found;
	}

	/**
	 * Compares labels with mnemonic ampersands removed, so "&Finish" matches "Finish". Only the
	 * first match gets the Selection event, and an AssertionError follows when none matches.
	 */
	public static void press(Shell shell, String label) {
		for (Button b : find(shell, Button.class, new ArrayList<>()))
			if (b.getText().replace("&", "").equals(label)) {
				b.notifyListeners(SWT.Selection, new Event());
				return;
			}
		throw new AssertionError("no button " + label);
	}

	/**
	 * Dispatches until the queue is empty without sleeping, so an event posted after that point is
	 * not handled.
	 */
	static void flush() {
		while (display.readAndDispatch())
			;
	}

	/** Runs New Connection with the wizard filled in; gives the error message the page shows, if any. */
	static String newConnection(String name, String password) {
		// A one-slot array lets the lambda hand back the message; it stays null when the wizard
		// finishes.
		String[] error = new String[1];
		answer(WizardDialog.class, w -> {
			WizardDialog d = (WizardDialog) w;
			Composite page = (Composite) d.getCurrentPage().getControl();
			List<Text> texts = find(page, Text.class, new ArrayList<>());
			Combo vendor = find(page, Combo.class, new ArrayList<>()).get(0);
			// The text indices follow the page's widget order: 0 name, 1 database, 2 user id, 3
			// password, and 6 the URL.
			texts.get(0).setText(name);
			texts.get(1).setText(DB);
			texts.get(2).setText(USER);
			texts.get(3).setText(password);
			vendor.select(vendor.indexOf("MySQL V4.0"));
			// Combo.select sends no event, so the page hears of the vendor change only through
			// this Selection event.
			vendor.notifyListeners(SWT.Selection, new Event());
			// Setting the URL after the vendor event means any text that event writes into the
			// field is replaced.
			texts.get(6).setText(URL);
			press(d.getShell(), "Finish");
			// A dialog that closed has no shell, so a shell still present means Finish failed. In
			// that case the page's message is kept and the dialog is closed so the action returns.
			if (d.getShell() != null) {
				error[0] = d.getCurrentPage().getErrorMessage();
				d.close();
			}
		});
		// Runs the action with the answer already scheduled, then flushes events it queued before
		// returning.
		view.fNewConnectionAction.run();
		flush();
		return error[0];
	}

	/**
	 * Linear scan of the catalog root by name, with every element cast to RDBConnection; it
	 * returns null when no connection has that name.
	 */
	static RDBConnection connection(String name) {
		for (Object o : RSCCatalogRoot.instance().getElements())
			if (name.equals(((RDBConnection) o).getName()))
				return (RDBConnection) o;
		return null;
	}

	/** Selects the objects as the user does, and builds the context menu, which updates the actions. */
	static List<Object> select(Object... objects) {
		// Expanding first ensures every element has a tree item that can take the selection.
		view.getResourceViewer().expandAll();
		view.getResourceViewer().setSelection(new StructuredSelection(objects));
		MenuManager menu = new MenuManager();
		// Filling the menu is what updates each action's enablement for the selection. Only real
		// actions are returned, so tests can check which ones the menu offers.
		view.fillContextMenu(menu);
		List<Object> actions = new ArrayList<>();
		for (IContributionItem item : menu.getItems())
			if (item instanceof ActionContributionItem)
				actions.add(((ActionContributionItem) item).getAction());
		return actions;
	}

	/** The objects the tree shows, all nodes expanded. */
	static List<Object> shown() {
		// Expanding all creates the children's items, which collect then walks depth-first,
		// gathering each item's element.
		view.getResourceViewer().expandAll();
		List<Object> objects = new ArrayList<>();
		collect(view.getResourceViewer().getTree().getItems(), objects);
		return objects;
	}

	private static void collect(TreeItem[] items, List<Object> objects) {
		for (TreeItem item : items) {
			objects.add(item.getData());
			collect(item.getItems(), objects);
		}
	}

	static RDBAbstractTable table(RDBConnection con, String name) {
		// Looks up the table by name in the connection's first database.
		return ((RDBDatabase) con.getDatabase().get(0)).findAbstractTable(name);
	}

	@Test
	public void newConnectionShowsItsLabelAndCatalogDownToTheColumns() {
		// Null means the wizard closed without an error message.
		assertNull(newConnection("Con1", PASSWORD));
		RDBConnection con = connection("Con1");
		assertTrue(con.isLive());
		// With the default database this expects "Con1 (rsctest: MySQL V4.0)".
		assertEquals("Con1 (" + DB + ": MySQL V4.0)", ((ILabelProvider) view.getResourceViewer().getLabelProvider()).getText(con));
		RDBTable emp = (RDBTable) table(con, "dbs_emp");
		List<Object> shown = shown();
		assertTrue(shown.contains(emp));
		// Index 1 because dept_id is the second column in the CREATE statement.
		RDBColumn deptId = (RDBColumn) emp.getColumns().get(1);
		assertEquals("dept_id", deptId.getName());
		assertTrue(shown.contains(deptId));
		assertNotNull(deptId.getType());
		// The first named group of dbs_emp that is a reference by key is its foreign key, whose
		// target must lie in dbs_dept.
		RDBReferenceByKey fk = (RDBReferenceByKey) emp.getNamedGroup().stream().filter(g -> g instanceof RDBReferenceByKey).findFirst().get();
		assertEquals(table(con, "dbs_dept"), fk.getTarget().getTable());
	}

	@Test
	public void aWrongPasswordShowsTheDriversErrorAndAddsNothing() {
		String error = newConnection("BadCon", "wrong");
		// Passing the message means a failing assertion shows the driver's text.
		assertTrue(error, error.contains("Access denied"));
		assertNull(connection("BadCon"));
	}

	@Test
	public void disconnectThenReconnect() {
		newConnection("Con2", PASSWORD);
		RDBConnection con = connection("Con2");
		// A live connection's menu offers Disconnect. After it runs, the connection is no longer
		// live, its catalog is empty, and Reconnect is offered instead.
		assertTrue(select(con).contains(view.fDisconnectAction));
		view.fDisconnectAction.run();
		assertFalse(con.isLive());
		assertTrue(con.getDatabase().isEmpty());
		assertTrue(select(con).contains(view.fReconnectAction));
		view.fReconnectAction.run();
		flush();
		assertTrue(con.isLive());
		assertNotNull(table(con, "dbs_emp"));
	}

	@Test
	public void refreshShowsATableCreatedMeanwhile() throws Exception {
		newConnection("Con3", PASSWORD);
		RDBConnection con = connection("Con3");
		// The table is created through JDBC, outside the view, so only a refresh can bring it in.
		sql("CREATE TABLE dbs_new (id INT)");
		select(con);
		view.fRefreshConnectionAction.run();
		flush();
		assertTrue(shown().contains(table(con, "dbs_new")));
		sql("DROP TABLE dbs_new");
	}

	/**
	 * The input dialog is given the folder as a workspace path, such as Proj/imported.
	 */
	static void importToFolder(String folder, Object... selected) {
		select(selected);
		answer(InputDialog.class, d -> {
			find(d.getShell(), Text.class, new ArrayList<>()).get(0).setText(folder);
			press(d.getShell(), "OK");
		});
		view.fImportToFolderAction.run();
	}

	@Test
	public void importToFolderWritesTheDocuments() throws Exception {
		newConnection("Con4", PASSWORD);
		RDBConnection con = connection("Con4");
		importToFolder("Proj/imported", con);
		File folder = new File(workspace, "Proj/imported");
		assertTrue(new File(folder, "Con4.conxmi").isFile());
		// The database document names the table's document by file, for example
		// rsctest_dbs_emp.tblxmi, and that document holds the constraint name.
		assertTrue(new String(Files.readAllBytes(new File(folder, DB + ".dbxmi").toPath())).contains(DB + "_dbs_emp.tblxmi"));
		assertTrue(new String(Files.readAllBytes(new File(folder, DB + "_dbs_emp.tblxmi").toPath())).contains("dbs_emp_dept"));
	}

	@Test
	public void deleteRemovesTheConnectionAndItsSavedDocument() {
		newConnection("Con5", PASSWORD);
		RDBConnection con = connection("Con5");
		// Importing first gives the connection a saved document for the delete to remove.
		importToFolder("Proj/saved", con);
		select(con);
		answer(MessageDialog.class, d -> press(d.getShell(), "OK"));
		Event del = new Event();
		del.character = SWT.DEL;
		// The Delete key goes to the tree's KeyDown listeners as a character; the OK answer above
		// confirms the question.
		view.getResourceViewer().getTree().notifyListeners(SWT.KeyDown, del);
		assertNull(connection("Con5"));
		assertFalse(new File(workspace, "Proj/saved/Con5.conxmi").exists());
	}

	@Test
	public void theFilterHidesColumnsAndTablesByALikePattern() {
		newConnection("Con6", PASSWORD);
		RDBConnection con = connection("Con6");
		answer(DBServerFilterDialog.class, d -> {
			List<Button> buttons = find(d.getShell(), Button.class, new ArrayList<>());
			// Checks rows 1 and 2 of the custom filter. Row 1 keeps tables like dbs_d%, while row
			// 2's dbs_x% matches none, so with OR only dbs_dept passes.
			buttons.get(0).setSelection(true);
			buttons.get(1).setSelection(true);
			List<Text> patterns = find(d.getShell(), Text.class, new ArrayList<>());
			patterns.get(0).setText("dbs_d%");
			patterns.get(1).setText("dbs_x%");
			List<Combo> combos = find(d.getShell(), Combo.class, new ArrayList<>());
			for (int i : new int[] { 0, 3 })
				combos.get(i).select(combos.get(i).indexOf("TABLE"));
			combos.get(2).select(combos.get(2).indexOf("OR")); // row 1 OR row 2
			for (Button b : buttons)
				if (b.getText().equals(RSCPlugin.getString("CommonDataFilterDialog.showColumns_UI_"))) {
					b.setSelection(false);
					b.notifyListeners(SWT.Selection, new Event());
				}
			press(d.getShell(), "OK");
		});
		view.filterAction.run();
		List<Object> shown = shown();
		assertTrue(shown.contains(table(con, "dbs_dept")));
		assertFalse(shown.contains(table(con, "dbs_emp")));
		assertFalse(shown.stream().anyMatch(o -> o instanceof RDBColumn));
		// Restores columns and clears the custom filter, then refreshes, so later tests see the
		// full tree.
		RSCPlugin.getDataPreferenceHelper().setShowColumns(true, "dbserver_options");
		RSCPlugin.getDataPreferenceHelper().getDBServerCustomFilter().getFilterElement().clear();
		view.filtersChanged();
	}

	@Test
	public void sampleContentsShowsTheTablesRows() {
		newConnection("Con7", PASSWORD);
		select(table(connection("Con7"), "dbs_dept"));
		// Enabled because select rebuilt the context menu for this table.
		assertTrue(view.fSampleContentsAction.isEnabled());
		view.fSampleContentsAction.run();
		OutputView output = (OutputView) view.getSite().getWorkbenchWindow().getActivePage().findView(OutputView.ID);
		// The output table gets one row per department, with "Sales" in the second cell of the
		// first row.
		assertEquals(2, output.getTable().getItemCount());
		assertEquals("Sales", output.getTable().getItem(0).getText(1));
	}

	@Test
	public void theStatusLineCountsTheSelection() {
		newConnection("Con8", PASSWORD);
		RDBConnection con = connection("Con8");
		select(table(con, "dbs_dept"), table(con, "dbs_emp"));
		// The cast to the internal WorkbenchWindow class gives access to the status line's
		// control, whose labels are searched for the count text.
		Control statusLine = ((WorkbenchWindow) view.getSite().getWorkbenchWindow()).getStatusLineManager().getControl();
		assertTrue(find(statusLine, CLabel.class, new ArrayList<>()).stream().anyMatch(l -> "2 items selected".equals(l.getText())));
	}
}
