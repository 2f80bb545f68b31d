// Stand-in for the Eclipse 2.1 workspace: a resource holding others (folder, project or root).
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public interface IContainer extends IResource {
	/** The existing member at that relative path, or null. */
	IResource findMember(String path);

	IResource findMember(IPath path);

	boolean exists(IPath path);

	IResource[] members() throws CoreException;

	/** A handle, whether or not the file exists. */
	IFile getFile(IPath path);

	/** A handle, whether or not the folder exists. */
	IFolder getFolder(IPath path);
}
