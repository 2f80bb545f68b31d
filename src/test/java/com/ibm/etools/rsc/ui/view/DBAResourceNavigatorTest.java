/*
 * Tests the Data Definition view inside a launched workbench over a temporary workspace. Each test
 * builds its own project through fixture, acts through SWT events, global action handlers and
 * answered dialogs, and then checks the tree's labels and the files on disk. Tree items are
 * addressed by slash-joined label paths through labels and item. The answer helper polls for a
 * dialog by button text on display timers, and waitFor spins the event loop until the tree catches
 * up with resource changes. The static window and view are replaced by start when the options test
 * relaunches, and tests that change preferences restore them in finally blocks.
 */
package com.ibm.etools.rsc.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.ui.actions.DBAResourceNavigatorFilterAction;
import com.ibm.etools.rsc.ui.filters.DataPreferenceHelper;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlmodel.providers.LocalSelectionTransfer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.Launcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Data Definition view as the host opens it, on a workspace where each test has a project
 * of its own: folder "data" with database DB1 (schemas S1 with tables T1 and T2, and S2) and
 * script.sql, and an empty folder "other".
 */
public class DBAResourceNavigatorTest {
	/**
	 * A fresh directory per class run; each test works in a project under it named after the test.
	 */
	static File workspace;
	static IWorkbenchWindow window;
	static DBAResourceNavigator view;

	@BeforeClass
	public static void open() throws Exception {
		workspace = Files.createTempDirectory("navigator").toFile();
		start();
	}

	/**
	 * Reassigns window and view, so helpers called after a relaunch act on the new view.
	 */
	static void start() {
		window = Launcher.open(new String[] { "-data", workspace.getPath() });
		view = (DBAResourceNavigator) window.getActivePage().findView("com.ibm.etools.rsc.ui.view.DBAResourceNavigator");
	}

	@AfterClass
	public static void close() {
		Launcher.close();
	}

	@Test
	public void showsProjectsFoldersDatabasesSchemasTablesColumnsAndScripts() throws Exception {
		fixture("Tree");
		List labels = labels();
		// A column's label has the form "NAME : VARCHAR", and the label list is shown if the
		// assertion fails.
		assertTrue(labels.toString(), labels.contains("Tree/data/DB1/S1/Tables/T2/NAME : VARCHAR"));
		assertTrue(labels.contains("Tree/data/script.sql"));
	}

	@Test
	public void theFilterOptionsChangeTheTreeAtOnceAndSurviveARestart() throws Exception {
		fixture("Options");
		// The icon is taken before the restart so its disposal can be checked after the close.
		Image icon = item("Options/data").getImage();
		DataPreferenceHelper prefs = RSCPlugin.getDataPreferenceHelper();
		try {
			runFilterDialog(shell -> {
				// Clicking toggles each check box, so project hierarchy and columns, which the
				// finally block restores to shown, both end up hidden.
				click(widgets(shell, Button.class, RSCPlugin.getString("DataDefinitionFilterDialog.showProjectHierarchy_UI_")).get(0));
				click(widgets(shell, Button.class, RSCPlugin.getString("CommonDataFilterDialog.showColumns_UI_")).get(0));
			});
			assertShowsDatabasesWithoutProjectsOrColumns();
			Launcher.close();
			assertTrue("closing the view releases its icons", icon.isDisposed());
			// The hidden-columns choice must reach the plugin's preference file under .metadata.
			assertTrue(read(".metadata/.plugins/com.ibm.etools.rsc/pref_store.ini").contains("datadefinition_showcolumns=false"));
			// a new process starts from the defaults
			prefs.setShowProjects(true);
			// Setting the in-memory values back means the restarted view can show the hidden state
			// only by reading the stored file.
			prefs.setShowColumns(true, "datadefinition_options");
			start();
			assertShowsDatabasesWithoutProjectsOrColumns();
		} finally {
			// Restores all three options and refreshes, even when an assertion failed, so other
			// tests see the full tree.
			prefs.setShowProjects(true);
			prefs.setShowScripts(true);
			prefs.setShowColumns(true, "datadefinition_options");
			view.filtersChanged();
		}
	}

	private static void assertShowsDatabasesWithoutProjectsOrColumns() {
		List labels = labels();
		assertTrue(labels.toString(), labels.contains("DB1/S1/Tables/T1"));
		// Matches against the whole list's text: no label may contain the project name or a
		// column's INTEGER type.
		assertFalse(labels.toString().matches(".*(Options|: INTEGER).*"));
	}

