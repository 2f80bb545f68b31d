// Stand-in for the Eclipse 2.1 workspace: a folder handle.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IFolder extends IContainer {
	void create(boolean force, boolean local, IProgressMonitor monitor) throws CoreException;
}
