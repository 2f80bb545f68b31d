/*
 * Drives the New Table wizard through its name, columns, primary key and foreign key pages. It
 * checks the table documents written under P/data, read in a separate resource set so the saved
 * state is what gets compared. Setup comes either from the database and schema wizards or from
 * shopSchema, which saves database SHOP and schema S straight through the model. addColumn,
 * select, click and removeByMenu work the widgets by firing the SWT events that the pages listen
 * for. pick and value absorb vendor differences in type names and feature names. newTable, select
 * and addColumn are also used by the schema and tool bar tests in this package.
 */
package com.ibm.etools.rsc.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLConstraint;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.actions.NewSchemaAction;
import com.ibm.etools.rsc.ui.actions.NewTableAction;
import com.ibm.etools.rsc.ui.util.TypeRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Before;
import org.junit.Test;

/** New > Table writes a table document with its columns, primary key and foreign key. */
public class NewTableWizardTest extends WizardDriver {
	/**
	 * The P/data folder on disk, set before each test.
	 */
	File data;

	@Before
	public void openData() throws Exception {
		data = new File(open("P/data", null), "P/data");
	}

	/** The first of the names that the list holds. */
	static String pick(String[] types, String... names) {
		// Returns the first of the names, in argument order, that the list holds. E.g. for combo
		// items {CHAR, VARCHAR} and the names in CHARS it returns VARCHAR, since VARCHAR comes
		// first in CHARS. Returns null when no name matches.
		for (String n : names)
			if (Arrays.asList(types).contains(n))
				return n;
		return null;
	}

	/** The Text fields shown under the composite, in order. */
	static List<Text> shownTexts(Composite parent) {
		// Walks the controls depth first and skips a hidden control together with everything under
		// it, so the order follows the visible fields that addColumn fills by position.
		List<Text> texts = new ArrayList<>();
		for (Control c : parent.getChildren()) {
			if (!c.getVisible())
				continue;
			if (c instanceof Text)
				texts.add((Text) c);
			else if (c instanceof Composite)
				texts.addAll(shownTexts((Composite) c));
		}
		return texts;
	}

	/** The first of the features the type has, read by name, as vendors' types have classes of their own. */
	static Object value(EObject type, String... features) {
		// Tries each feature name in turn and reads the first one that the type's class defines,
		// e.g. precision, else length; throws an AssertionError if the class defines none.
		for (String f : features)
			if (type.eClass().getEStructuralFeature(f) != null)
				return type.eGet(type.eClass().getEStructuralFeature(f));
		throw new AssertionError(type.eClass().getName() + " has none of " + Arrays.toString(features));
	}

	/**
	 * The names vendors use for a character type and a decimal type; pick takes the first one the
	 * combo offers.
	 */
	static final String[] CHARS = { "VARCHAR", "CHAR", "CHARACTER", "VARCHAR2" };
	static final String[] DECIMALS = { "DECIMAL", "NUMERIC", "NUMBER", "DEC" };

	static void select(Combo combo, String item) {
		// When the item is missing, this fails with the combo's items listed, instead of select
		// quietly ignoring index -1.
		assertTrue(item + " in " + Arrays.toString(combo.getItems()), combo.indexOf(item) >= 0);
		combo.select(combo.indexOf(item));
		// Modify is sent explicitly so the page's listeners see the chosen item.
		combo.notifyListeners(SWT.Modify, new org.eclipse.swt.widgets.Event());
	}

	static void click(Button button, boolean selection) {
		button.setSelection(selection);
		// SWT sends no Selection event for a programmatic setSelection, so the listeners are
		// notified here.
		button.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
	}

	/** Adds a column on the columns page: its name, type, the type's fields, and whether it is a key column. */
	static void addColumn(NewTableWizard_ColsPage cols, String name, String[] types, boolean key, String... typeFields) {
		// Each call starts a new column through Add Another; the form fields set below then
		// describe that column.
		cols.addAnotherButton.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
		cols.fContentUI.colName.setText(name);
		Combo combo = WizardDriver.field(cols.fContentUI, "types");
		select(combo, pick(combo.getItems(), types));
		TypeRenderer renderer = WizardDriver.field(cols.fContentUI, "tr");
		// The type fields are filled by position. E.g. for a decimal type, 10 and 2 go into the
		// first two shown fields and are later read back as precision and scale.
		List<Text> fields = shownTexts(renderer);
		for (int i = 0; i < typeFields.length; i++)
			fields.get(i).setText(typeFields[i]);
		// For a key column, nullable is cleared and then the in-key box is checked, each with its
		// Selection event.
		if (key) {
			click(WizardDriver.field(cols.fContentUI, "nullable_button"), false);
			click(WizardDriver.field(cols.fContentUI, "isinkey_button"), true);
		}
	}