	@Test
	public void aCustomLikeFilterHidesTables() throws Exception {
		fixture("Like");
		try {
			runFilterDialog(shell -> {
				// The first button with empty text is the first row's check box.
				click(widgets(shell, Button.class, "").get(0));
				widgets(shell, Combo.class, null).get(0).select(1); // TABLE, LIKE
				widgets(shell, Text.class, null).get(0).setText("T1");
			});
			List labels = labels();
			assertTrue(labels.contains("Like/data/DB1/S1/Tables/T1"));
			assertFalse(labels.contains("Like/data/DB1/S1/Tables/T2"));
		} finally {
			// Installing an empty filter removes the LIKE row for the tests that follow.
			RSCPlugin.getDataPreferenceHelper().setDataDefinitionCustomFilter(RDBSchemaFactory.eINSTANCE.createFilter());
			view.filtersChanged();
		}
	}

	@Test
	public void doubleClickOpensTheDocumentAndTheScript() throws Exception {
		fixture("Open");
		// DB1 opens as its .dbxmi document and the script in its own editor. Both are found by the
		// tab texts in every CTabFolder of the window.
		doubleClick("Open/data/DB1");
		doubleClick("Open/data/script.sql");
		List tabs = new ArrayList();
		for (Widget w : widgets(window.getShell(), CTabFolder.class, null))
			for (CTabItem item : ((CTabFolder) w).getItems())
				tabs.add(item.getText());
		assertTrue(tabs.toString(), tabs.contains("DB1.dbxmi") && tabs.contains("script.sql"));
	}

	@Test
	public void f2RenamesATableInTheModelAndItsDocument() throws Exception {
		RDBDatabase db = fixture("Rename");
		select("Rename/data/DB1/S1/Tables/T1");
		// F2 carries no character, only the key code; the inline editor it opens is a Text inside
		// the tree.
		key(0, SWT.F2);
		Text editor = widgets(view.getResourceViewer().getTree(), Text.class, null).get(0);
		editor.setText("T9");
		Event e = new Event();
		e.detail = SWT.TRAVERSE_RETURN;
		// A Return traverse commits the new name.
		editor.notifyListeners(SWT.Traverse, e);
		assertNotNull(db.findTable("S1.T9"));
		// The document keeps its file name from T1, but the name it stores is now T9.
		assertTrue(read("Rename/data/DB1_S1_T1.tblxmi").contains("name=\"T9\""));
	}

	@Test
	public void theDeleteKeyRemovesATableAndItsDocumentAfterTheQuestion() throws Exception {
		RDBDatabase db = fixture("Delete");
		select("Delete/data/DB1/S1/Tables/T2");
		// Scheduled before the key press, because the delete question waits in its own loop.
		answer(IDialogConstants.YES_LABEL, null);
		// 127 is the ASCII DEL character, sent together with the SWT.DEL key code.
		key(127, SWT.DEL);
		assertNull(db.findTable("S1.T2"));
		assertFalse(new File(workspace, "Delete/data/DB1_S1_T2.tblxmi").exists());
		// The schema document must no longer refer to the deleted table's document.
		assertFalse(read("Delete/data/DB1_S1.schxmi").contains("DB1_S1_T2"));
		// a database without schemas holds its tables itself
		RDBDatabase flat = RSCCoreUIUtil.createDatabase("DB3", RDBSchemaFactoryImpl.getVendorFor(11), folder("Delete/other"), true, true);
		RDBTable table = RDBSchemaFactory.eINSTANCE.createRDBTable();
		table.setName("T3");
		// Without a schema the table is set on the database itself, so its tree path is
		// DB3/Tables/T3.
		table.setDatabase(flat);
		// The table document is saved into the other folder before the database document, which is
		// saved next.
		RDBPlugin.save(SQLModelPlugin.getHelper().makeTableResource(table, folder("Delete/other").getFullPath(), false));
		RDBPlugin.save(flat.eResource());
		waitFor(() -> labels().contains("Delete/other/DB3/Tables/T3"));
		select("Delete/other/DB3/Tables/T3");
		answer(IDialogConstants.YES_LABEL, null);
		key(127, SWT.DEL);
		assertFalse(new File(workspace, "Delete/other/DB3_T3.tblxmi").exists());
		assertFalse(read("Delete/other/DB3.dbxmi").contains("DB3_T3"));
		// a folder selected with a database in a folder below it is deleted once, with no error shown
		new File(workspace, "Delete/other/sub").mkdir();
		RSCCoreUIUtil.createDatabase("DB4", RDBSchemaFactoryImpl.getVendorFor(11), folder("Delete/other/sub"), true, true);
		waitFor(() -> labels().contains("Delete/other/sub/DB4"));
		// The selection holds both the folder and a database inside it, so the delete meets the
		// database twice.
		view.getResourceViewer().setSelection(new StructuredSelection(new Object[] { item("Delete/other").getData(), item("Delete/other/sub/DB4").getData() }));
		List errors = new ArrayList();
		// Yes to All answers the questions. Any dialog with an OK button would be an error, and
		// its title is recorded.
		answer(IDialogConstants.YES_TO_ALL_LABEL, null);
		Runnable error = answer(IDialogConstants.OK_LABEL, shell -> errors.add(shell.getText()));
		key(127, SWT.DEL);
		// A negative delay cancels the error watcher, so it does not keep polling into later
		// tests.
		Display.getCurrent().timerExec(-1, error);
		assertFalse(new File(workspace, "Delete/other").exists());
		assertTrue(errors.toString(), errors.isEmpty());
	}

