package com.ibm.etools.rsc.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rsc.ui.actions.NewSchemaAction;
import com.ibm.etools.rsc.ui.util.DBASelectionDialog;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.internal.Launcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** New > Schema adds a schema document under a database. */
public class NewSchemaWizardTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static File data;

	@BeforeClass
	public static void open() throws Exception {
		File ws = tmp.newFolder("ws");
		data = new File(ws, "P/data");
		data.mkdirs();
		Launcher.open(new String[] { "-data", ws.getPath() });
	}

	@AfterClass
	public static void close() {
		Launcher.close();
	}

	@Test
	public void addsASchemaToTheSelectedDatabase() throws Exception {
		NewDatabaseWizardTest.newDatabase("/P/data", "Sales", 18);
		RDBDatabase db = NewDatabaseWizardTest.database("SALES");
		NewSchemaAction action = new NewSchemaAction();
		action.selectionChanged(new StructuredSelection(db));
		assertTrue(action.isEnabled());
		WizardDriver.whenOpen(d -> {
			((Text) WizardDriver.field(d.getCurrentPage(), "fSchemaNameField")).setText("Billing");
			WizardDriver.finish(d);
		});
		action.run();
		assertTrue(new File(data, "SALES_BILLING.schxmi").isFile());
		assertEquals("BILLING", db.findSchema("BILLING").getName());
		// the database document refers to the schema's own document
		assertTrue(new String(Files.readAllBytes(new File(data, "SALES.dbxmi").toPath())).contains("SALES_BILLING.schxmi#"));
		assertNotNull(WizardDriver.item("P/data/SALES/BILLING"));
	}

	@Test
	public void aDatabaseChosenWithBrowseTakesTheSchema() throws Exception {
		NewDatabaseWizardTest.newDatabase("/P/data", "Alpha", 18);
		NewDatabaseWizardTest.newDatabase("/P/data", "Stock", 18);
		WizardDriver.whenOpen(d -> {
			NewSchemaWizardPage page = (NewSchemaWizardPage) d.getCurrentPage();
			WizardDriver.whenOpen(DBASelectionDialog.class, chooser -> {
				TreeViewer viewer = WizardDriver.field(chooser, "viewer");
				viewer.expandAll();
				for (TreeItem project : viewer.getTree().getItems())
					for (TreeItem folder : project.getItems())
						for (TreeItem db : folder.getItems())
							if (db.getText().equals("STOCK"))
								viewer.setSelection(new StructuredSelection(db.getData()));
				WizardDriver.press(chooser, IDialogConstants.OK_ID);
			});
			page.databaseBrowseButton.notifyListeners(SWT.Selection, new Event());
			((Text) WizardDriver.field(page, "fSchemaNameField")).setText("Goods");
			WizardDriver.finish(d);
		});
		new NewSchemaAction().run();
		assertTrue(new File(data, "STOCK_GOODS.schxmi").isFile());
	}
}