	/**
	 * INTEGER or INT, whichever the vendor's combo offers, tried in this order.
	 */
	static final String[] INTEGER = { "INTEGER", "INT" };

	/** Opens New Table on the schema and runs the steps on its dialog. */
	static void newTable(RDBSchema schema, java.util.function.Consumer<WizardDialog> steps) {
		// Selecting the schema enables the action; the steps are registered before run, so they
		// drive the wizard it opens.
		NewTableAction action = new NewTableAction();
		action.selectionChanged(new StructuredSelection(schema));
		assertTrue(action.isEnabled());
		WizardDriver.whenOpen(steps);
		action.run();
	}

	@Test
	public void writesColumnsPrimaryKeyAndForeignKey() throws Exception {
		// Vendor 18 folds the typed name Shop, so the database is found as SHOP.
		NewDatabaseWizardTest.newDatabase("/P/data", "Shop", 18);
		RDBDatabase db = NewDatabaseWizardTest.database("SHOP");
		NewSchemaAction schemaAction = new NewSchemaAction();
		schemaAction.selectionChanged(new StructuredSelection(db));
		WizardDriver.whenOpen(d -> {
			((Text) WizardDriver.field(d.getCurrentPage(), "fSchemaNameField")).setText("S");
			WizardDriver.finish(d);
		});
		schemaAction.run();
		// The schema is made through its wizard, and findSchema then gets the model object for the
		// table wizards.
		RDBSchema schema = db.findSchema("S");

		// The first table, Customer, has one key column, ID, and becomes S.CUSTOMER, which the
		// foreign key below targets.
		newTable(schema, d -> {
			((Text) WizardDriver.field(d.getCurrentPage(), "fTableNameField")).setText("Customer");
			WizardDriver.next(d);
			addColumn((NewTableWizard_ColsPage) d.getCurrentPage(), "ID", INTEGER, true);
			WizardDriver.finish(d);
		});
		boolean[] next = new boolean[1];
		newTable(schema, d -> {
			NewTableWizard_NamePage name = (NewTableWizard_NamePage) d.getCurrentPage();
			((Text) WizardDriver.field(name, "fTableNameField")).setText("customer");
			next[0] = WizardDriver.button(d, IDialogConstants.NEXT_ID).isEnabled();
			((Text) WizardDriver.field(name, "fTableNameField")).setText("Orders");
			WizardDriver.next(d);
			NewTableWizard_ColsPage cols = (NewTableWizard_ColsPage) d.getCurrentPage();
			// Code is a key character column of length 8, Amount a decimal of precision 10 and
			// scale 2, and Customer the foreign key column.
			addColumn(cols, "Code", CHARS, true, "8");
			addColumn(cols, "Amount", DECIMALS, false, "10", "2");
			addColumn(cols, "Customer", INTEGER, false);
			WizardDriver.next(d);
			((NewTableWizard_PKPage) d.getCurrentPage()).pkName.setText(" Pk_Orders ");
			WizardDriver.next(d);
			NewTableWizard_FKPage fk = (NewTableWizard_FKPage) d.getCurrentPage();
			fk.addAnotherButton.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			// Targets are listed as schema.table; the extra Selection event lets the page react to
			// the chosen target.
			select(fk.fContentUI.targetTable_val, "S.CUSTOMER");
			fk.fContentUI.targetTable_val.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			// The source list shows the column Customer as CUSTOMER.
			fk.fContentUI.sourceList.getList().setSelection(new String[] { "CUSTOMER" });
			fk.fContentUI.add.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			WizardDriver.finish(d);
		});

		assertFalse("Next with the name of a table there", next[0]);
		File doc = new File(data, "SHOP_S_ORDERS.tblxmi");
		assertTrue(doc.isFile());
		RDBTable orders = written("SHOP_S_ORDERS.tblxmi");
		assertEquals("ORDERS", orders.getName());
		// Columns keep the order they were added in: Code, Amount, Customer.
		List columns = orders.getColumns();
		assertEquals(3, columns.size());
		// Type values are stored as strings, so the length is compared as "8".
		assertEquals("8", value(((RDBColumn) columns.get(0)).getType(), "length"));
		assertEquals("10", value(((RDBColumn) columns.get(1)).getType(), "precision"));
		assertEquals("2", value(((RDBColumn) columns.get(1)).getType(), "scale"));
		// Code, the only column marked as a key column, is the primary key's first member.
		assertEquals(columns.get(0), orders.getPrimaryKey().getMembers().get(0));
		assertEquals("PK_ORDERS", orders.getPrimaryKey().getName());
		RDBReferenceByKey foreign = null;
		// The foreign key is found by its constraint type string; if there were several, the last
		// one would be kept.
		for (Object c : orders.getConstraints())
			if ("FOREIGNKEY".equals(((SQLConstraint) c).getType()))
				foreign = ((SQLConstraint) c).getReferenceByKey();
		assertEquals(columns.get(2), foreign.getMembers().get(0));
		assertEquals("CUSTOMER", foreign.getTarget().getTable().getName());
	}