	@Test
	public void copyAndPasteATableIntoAnotherSchema() throws Exception {
		RDBDatabase db = fixture("Copy");
		select("Copy/data/DB1/S1/Tables/T1");
		handler(IWorkbenchActionConstants.COPY).run();
		select("Copy/data/DB1/S2");
		IAction paste = handler(IWorkbenchActionConstants.PASTE);
		assertTrue(paste.isEnabled());
		paste.run();
		assertNotNull(db.findTable("S2.T1"));
		assertNotNull(db.findTable("S1.T1"));
		// The paste adds T1 to S2 and writes a document for it, while the original in S1 stays.
		assertTrue(new File(workspace, "Copy/data/DB1_S2_T1.tblxmi").exists());
		// in an EJB project only the ejbModule folder takes it
		folder("Copy").getFolder(new Path("ejbModule")).create(true, true, null);
		select("Copy/other");
		assertFalse(handler(IWorkbenchActionConstants.PASTE).isEnabled());
	}

	@Test
	public void cutAndPasteATableIntoAnotherFolder() throws Exception {
		RDBDatabase db = fixture("Cut");
		select("Cut/data/DB1/S1/Tables/T2");
		handler(IWorkbenchActionConstants.CUT).run();
		select("Cut/other");
		handler(IWorkbenchActionConstants.PASTE).run();
		// A cut removes the table and its document from the source.
		assertNull(db.findTable("S1.T2"));
		assertFalse(new File(workspace, "Cut/data/DB1_S1_T2.tblxmi").exists());
		// Pasted into a folder, the table arrives under a copy of its database and schema there.
		waitFor(() -> labels().contains("Cut/other/DB1/S1/Tables/T2"));
		select("Cut/data/DB1/S2");
		// The test expects Paste to be disabled on S2 once the cut has been pasted.
		assertFalse(handler(IWorkbenchActionConstants.PASTE).isEnabled());
	}

	@Test
	public void aDatabaseDraggedFromTheDBServersViewIsImportedIntoTheFolder() throws Exception {
		fixture("Drag");
		// The DB Servers view's drag source puts its selection in LocalSelectionTransfer when a drag
		// starts; SWT cannot make a native drag here, so the drop events go to the view's listener.
		RDBDatabase live = RDBSchemaFactory.eINSTANCE.createRDBDatabase();
		live.setName("LIVE");
		live.setDomain(RDBSchemaFactoryImpl.getVendorFor(17));
		StructuredSelection dragged = new StructuredSelection(live);
		LocalSelectionTransfer.getInstance().setSelection(dragged);
		DropTarget dropTarget = (DropTarget) view.getResourceViewer().getTree().getData(DND.DROP_TARGET_KEY);
		DropTargetListener adapter = dropTarget.getDropListeners()[0];
		// DNDEvent has no public constructor, so reflection builds one; DropTargetEvent is then
		// built from it.
		Class dndEvent = Class.forName("org.eclipse.swt.dnd.DNDEvent");
		Constructor constructor = dndEvent.getDeclaredConstructor();
		constructor.setAccessible(true);
		Event e = (Event) constructor.newInstance();
		e.widget = dropTarget;
		// The first target is the database DB1, where dragEnter must refuse the drop.
		e.item = item("Drag/data/DB1");
		e.detail = DND.DROP_COPY;
		// The drag offers both copy and move, and the data type is the first supported by the
		// local selection transfer.
		field(dndEvent, "operations").setInt(e, DND.DROP_COPY | DND.DROP_MOVE);
		field(dndEvent, "dataType").set(e, LocalSelectionTransfer.getInstance().getSupportedTypes()[0]);
		DropTargetEvent event = (DropTargetEvent) DropTargetEvent.class.getConstructor(dndEvent).newInstance(e);
		adapter.dragEnter(event);
		assertEquals("a database goes only into a folder", DND.DROP_NONE, event.detail);
		event.item = item("Drag/other");
		adapter.dragOver(event);
		assertEquals(DND.DROP_COPY, event.detail);
		// The event's data must hold the dragged selection before drop is called.
		event.data = dragged;
		adapter.drop(event);
		assertTrue(new File(workspace, "Drag/other/LIVE.dbxmi").exists());
		waitFor(() -> labels().contains("Drag/other/LIVE"));
		// a drag is a move unless Ctrl is held; the live catalog stays as it is
		RDBTable table = RDBSchemaFactory.eINSTANCE.createRDBTable();
		table.setName("LT");
		table.setDatabase(live);
		// One assignment sets both the transfer's selection and the event's data to the new table.
		LocalSelectionTransfer.getInstance().setSelection((StructuredSelection) (event.data = new StructuredSelection(table)));
		event.detail = DND.DROP_MOVE;
		// Switching the operation to move and telling the listener of it still writes the table's
		// document, while the test expects the table to stay in its live database.
		adapter.dragOperationChanged(event);
		adapter.drop(event);
		assertTrue(new File(workspace, "Drag/other/LIVE_LT.tblxmi").exists());
		assertEquals(live, table.getDatabase());
	}

