// Stand-in for the Eclipse 2.1 workspace: a project, a top-level folder of the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProject extends IContainer {
	/** Always true: every project of this workspace is open. */
	boolean isOpen();

	void create(IProgressMonitor monitor) throws CoreException;

	void open(IProgressMonitor monitor) throws CoreException;
}
