package com.ibm.etools.rsc.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.rsc.VendorTypeHelper;
import com.ibm.etools.sqlparse.DobSQLCommand;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.internal.Launcher;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The script parser behind Execute Script: how it splits a script, and how its errors show. */
public class ExecuteScriptParserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() {
		Launcher.close();
	}

	/** The statements the wizard lists for the file, as the action opens it. */
	private static List<String> statements(IFile file) throws Throwable {
		List<String> statements = new ArrayList<>();
		ExecuteScriptWizardTest.run(file, dialog -> {
			IWizardPage page = ((WizardDialog) dialog).getCurrentPage().getWizard().getPages()[1];
			for (TreeItem item : ((TreeViewer) WizardDriver.field(page, "treeViewer")).getTree().getItems())
				statements.add(((DobSQLCommand) item.getData()).getCommand());
			WizardDriver.press((WizardDialog) dialog, IDialogConstants.CANCEL_ID);
		});
		return statements;
	}

	@Test
	public void splitsAtTerminatorsOutsideCommentsAndQuotes() throws Throwable {
		ExecuteScriptWizardTest.open(tmp, "P/a.sql", "-- one; comment\n"
				+ "CREATE TABLE \"A;B\" (ID INTEGER, NOTE VARCHAR(9) DEFAULT 'x;y');\n"
				+ "/* two; */ CREATE VIEW V AS SELECT ID FROM \"A;B\"\n;;\n"
				+ "CREATE INDEX I ON \"A;B\" (ID)", "P/o.sql", "CREATE TABLE T (ID INTEGER)\n/\nDROP TABLE T\n/\n");
		assertEquals(List.of("CREATE TABLE \"A;B\" (ID INTEGER, NOTE VARCHAR(9) DEFAULT 'x;y')",
				"CREATE VIEW V AS SELECT ID FROM \"A;B\"", "CREATE INDEX I ON \"A;B\" (ID)"),
				statements(ExecuteScriptWizardTest.file("/P/a.sql")));

		// An Oracle script also ends its statements with a line holding only "/".
		IFile oracle = ExecuteScriptWizardTest.file("/P/o.sql");
		VendorTypeHelper.getInstance().setVendorType(oracle, 6);
		assertEquals(List.of("CREATE TABLE T (ID INTEGER)", "DROP TABLE T"), statements(oracle));
	}

	@Test
	public void reportsTheEndOfALongParserText() throws Throwable {
		String columns = "";
		for (int i = 0; i < 30; i++)
			columns += "COLUMN" + i + " INTEGER, ";
		ExecuteScriptWizardTest.open(tmp, "P/b.sql", "CREATE TABLE T (" + columns + "PRIMARY KEY ID);\n");
		String[] error = new String[1];
		ExecuteScriptWizardTest.run(ExecuteScriptWizardTest.file("/P/b.sql"), dialog -> {
			error[0] = WizardDriver.field(dialog, "message");
			dialog.close();
		});
		assertTrue(error[0], error[0].contains("b.sql could not be parsed:\n...") && error[0].contains("found \"ID\""));
		assertFalse(error[0], error[0].contains("CREATE TABLE"));
	}
}
