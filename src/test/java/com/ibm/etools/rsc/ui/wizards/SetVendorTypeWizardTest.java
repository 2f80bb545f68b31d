/*
 * Checks that a vendor type picked in the set-vendor-type wizard for a workspace SQL file is kept
 * over a workbench restart. The test opens a workspace with one file, picks MySQL V4.0 in the
 * wizard's list and finishes. It then closes the workbench, checks that fvt.map was written,
 * clears the in-memory table, reopens the same workspace and reads the type back.
 */
package com.ibm.etools.rsc.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.rdbschema.impl.SQLPrimitivesImpl;
import com.ibm.etools.rsc.VendorTypeHelper;
import com.ibm.etools.rsc.core.ui.util.VendorTypeHelperBase;
import com.ibm.etools.rsc.ui.actions.SetVendorTypeAction;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.internal.Launcher;
import org.junit.Test;

/** Set vendor type from the Data Definition view: the choice is kept in fvt.map over a restart. */
public class SetVendorTypeWizardTest extends WizardDriver {
	@Test
	public void vendorTypeSurvivesARestart() throws Throwable {
		File ws = open("P/a.sql", "CREATE TABLE T (ID INTEGER);\n");
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path("/P/a.sql"));
		VendorTypeHelper helper = VendorTypeHelper.getInstance();
		// The value getVendorType is expected to give once MySQL V4.0 is chosen below.
		int mySQL = 11;

		SetVendorTypeAction action = new SetVendorTypeAction();
		action.selectionChanged(new StructuredSelection(ExecuteScriptWizardTest.node(file)));
		assertTrue(action.isEnabled());
		ExecuteScriptWizardTest.drive(action, dialog -> {
			List list = WizardDriver.field(((WizardDialog) dialog).getCurrentPage(), "databaseTypeList");
			assertEquals("a file without a type shows the default",
					SQLPrimitivesImpl.getRenderedDomainName(helper.getDefaultVendorType()), list.getSelection()[0]);
			list.setSelection(new String[] { "MySQL V4.0" });
			// setSelection fires no event by itself, so the Selection listener is notified by hand
			// for the page to take the new choice.
			list.notifyListeners(SWT.Selection, null);
			WizardDriver.finish((WizardDialog) dialog);
		});
		assertEquals(mySQL, helper.getVendorType(file));

		Launcher.close();
		assertTrue(new File(ws, ".metadata/.plugins/com.ibm.etools.rsc/fvt.map").isFile());
		// A new program starts with an empty table; this one keeps its own in a static.
		VendorTypeHelperBase.getInstance().getFileVendorTypeTable().clear();
		// With the table cleared, retrieveVendorType can only find the type by reading fvt.map
		// from the reopened workspace.
		Launcher.open(new String[] { "-data", ws.getPath() });
		assertEquals(mySQL, helper.retrieveVendorType(file));
	}
}
