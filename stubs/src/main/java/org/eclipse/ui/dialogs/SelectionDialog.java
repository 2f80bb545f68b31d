// Stand-in for the Eclipse 2.1 workbench: a dialog whose result is the objects the user chose.
package org.eclipse.ui.dialogs;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public abstract class SelectionDialog extends Dialog {
	private Object[] result;
	private String title;

	protected SelectionDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (title != null)
			shell.setText(title);
	}

	public void setTitle(String title) {
		this.title = title;
		if (getShell() != null && !getShell().isDisposed())
			getShell().setText(title);
	}

	/** The chosen objects, or null when the dialog was cancelled. */
	public Object[] getResult() {
		return result;
	}

	protected void setResult(List newResult) {
		result = newResult == null ? null : newResult.toArray();
	}
}
