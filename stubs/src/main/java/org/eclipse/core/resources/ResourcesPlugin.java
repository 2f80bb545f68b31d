// Stand-in for the Eclipse 2.1 workspace: ResourcesPlugin, the access to the open workspace.
package org.eclipse.core.resources;

import org.eclipse.core.internal.resources.Workspace;

public final class ResourcesPlugin {
	private ResourcesPlugin() {
	}

	/** The workspace last opened with Workspace.open(File). */
	public static IWorkspace getWorkspace() {
		return Workspace.getDefault();
	}
}
