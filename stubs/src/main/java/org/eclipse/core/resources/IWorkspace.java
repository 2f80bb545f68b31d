// Stand-in for the Eclipse 2.1 workspace: the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public interface IWorkspace {
	IWorkspaceRoot getRoot();

	/** OK unless the segment is empty or holds / \ : * ? " < > | */
	IStatus validateName(String segment, int typeMask);

	/** OK: no team provider here asks for a check-out. */
	IStatus validateEdit(IFile[] files, Object context);

	/** Runs the runnable in the calling thread, which need not be the UI thread. */
	void run(IWorkspaceRunnable action, IProgressMonitor monitor) throws CoreException;
}