	/** A DB2 database SHOP with a schema S, written as documents in P/data. */
	static RDBSchema shopSchema() throws Exception {
		// Database SHOP of vendor 18 and schema S are made and saved in the model directly,
		// without the wizards.
		RDBDatabase db = RDBSchemaFactory.eINSTANCE.createRDBDatabase();
		db.setName("SHOP");
		db.setDomain(RDBSchemaFactoryImpl.getVendorFor(18));
		RDBPlugin.save(SQLModelPlugin.getHelper().makeDatabaseResource(db, new Path("P/data"), false));
		RDBSchema schema = RDBSchemaFactory.eINSTANCE.createRDBSchema();
		schema.setName("S");
		schema.setDatabase(db);
		RDBPlugin.save(SQLModelPlugin.getHelper().makeSchemaResource(schema, new Path("P/data"), false));
		// The database is saved again after its schema document exists, so its document can refer
		// to that schema.
		RDBPlugin.save(db.eResource());
		return schema;
	}

	/** The table as its document in P/data holds it, read afresh. */
	static RDBTable written(String file) {
		// The new resource set shares the plugin's URI converter and its factories by extension,
		// but none of its loaded resources, so the document is parsed from disk.
		ResourceSet fresh = new org.eclipse.emf.ecore.resource.impl.ResourceSetImpl();
		fresh.setURIConverter(SQLModelPlugin.getResourceSet().getURIConverter());
		fresh.getResourceFactoryRegistry().getExtensionToFactoryMap().putAll(SQLModelPlugin.getResourceSet().getResourceFactoryRegistry().getExtensionToFactoryMap());
		return (RDBTable) fresh.getResource(URI.createURI("P/data/" + file), true).getContents().get(0);
	}

	/** Removes the column through the column tree's context menu. */
	static void removeByMenu(NewTableWizard_ColsPage cols, String name) {
		// Only the children of the tree's first item are searched; if several match, the last
		// match stays selected.
		for (TreeItem i : cols.tree.getItem(0).getItems())
			if (i.getText().equals(name))
				cols.tree.setSelection(i);
		org.eclipse.swt.widgets.Event down = new org.eclipse.swt.widgets.Event();
		// Button 3 is the right mouse button; the MouseDown event goes to the tree's listeners as
		// a right-click would.
		down.button = 3;
		cols.tree.notifyListeners(SWT.MouseDown, down);
		// The popup is hidden again, and its first item is activated directly through its
		// Selection event.
		cols.popup.setVisible(false);
		cols.popup.getItem(0).notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
	}

