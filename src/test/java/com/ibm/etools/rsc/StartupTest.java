/*
 * Opens the workbench on a new temporary workspace, checks the plug-in instance, the active window
 * and both data views, then closes it and checks that the preference store was written.
 */
package com.ibm.etools.rsc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.Launcher;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The host starts the plug-in from its plugin.xml, lays out the data perspective and, when the
 * window closes, shuts the plug-in down.
 */
public class StartupTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startsThePerspectiveAndShutsDown() throws Exception {
		File workspace = tmp.newFolder("ws");
		IWorkbenchWindow window = Launcher.open(new String[] { "-data", workspace.getPath() });
		assertNotNull(RSCPlugin.getRSCPlugin());
		// The plug-in's workbench must report the very window the launcher returned.
		assertSame(window, RSCPlugin.getRSCPlugin().getWorkbench().getActiveWorkbenchWindow());
		assertNotNull(window.getActivePage().findView("com.ibm.etools.rsc.ui.view.DBAExplorer"));
		assertNotNull(window.getActivePage().findView("com.ibm.etools.rsc.ui.view.DBAResourceNavigator"));
		Launcher.close();
		// Checked after close, as proof that the shutdown ran and saved the store.
		assertTrue(new File(workspace, ".metadata/.plugins/com.ibm.etools.rsc/pref_store.ini").isFile());
	}
}
