/*
 * Drives the New Database wizard through NewDatabaseAction and checks three things: the .dbxmi
 * documents it writes under P/data, the database models read back, and the items the view shows.
 * fill sets the folder, the vendor and the name on the page's private widgets. newDatabase
 * registers a handler that fills the page and finishes it, then runs the action. database loads
 * the dbxmi documents in P/data to find one by its stored name. newDatabase and database also set
 * up the starting databases in the schema and table wizard tests of this package.
 */
package com.ibm.etools.rsc.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.impl.SQLPrimitivesImpl;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.widgets.FolderBrowseGroup;
import com.ibm.etools.rsc.ui.actions.NewDatabaseAction;

import java.io.File;
import java.util.Vector;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

/** New > Database writes a database document into the chosen folder. */
public class NewDatabaseWizardTest extends WizardDriver {
	/**
	 * The P/data folder on disk, set before each test; the assertions look here for the written
	 * documents.
	 */
	File data;

	@Before
	public void openData() throws Exception {
		// P/data is resolved against the File that open returns, which gives the folder's place on
		// disk.
		data = new File(open("P/data", null), "P/data");
	}

	/** Fills the page and presses Finish. */
	static void newDatabase(String folder, String name, int vendor) {
		// The handler is registered before the action runs, so it is in place for the wizard that
		// opens; it fills the page and finishes in one step.
		WizardDriver.whenOpen(d -> {
			fill(d, folder, name, vendor);
			WizardDriver.finish(d);
		});
		new NewDatabaseAction().run();
	}

	/**
	 * Fills the page without pressing anything, so each caller decides whether to finish or
	 * cancel.
	 */
	static void fill(WizardDialog d, String folder, String name, int vendor) {
		NewDatabaseWizardPage page = (NewDatabaseWizardPage) d.getCurrentPage();
		((FolderBrowseGroup) WizardDriver.field(page, "fbg")).getFolderNameField().setText(folder);
		Combo type = WizardDriver.field(page, "databaseTypeCombo");
		// The vendor is chosen by its rendered domain name; if that name is missing, indexOf gives
		// -1, and SWT's Combo.select ignores an out-of-range index.
		type.select(type.indexOf(SQLPrimitivesImpl.getRenderedDomainName(vendor)));
		((Text) WizardDriver.field(page, "databaseNameField")).setText(name);
	}

	static RDBDatabase database(String name) {
		// Loads each document with the dbxmi extension found under P/data; the raw Vector's
		// elements are cast one by one.
		Vector dbs = RSCCoreUIUtil.loadAllDocuments(ResourcesPlugin.getWorkspace().getRoot().findMember("P/data"), "dbxmi");
		for (Object db : dbs)
			if (((RDBDatabase) db).getName().equals(name))
				return (RDBDatabase) db;
		// The loaded databases are listed in the message, which shows the stored names, e.g. SALES
		// where Sales was typed.
		throw new AssertionError("no database " + name + " in " + dbs);
	}

	@Test
	public void writesTheDocumentForAVendorWithAndWithoutSchemas() {
		// Vendors 17 and 11 differ in whether the name is folded and whether schemas are allowed,
		// as the assertions below show.
		newDatabase("/P/data", "Sales", 17);
		newDatabase("/P/data", "Shop", 11);
		assertTrue(new File(data, "SALES.dbxmi").isFile()); // DB2 folds the name to upper case
		assertTrue(new File(data, "Shop.dbxmi").isFile());
		assertTrue(database("SALES").allowSchemas());
		// The domain's type value equals the vendor number given to the wizard.
		assertEquals(17, database("SALES").getDomain().getDomainType().getValue());
		assertFalse(database("Shop").allowSchemas());
		assertNotNull(WizardDriver.item("P/data/SALES"));
		assertNotNull(WizardDriver.item("P/data/Shop"));
	}

	@Test
	public void aDocumentThatCannotBeWrittenIsReportedAndTheWizardStaysOpen() {
		new File(data, "SALES.dbxmi").mkdir(); // a folder stands where the document goes
		String[] error = new String[1];
		boolean[] open = new boolean[1];
		WizardDriver.whenOpen(d -> {
			fill(d, "/P/data", "Sales", 18);
			// This inner handler is registered before Finish, so the message dialog that the
			// failed save raises is recorded and closed with OK.
			WizardDriver.whenOpen(MessageDialog.class, m -> {
				error[0] = WizardDriver.field(m, "message");
				WizardDriver.press(m, IDialogConstants.OK_ID);
			});
			WizardDriver.finish(d);
			// A shell that is still there after Finish means the wizard stayed open; it is
			// cancelled so that run can return.
			open[0] = d.getShell() != null;
			if (open[0])
				WizardDriver.press(d, IDialogConstants.CANCEL_ID);
		});
		new NewDatabaseAction().run();
		assertTrue("the wizard stays open", open[0]);
		// The message begins with the save-error text, followed by the project-relative path of
		// the blocked document.
		assertTrue(error[0], error[0].startsWith(RSCCoreUIPlugin.getString("CUI_RESOURCESAVE_UI_") + " P/data/SALES.dbxmi"));
	}

	@Test
	public void anEmptyOrTakenNameKeepsFinishOff() {
		// Vendor 17 stores this name as ORDERS, so the 'orders' typed below collides with it even
		// though its case differs.
		newDatabase("/P/data", "Orders", 17);
		String[] messages = new String[2];
		boolean[] enabled = new boolean[2];
		WizardDriver.whenOpen(d -> {
			NewDatabaseWizardPage page = (NewDatabaseWizardPage) d.getCurrentPage();
			((FolderBrowseGroup) WizardDriver.field(page, "fbg")).getFolderNameField().setText("/P/data");
			Text name = WizardDriver.field(page, "databaseNameField");
			// Typing x and then clearing it makes a real edit that ends in an empty name, so the
			// page's check runs on the empty value.
			name.setText("x");
			name.setText("");
			messages[0] = page.getErrorMessage();
			enabled[0] = WizardDriver.button(d, IDialogConstants.FINISH_ID).isEnabled();
			name.setText("orders");
			messages[1] = page.getErrorMessage();
			enabled[1] = WizardDriver.button(d, IDialogConstants.FINISH_ID).isEnabled();
			WizardDriver.press(d, IDialogConstants.CANCEL_ID);
		});
		new NewDatabaseAction().run();
		assertEquals(RSCPlugin.getString("RSC_NEWDBWIZARD_VALDB_MSG1_UI_"), messages[0]);
		// The taken-name message is the template followed by the name as typed, in single quotes.
		assertEquals(RSCPlugin.getString("RSC_NEWDBWIZARD_VALDB_MSG2_UI_") + " 'orders'.", messages[1]);
		assertFalse(enabled[0]);
		assertFalse(enabled[1]);
	}
}
