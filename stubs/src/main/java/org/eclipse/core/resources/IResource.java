// Stand-in for the Eclipse 2.1 workspace: a resource handle (file, folder, project or root).
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IResource extends IAdaptable {
	int FILE = 1;
	int FOLDER = 2;
	int PROJECT = 4;
	int ROOT = 8;

	int KEEP_HISTORY = 2;

	int getType();

	String getName();

	/** The text after the last '.' of the name, or null. */
	String getFileExtension();

	/** The workspace path, "/Proj/a/b". */
	IPath getFullPath();

	/** The absolute file-system path. */
	IPath getLocation();

	IContainer getParent();

	IProject getProject();

	IWorkspace getWorkspace();

	boolean exists();

	boolean isReadOnly();

	/** Deletes the resource, folders with their contents. */
	void delete(boolean force, IProgressMonitor monitor) throws CoreException;

	/** Moves the resource; a relative path is taken against the parent (a rename). */
	void move(IPath destination, int updateFlags, IProgressMonitor monitor) throws CoreException;
}
