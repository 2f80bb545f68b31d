// Stand-in for the Eclipse 2.1 workspace: the workspace root.
package org.eclipse.core.resources;

public interface IWorkspaceRoot extends IContainer {
	IProject[] getProjects();

	/** A handle, whether or not the project exists. */
	IProject getProject(String name);
}