	@Test
	public void aNewDocumentInAFolderShowsWithoutARestart() throws Exception {
		fixture("New");
		// The database is created straight into the folder, and the tree is expected to show it
		// without a relaunch.
		RSCCoreUIUtil.createDatabase("DB2", RDBSchemaFactoryImpl.getVendorFor(17), folder("New/other"), true, true);
		waitFor(() -> labels().contains("New/other/DB2"));
	}

	/** The project: data/DB1 (S1 with T1 and T2, each with ID and NAME; S2), data/script.sql and other/. */
	static RDBDatabase fixture(String project) throws Exception {
		new File(workspace, project + "/other").mkdirs();
		new File(workspace, project + "/data").mkdirs();
		// A one-statement script that the tree lists as script.sql.
		Files.writeString(new File(workspace, project + "/data/script.sql").toPath(), "CREATE TABLE X (A INT);\n");
		IContainer folder = folder(project + "/data");
		RDBDatabase db = RSCCoreUIUtil.createDatabase("DB1", RDBSchemaFactoryImpl.getVendorFor(17), folder, true, true);
		RDBSchemaFactory f = RDBSchemaFactory.eINSTANCE;
		for (String name : new String[] { "S1", "S2" }) {
			RDBSchema schema = f.createRDBSchema();
			schema.setName(name);
			schema.setDatabase(db);
			// Schema resources are made in the data folder now and saved after the tables.
			SQLModelPlugin.getHelper().makeSchemaResource(schema, folder.getFullPath(), false);
		}
		for (String name : new String[] { "T1", "T2" }) {
			RDBTable table = f.createRDBTable();
			table.setName(name);
			table.setDatabase(db);
			// Both tables go into S1, which leaves S2 empty as a paste target.
			table.setSchema(db.findSchema("S1"));
			for (String column : new String[] { "ID", "NAME" }) {
				RDBColumn c = f.createRDBColumn();
				c.setName(column);
				// ID gets the INTEGER type and NAME gets VARCHAR, both taken from the database's
				// data type set by their rendered names.
				c.setType((RDBPredefinedType) ((RDBMemberType) db.getDataTypeSet().findByRenderedString(column.equals("ID") ? "INTEGER" : "VARCHAR").get(0)).getCleanCopy());
				table.getColumns().add(c);
			}
			// Each table is saved to its own document, such as DB1_S1_T1.tblxmi, in the data
			// folder.
			RDBPlugin.save(SQLModelPlugin.getHelper().makeTableResource(table, folder.getFullPath(), false));
		}
		// The database and schema documents are saved once all their members have been added.
		RDBPlugin.save(db.eResource());
		for (Object schema : db.getSchemata())
			RDBPlugin.save(((RDBSchema) schema).eResource());
		// The test returns only once the tree shows the last table, so the caller can address
		// every item.
		waitFor(() -> labels().contains(project + "/data/DB1/S1/Tables/T2"));
		return db;
	}

	static java.lang.reflect.Field field(Class type, String name) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Takes a path relative to the workspace root, such as "Copy/other".
	 */
	static IContainer folder(String path) {
		return (IContainer) ResourcesPlugin.getWorkspace().getRoot().findMember(path);
	}

