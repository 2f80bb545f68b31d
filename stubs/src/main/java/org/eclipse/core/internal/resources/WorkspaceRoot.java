// Stand-in for the Eclipse 2.1 workspace: the workspace root, the workspace folder itself.
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;

class WorkspaceRoot extends Container implements IWorkspaceRoot {
	WorkspaceRoot(Workspace workspace) {
		super(workspace, Path.ROOT);
	}

	public int getType() {
		return ROOT;
	}

	public IProject[] getProjects() {
		try {
			// Only top-level folders on disk count, whereas Eclipse lists every project the
			// workspace records.
			IResource[] members = members();
			IProject[] projects = new IProject[members.length];
			System.arraycopy(members, 0, projects, 0, members.length);
			return projects;
		} catch (CoreException e) {
			return new IProject[0];
		}
	}

	public IProject getProject(String name) {
		return new Project(workspace, Path.ROOT.append(name));
	}
}
