// Stand-in for the Eclipse 2.1 workbench: the launcher. It opens the workspace, reads the plug-ins, starts them and opens the one window.
package org.eclipse.ui.internal;

import java.io.File;

import org.eclipse.core.internal.plugins.PluginRegistry;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IWorkbenchWindow;

public final class Launcher {
	private static WorkbenchWindow window;
	private static boolean adaptersRegistered;

	private Launcher() {
	}

	/** Opens the window (-data DIR, default ./workspace; -perspective ID) and runs the event loop until it closes. */
	public static void main(String[] args) {
		Shell shell = open(args).getShell();
		Display display = shell.getDisplay();
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		display.dispose();
	}

	/** Starts everything up to an open window, without an event loop, and returns the window. */
	public static IWorkbenchWindow open(String[] args) {
		String data = "workspace"; //$NON-NLS-1$
		String perspectiveId = null;
		for (int i = 0; i + 1 < args.length; i++) {
			if ("-data".equals(args[i])) //$NON-NLS-1$
				data = args[++i];
			else if ("-perspective".equals(args[i])) //$NON-NLS-1$
				perspectiveId = args[++i];
		}
		Display.getDefault();
		File dir = new File(data).getAbsoluteFile();
		dir.mkdirs();
		Workspace.open(dir);
		PluginRegistry.load(Launcher.class.getClassLoader());
		if (!adaptersRegistered) {
			Platform.getAdapterManager().registerAdapters(new ResourceAdapterFactory(), IResource.class);
			adaptersRegistered = true;
		}
		for (IPluginDescriptor descriptor : Platform.getPluginRegistry().getPluginDescriptors()) {
			try {
				descriptor.getPlugin();
			} catch (CoreException | RuntimeException e) {
				System.err.println("Plug-in " + descriptor.getUniqueIdentifier() + " did not start: " + e); //$NON-NLS-1$ //$NON-NLS-2$
				e.printStackTrace();
			}
		}
		PageLayout layout = new PageLayout();
		IConfigurationElement perspective = findPerspective(perspectiveId);
		if (perspective != null) {
			try {
				((IPerspectiveFactory) perspective.createExecutableExtension("class")).createInitialLayout(layout); //$NON-NLS-1$
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		window = new WorkbenchWindow(Workbench.getInstance(), layout, "Data - " + dir.getPath()); //$NON-NLS-1$
		window.setBlockOnOpen(false);
		window.open();
		return window;
	}

	/** Closes the window: its parts are disposed and the plug-ins shut down. */
	public static void close() {
		if (window != null)
			window.close();
		window = null;
	}

	/** The perspective with that id, or the first one declared. */
	private static IConfigurationElement findPerspective(String id) {
		IConfigurationElement first = null;
		for (IConfigurationElement e : Platform.getPluginRegistry().getConfigurationElementsFor("org.eclipse.ui.perspectives")) { //$NON-NLS-1$
			if (!"perspective".equals(e.getName())) //$NON-NLS-1$
				continue;
			if (first == null)
				first = e;
			if (e.getAttribute("id") != null && e.getAttribute("id").equals(id)) //$NON-NLS-1$ //$NON-NLS-2$
				return e;
		}
		return first;
	}
}