	@Test
	public void removingColumnsKeepsKeyColumnsAndAColumnToFinishWith() throws Exception {
		// The slots hold whether Finish was on with no columns, the message shown when removing a
		// key column, and the page reached by Next.
		Object[] seen = new Object[3];
		List<String> left = new ArrayList<>();
		newTable(shopSchema(), d -> {
			WizardDriver.next(d);
			NewTableWizard_ColsPage cols = (NewTableWizard_ColsPage) d.getCurrentPage();
			addColumn(cols, "N", INTEGER, false);
			// Removing the only column leaves none, and Finish must then be off.
			removeByMenu(cols, "N");
			seen[0] = WizardDriver.button(d, IDialogConstants.FINISH_ID).isEnabled();
			addColumn(cols, "ID", INTEGER, true);
			// Registered before the removal, so the message dialog it raises is recorded and
			// closed with OK.
			WizardDriver.whenOpen(MessageDialog.class, m -> {
				seen[1] = WizardDriver.field(m, "message");
				WizardDriver.press(m, IDialogConstants.OK_ID);
			});
			// ID is a key column, so this removal is refused with a message naming ID, and ID
			// stays.
			removeByMenu(cols, "ID");
			addColumn(cols, "M", INTEGER, false);
			// Delete is pressed while M is the column in the form; if Add Another is then enabled,
			// it is pressed before Next.
			cols.deleteButton.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			if (cols.addAnotherButton.isEnabled())
				cols.addAnotherButton.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			WizardDriver.next(d);
			// After the removals, Next must still lead to the primary key page.
			seen[2] = d.getCurrentPage();
			for (Object c : cols.getTableCols())
				left.add(((RDBColumn) c).getName());
			WizardDriver.press(d, IDialogConstants.CANCEL_ID);
		});
		assertFalse("Finish without columns", (Boolean) seen[0]);
		assertEquals(TString.change(RSCPlugin.getString("RSC_NEWTBLWIZARD_COLPAGE_DEL3_ERROR_"), "%1", "ID"), seen[1]);
		assertTrue("Next after a removal", seen[2] instanceof NewTableWizard_PKPage);
		// Of N, ID and M, only the key column ID is left after both ways of removing.
		assertEquals(Arrays.asList("ID"), left);
	}

	@Test
	public void aKeyChangedAfterARefusedFinishIsTheKeyWritten() throws Exception {
		// The database document is made read-only to make the first Finish fail.
		File dbFile = new File(data, "SHOP.dbxmi");
		boolean[] refused = new boolean[1];
		newTable(shopSchema(), d -> {
			((Text) WizardDriver.field(d.getCurrentPage(), "fTableNameField")).setText("T");
			WizardDriver.next(d);
			addColumn((NewTableWizard_ColsPage) d.getCurrentPage(), "A", INTEGER, true);
			addColumn((NewTableWizard_ColsPage) d.getCurrentPage(), "B", INTEGER, true);
			WizardDriver.next(d);
			NewTableWizard_PKPage pk = (NewTableWizard_PKPage) d.getCurrentPage();
			dbFile.setWritable(false);
			WizardDriver.finish(d);
			// A shell that is not disposed shows the wizard stayed open after the refused Finish.
			refused[0] = !d.getShell().isDisposed();
			dbFile.setWritable(true);
			// B leaves the key after the refusal; the written key must show only A, not the key as
			// it stood at the first attempt.
			pk.targetList.getList().setSelection(new String[] { "B" });
			pk.remove.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			WizardDriver.finish(d);
		});
		assertTrue(refused[0]);
		RDBTable t = written("SHOP_S_T.tblxmi");
		// One constraint means the primary key is written once even though Finish was pressed
		// twice.
		assertEquals(1, t.getConstraints().size());
		assertEquals(1, t.getPrimaryKey().getMembers().size());
		assertEquals("A", ((RDBColumn) t.getPrimaryKey().getMembers().get(0)).getName());
	}

