// Stand-in for the Eclipse 2.1 workbench: a runnable whose work runs as one workspace operation.
package org.eclipse.ui.actions;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.operation.IRunnableWithProgress;

public abstract class WorkspaceModifyOperation implements IRunnableWithProgress {
	protected WorkspaceModifyOperation() {
	}

	protected abstract void execute(IProgressMonitor monitor)
			throws CoreException, InvocationTargetException, InterruptedException;

	/** Runs execute inside IWorkspace.run; a CoreException comes out as an InvocationTargetException. */
	public synchronized final void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		InvocationTargetException[] failure = new InvocationTargetException[1];
		try {
			ResourcesPlugin.getWorkspace().run(m -> {
				try {
					execute(m);
				} catch (InvocationTargetException e) {
					failure[0] = e;
				} catch (InterruptedException e) {
					throw new OperationCanceledException(e.getMessage());
				}
			}, monitor);
		} catch (CoreException e) {
			throw new InvocationTargetException(e);
		} catch (OperationCanceledException e) {
			throw new InterruptedException(e.getMessage());
		}
		if (failure[0] != null)
			throw failure[0];
	}
}
