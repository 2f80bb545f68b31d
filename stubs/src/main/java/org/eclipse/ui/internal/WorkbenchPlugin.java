// Stand-in for the Eclipse 2.1 workbench: the workbench's own services (editor registry, workspace).
package org.eclipse.ui.internal;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IEditorRegistry;

public class WorkbenchPlugin {
	private static final WorkbenchPlugin DEFAULT = new WorkbenchPlugin();

	private WorkbenchPlugin() {
	}

	public static WorkbenchPlugin getDefault() {
		return DEFAULT;
	}

	public static IWorkspace getPluginWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/** The editors that plugin.xml files declare to org.eclipse.ui.editors, found by id. */
	public IEditorRegistry getEditorRegistry() {
		return id -> {
			for (IConfigurationElement e : Platform.getPluginRegistry().getConfigurationElementsFor("org.eclipse.ui.editors")) //$NON-NLS-1$
				if (id != null && id.equals(e.getAttribute("id"))) //$NON-NLS-1$
					return () -> id;
			return null;
		};
	}
}
