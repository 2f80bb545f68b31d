// Stand-in for the Eclipse 2.1 workbench: a part (view or editor) could not be opened.
package org.eclipse.ui;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class PartInitException extends CoreException {
	private static final long serialVersionUID = 1L;

	public PartInitException(String message) {
		this(message, null);
	}

	public PartInitException(String message, Throwable cause) {
		super(new Status(IStatus.ERROR, "org.eclipse.ui", 0, message, cause)); //$NON-NLS-1$
	}
}