	static String read(String path) throws Exception {
		return Files.readString(new File(workspace, path).toPath());
	}

	/** "a/b/c" for every item of the view's tree, all expanded. */
	static List labels() {
		List labels = new ArrayList();
		view.getResourceViewer().expandAll();
		// Depth-first, with each child's label prefixed by its parent's path and a slash, for
		// example "Tree/data/DB1".
		collect(view.getResourceViewer().getTree().getItems(), "", labels);
		return labels;
	}

	private static void collect(TreeItem[] items, String prefix, List labels) {
		for (TreeItem item : items) {
			labels.add(prefix + item.getText());
			collect(item.getItems(), prefix + item.getText() + "/", labels);
		}
	}

	/**
	 * Walks one path segment at a time; among siblings with the same text the last one wins, and a
	 * missing segment fails with the whole path as message.
	 */
	static TreeItem item(String path) {
		view.getResourceViewer().expandAll();
		TreeItem[] items = view.getResourceViewer().getTree().getItems();
		TreeItem found = null;
		for (String segment : path.split("/")) {
			found = null;
			for (TreeItem item : items)
				if (item.getText().equals(segment))
					found = item;
			assertNotNull(path, found);
			items = found.getItems();
		}
		return found;
	}

	/** Selects the element as a click does: the view hears of the new selection. */
	static void select(String path) {
		TreeViewer viewer = view.getResourceViewer();
		// Setting the selection through the viewer with reveal notifies the view's selection
		// listeners, as a click does.
		viewer.setSelection(new StructuredSelection(item(path).getData()), true);
	}

	static void doubleClick(String path) {
		select(path);
		Event e = new Event();
		// The item is set so the DefaultSelection listener knows which element to open.
		e.item = item(path);
		view.getResourceViewer().getTree().notifyListeners(SWT.DefaultSelection, e);
	}

	static void key(int character, int keyCode) {
		Event e = new Event();
		e.character = (char) character;
		e.keyCode = keyCode;
		view.getResourceViewer().getTree().notifyListeners(SWT.KeyDown, e);
	}

	static IAction handler(String id) {
		return view.getViewSite().getActionBars().getGlobalActionHandler(id);
	}

	/** Runs the view menu's filter action; fill sets the dialog's controls before OK. */
	static void runFilterDialog(Consumer<Shell> fill) {
		// The answer is scheduled before the run, since the filter dialog blocks. Every filter
		// action in the view menu is run.
		answer(IDialogConstants.OK_LABEL, fill);
		for (IContributionItem item : view.getViewSite().getActionBars().getMenuManager().getItems())
			if (item instanceof ActionContributionItem && ((ActionContributionItem) item).getAction() instanceof DBAResourceNavigatorFilterAction)
				((ActionContributionItem) item).getAction().run();
	}

	/** The next dialog that shows a button with that text: fill is given its shell, then the button is pressed. */
	static Runnable answer(final String button, final Consumer<Shell> fill) {
		final Display display = Display.getCurrent();
		Runnable answer = new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					// The main window is skipped so its own buttons never count as a dialog's.
					List buttons = shell == window.getShell() ? new ArrayList() : widgets(shell, Button.class, button);
					if (!buttons.isEmpty()) {
						if (fill != null)
							fill.accept(shell);
						click((Button) buttons.get(0));
						return;
					}
				}
				// Reschedules every 100 ms until a dialog shows; the runnable is returned so a
				// caller can cancel it.
				display.timerExec(100, this);
			}
		};
		display.timerExec(100, answer);
		return answer;
	}

	static void click(Button button) {
		// Toggles a check box and sets any other button selected: a checked box becomes unchecked,
		// and a push button becomes selected.
		button.setSelection(!button.getSelection() || (button.getStyle() & SWT.CHECK) == 0);
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** The controls of that class below the composite, in order; with a text, the buttons showing it. */
	static <T extends Control> List<T> widgets(Composite parent, Class<T> type, String text) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			// With a text given, each match is cast to Button, so the type must then be Button.
			if (type.isInstance(child) && (text == null || text.equals(((Button) child).getText())))
				found.add(type.cast(child));
			if (child instanceof Composite)
				found.addAll(widgets((Composite) child, type, text));
		}
		return found;
	}

	/** Runs the event loop until the condition holds, failing after ten seconds. */
	static void waitFor(BooleanSupplier condition) {
		Display display = Display.getCurrent();
		// The deadline is 10000 ms from now. Each round dispatches every pending event and then
		// sleeps 50 ms, so resource changes get time to reach the tree.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			while (display.readAndDispatch())
				;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}
}
