// Stand-in for the Eclipse 2.1 workspace: a project, a top-level folder of the workspace (not .metadata).
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

class Project extends Container implements IProject {
	static final String METADATA = ".metadata";

	Project(Workspace workspace, IPath path) {
		super(workspace, path);
	}

	public int getType() {
		return PROJECT;
	}

	public boolean exists() {
		return !getName().equals(METADATA) && super.exists();
	}

	public boolean isOpen() {
		// Fixed at true, whereas Eclipse reports whether the project is actually open.
		return true;
	}

	public void create(IProgressMonitor monitor) throws CoreException {
		if (getName().equals(METADATA) || file().exists() || !file().mkdirs()) {
			throw error("Could not create the project " + getName(), null);
		}
	}

	public void open(IProgressMonitor monitor) {
	}
}
