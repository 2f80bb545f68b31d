/*
 * Drives the New Schema wizard in three ways: from the action with a database selected, from the
 * wizard initialised on a selected folder, and from a database picked in the Browse dialog.
 * Databases are first made with NewDatabaseWizardTest.newDatabase. The checks read three things:
 * the .schxmi document on disk, the database's findSchema, and the view's tree item. Each dialog
 * is driven by a handler registered with WizardDriver.whenOpen before the call that opens it.
 * Results leave the handlers through one-element arrays and are asserted after the dialog has
 * closed.
 */
package com.ibm.etools.rsc.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.ui.actions.NewSchemaAction;
import com.ibm.etools.rsc.ui.util.DBASelectionDialog;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.Before;
import org.junit.Test;

/** New > Schema adds a schema document under a database. */
public class NewSchemaWizardTest extends WizardDriver {
	/**
	 * The P/data folder on disk, set before each test.
	 */
	File data;

	@Before
	public void openData() throws Exception {
		data = new File(open("P/data", null), "P/data");
	}

	@Test
	public void addsASchemaToTheSelectedDatabase() throws Exception {
		NewDatabaseWizardTest.newDatabase("/P/data", "Sales", 18);
		RDBDatabase db = NewDatabaseWizardTest.database("SALES");
		NewSchemaAction action = new NewSchemaAction();
		// The database model object as the selection enables the action.
		action.selectionChanged(new StructuredSelection(db));
		assertTrue(action.isEnabled());
		// Slot 0 records whether Finish was on for an empty name; slot 1 records whether the
		// read-only attempt left any trace.
		boolean[] finish = new boolean[2];
		WizardDriver.whenOpen(d -> {
			Text name = WizardDriver.field(d.getCurrentPage(), "fSchemaNameField");
			name.setText("");
			finish[0] = WizardDriver.button(d, IDialogConstants.FINISH_ID).isEnabled();
			name.setText("Billing");
			// a read-only database document stops Finish before anything is changed
			File dbFile = new File(data, "SALES.dbxmi");
			dbFile.setWritable(false);
			// This Finish must leave neither a schema document nor a schema in the model; the
			// dialog stays usable for the second Finish below.
			WizardDriver.finish(d);
			// BILLING is looked up because the name typed as Billing is stored in upper case, as
			// the final assertions show.
			finish[1] = new File(data, "SALES_BILLING.schxmi").exists() || db.findSchema("BILLING") != null;
			// Writing is allowed again before the second Finish, which then creates the schema.
			dbFile.setWritable(true);
			WizardDriver.finish(d);
		});
		action.run();
		assertFalse("Finish with an empty name", finish[0]);
		assertFalse("Finish on a read-only database document", finish[1]);
		assertTrue(new File(data, "SALES_BILLING.schxmi").isFile());
		assertEquals("BILLING", db.findSchema("BILLING").getName());
		// the database document refers to the schema's own document
		assertTrue(new String(Files.readAllBytes(new File(data, "SALES.dbxmi").toPath())).contains("SALES_BILLING.schxmi#"));
		assertNotNull(WizardDriver.item("P/data/SALES/BILLING"));
	}

	@Test
	public void aSelectedFolderLeavesEachOfItsDatabasesToChoose() throws Exception {
		NewDatabaseWizardTest.newDatabase("/P/data", "Alpha", 18);
		NewDatabaseWizardTest.newDatabase("/P/data", "Sales", 18);
		NewSchemaWizard wizard = new NewSchemaWizard();
		// The wizard is initialised with a workspace folder rather than a database, so its combo
		// has to offer every database in that folder.
		wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(ResourcesPlugin.getWorkspace().getRoot().getFolder(new Path("P/data"))));
		boolean[] enabled = new boolean[1];
		WizardDriver.whenOpen(d -> {
			Combo databases = WizardDriver.field(d.getCurrentPage(), "databaseNameField");
			// Read before any choice is made, to show the combo is not fixed to a single database.
			enabled[0] = databases.isEnabled();
			NewTableWizardTest.select(databases, "SALES");
			((Text) WizardDriver.field(d.getCurrentPage(), "fSchemaNameField")).setText("Goods");
			WizardDriver.finish(d);
		});
		// Dialog opens block until the dialog closes, so the assertions below see what the handler
		// recorded.
		new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard).open();
		assertTrue("the database can be chosen", enabled[0]);
		assertTrue(new File(data, "SALES_GOODS.schxmi").isFile());
	}

	@Test
	public void aDatabaseChosenWithBrowseTakesTheSchema() throws Exception {
		// Alpha's vendor 11 allows no schemas, while Stock's vendor 18 does; the page is checked
		// on both.
		NewDatabaseWizardTest.newDatabase("/P/data", "Alpha", 11);
		NewDatabaseWizardTest.newDatabase("/P/data", "Stock", 18);
		String[] error = new String[1];
		WizardDriver.whenOpen(d -> {
			NewSchemaWizardPage page = (NewSchemaWizardPage) d.getCurrentPage();
			// Registered before Browse is pressed, so the chooser it opens is answered.
			WizardDriver.whenOpen(DBASelectionDialog.class, chooser -> {
				TreeViewer viewer = WizardDriver.field(chooser, "viewer");
				// Expanding creates tree items down to the databases, which sit at the third
				// level: project, then folder, then database.
				viewer.expandAll();
				for (TreeItem project : viewer.getTree().getItems())
					for (TreeItem folder : project.getItems())
						for (TreeItem db : folder.getItems())
							if (db.getText().equals("STOCK"))
								viewer.setSelection(new StructuredSelection(db.getData()));
				WizardDriver.press(chooser, IDialogConstants.OK_ID);
			});
			// Sends the Browse button's Selection event, as a click would.
			page.databaseBrowseButton.notifyListeners(SWT.Selection, new Event());
			// MySQL databases have no schemas
			NewTableWizardTest.select(WizardDriver.field(page, "databaseNameField"), "Alpha");
			// Choosing the database that allows no schemas sets the page's error message, which is
			// compared after run.
			error[0] = page.getErrorMessage();
			// STOCK is then chosen, so the Finish below writes the schema into it.
			NewTableWizardTest.select(WizardDriver.field(page, "databaseNameField"), "STOCK");
			((Text) WizardDriver.field(page, "fSchemaNameField")).setText("Goods");
			WizardDriver.finish(d);
		});
		new NewSchemaAction().run();
		assertEquals(RSCPlugin.getString("RSC_NEWSCHWIZARD_VALDB_MSG2_UI_"), error[0]);
		assertTrue(new File(data, "STOCK_GOODS.schxmi").isFile());
	}
}
