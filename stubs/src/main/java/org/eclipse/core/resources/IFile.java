// Stand-in for the Eclipse 2.1 workspace: a file handle.
package org.eclipse.core.resources;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Declares only three of Eclipse's many IFile methods.
 */
public interface IFile extends IResource {
	InputStream getContents() throws CoreException;

	void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException;

	void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor)
			throws CoreException;
}
