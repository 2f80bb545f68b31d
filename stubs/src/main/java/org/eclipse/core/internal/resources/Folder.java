// Stand-in for the Eclipse 2.1 workspace: a folder handle.
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

class Folder extends Container implements IFolder {
	Folder(Workspace workspace, IPath path) {
		super(workspace, path);
	}

	public int getType() {
		return FOLDER;
	}

	public void create(boolean force, boolean local, IProgressMonitor monitor) throws CoreException {
		// mkdirs also makes missing parents, where Eclipse would throw.
		if (file().exists() || !file().mkdirs()) {
			throw error("Could not create the folder " + path, null);
		}
	}
}