	@Test
	public void aForeignKeyCanReferToTheTableBeingCreated() throws Exception {
		newTable(shopSchema(), d -> {
			((Text) WizardDriver.field(d.getCurrentPage(), "fTableNameField")).setText("EMP");
			WizardDriver.next(d);
			addColumn((NewTableWizard_ColsPage) d.getCurrentPage(), "ID", INTEGER, true);
			addColumn((NewTableWizard_ColsPage) d.getCurrentPage(), "BOSS", INTEGER, false);
			WizardDriver.next(d);
			// The second Next passes the primary key page, which keeps ID as its key, and reaches
			// the foreign key page.
			WizardDriver.next(d);
			NewTableWizard_FKPage fk = (NewTableWizard_FKPage) d.getCurrentPage();
			fk.addAnotherButton.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			// FocusIn is sent first, as when a user enters the combo, before S.EMP, the table
			// being created, is chosen.
			fk.fContentUI.targetTable_val.notifyListeners(SWT.FocusIn, new org.eclipse.swt.widgets.Event());
			select(fk.fContentUI.targetTable_val, "S.EMP");
			fk.fContentUI.targetTable_val.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			fk.fContentUI.sourceList.getList().setSelection(new String[] { "BOSS" });
			fk.fContentUI.add.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			WizardDriver.finish(d);
		});
		RDBTable emp = written("SHOP_S_EMP.tblxmi");
		RDBReferenceByKey foreign = null;
		for (Object c : emp.getConstraints())
			if ("FOREIGNKEY".equals(((SQLConstraint) c).getType()))
				foreign = ((SQLConstraint) c).getReferenceByKey();
		assertEquals("BOSS", ((RDBColumn) foreign.getMembers().get(0)).getName());
		// The reference points back at the written table itself.
		assertEquals(emp, foreign.getTarget().getTable());
	}

	/** One vendor value of each renderer that TypeRendererFactory names. */
	static final int[] FAMILIES = { 0, 2, 4, 5, 6, 7, 8, 10, 11, 12, 18, 24 };

	@Test
	public void theColumnsPageEditsTheTypesOfEachVendorFamily() throws Exception {
		// For each vendor a database is saved directly, with a schema only when the vendor allows
		// schemas; the table wizard then opens on that schema or on the database itself.
		for (int vendor : FAMILIES) {
			RDBDatabase db = RDBSchemaFactory.eINSTANCE.createRDBDatabase();
			db.setName("DB" + vendor);
			db.setDomain(RDBSchemaFactoryImpl.getVendorFor(vendor));
			RDBPlugin.save(SQLModelPlugin.getHelper().makeDatabaseResource(db, new Path("P/data"), false));
			Object owner = db;
			if (db.allowSchemas()) {
				RDBSchema schema = RDBSchemaFactory.eINSTANCE.createRDBSchema();
				schema.setName("S");
				schema.setDatabase(db);
				RDBPlugin.save(SQLModelPlugin.getHelper().makeSchemaResource(schema, new Path("P/data"), false));
				RDBPlugin.save(db.eResource());
				owner = schema;
			}
			NewTableAction action = new NewTableAction();
			action.selectionChanged(new StructuredSelection(owner));
			assertTrue(action.isEnabled());
			Object[] edited = new Object[2];
			WizardDriver.whenOpen(d -> {
				WizardDriver.next(d);
				NewTableWizard_ColsPage cols = (NewTableWizard_ColsPage) d.getCurrentPage();
				// The types combo must list every predefined type in the vendor's data type set,
				// by its rendered string.
				Combo types = WizardDriver.field(WizardDriver.field(cols, "fContentUI"), "types");
				for (Object t : db.getDataTypeSet().getTypes())
					assertTrue(vendor + ": " + ((RDBPredefinedType) t).getRenderedString(), types.indexOf(((RDBPredefinedType) t).getRenderedString()) >= 0);
				// A character type of length 12 and a decimal type of 9 and 3, read back below
				// under each vendor's feature names.
				addColumn(cols, "C", CHARS, false, "12");
				addColumn(cols, "N", DECIMALS, false, "9", "3");
				// The types are read after Next, and the wizard is then cancelled, so the test
				// reads the wizard's column objects, not saved documents.
				WizardDriver.next(d);
				edited[0] = ((RDBColumn) cols.getTableCols().get(0)).getType();
				edited[1] = ((RDBColumn) cols.getTableCols().get(1)).getType();
				WizardDriver.press(d, IDialogConstants.CANCEL_ID);
			});
			action.run();
			assertEquals("vendor " + vendor, "12", value((RDBPredefinedType) edited[0], "length"));
			// Whichever the vendor's type class has is read: precision, else length, and scale,
			// else decimals.
			assertEquals("vendor " + vendor, "9", value((RDBPredefinedType) edited[1], "precision", "length"));
			assertEquals("vendor " + vendor, "3", value((RDBPredefinedType) edited[1], "scale", "decimals"));
		}
	}
}
