// Stand-in for the Eclipse 2.1 workspace: a workspace over a folder of the file system.
package org.eclipse.core.internal.resources;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;

public class Workspace implements IWorkspace {
	static final String PI_RESOURCES = "org.eclipse.core.resources";

	private static Workspace current;

	private final File directory;
	private final WorkspaceRoot root;

	private Workspace(File directory) {
		this.directory = directory;
		this.root = new WorkspaceRoot(this);
	}

	/** Opens the workspace rooted at that folder (its top-level folders are projects) as the current one. */
	public static synchronized Workspace open(File directory) {
		File dir = directory.getAbsoluteFile();
		dir.mkdirs();
		current = new Workspace(dir);
		return current;
	}

	/** The workspace that {@link ResourcesPlugin#getWorkspace()} returns. */
	public static synchronized Workspace getDefault() {
		if (current == null) {
			throw new IllegalStateException("No workspace is open");
		}
		return current;
	}

	File getDirectory() {
		return directory;
	}

	public IWorkspaceRoot getRoot() {
		return root;
	}

	public IStatus validateName(String segment, int typeMask) {
		if (segment == null || segment.isEmpty()) {
			return new Status(IStatus.ERROR, PI_RESOURCES, "The name is empty.");
		}
		for (char c : "/\\:*?\"<>|".toCharArray()) {
			if (segment.indexOf(c) >= 0) {
				return new Status(IStatus.ERROR, PI_RESOURCES, c + " is an invalid character in resource name '"
						+ segment + "'.");
			}
		}
		return Status.OK_STATUS;
	}

	/** An error naming the first read-only file, OK when all can be written. */
	public IStatus validateEdit(IFile[] files, Object context) {
		for (IFile file : files) {
			if (file != null && file.isReadOnly()) {
				return new Status(IStatus.ERROR, PI_RESOURCES, file.getFullPath() + " is read-only.");
			}
		}
		return Status.OK_STATUS;
	}

	public void run(IWorkspaceRunnable action, IProgressMonitor monitor) throws CoreException {
		action.run(monitor == null ? new NullProgressMonitor() : monitor);
	}
}
