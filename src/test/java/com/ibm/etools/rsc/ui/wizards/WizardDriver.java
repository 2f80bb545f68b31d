package com.ibm.etools.rsc.ui.wizards;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.Consumer;

import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.Launcher;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the wizard dialog that an action opens: the dialog runs its own event loop, so the
 * steps are posted before the action runs and are carried out inside that loop. The wizards'
 * tests extend it: each test opens a workspace of its own, closed after it.
 */
class WizardDriver {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() {
		Launcher.close();
	}

	/** A workspace holding the files (path, text, ...; a null text makes a folder), opened by the host. */
	File open(String... files) throws Exception {
		File ws = tmp.newFolder("ws");
		for (int i = 0; i < files.length; i += 2) {
			File file = new File(ws, files[i]);
			file.getParentFile().mkdirs();
			if (files[i + 1] == null)
				file.mkdirs();
			else
				Files.writeString(file.toPath(), files[i + 1]);
		}
		Launcher.open(new String[] { "-data", ws.getPath() });
		return ws;
	}

	/** Runs the steps on the next wizard dialog that opens. */
	static void whenOpen(Consumer<WizardDialog> steps) {
		whenOpen(WizardDialog.class, steps);
	}

	/** Runs the steps on the next dialog of that class that opens; a step that fails closes it. */
	@SuppressWarnings("unchecked")
	static <T> void whenOpen(Class<T> type, Consumer<T> steps) {
		Display display = Display.getCurrent();
		display.timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells())
					if (type.isInstance(shell.getData()) && shell.isVisible()) {
						try {
							steps.accept((T) shell.getData());
						} catch (RuntimeException | Error e) {
							if (!shell.isDisposed())
								shell.close();
							throw e;
						}
						return;
					}
				display.timerExec(50, this);
			}
		});
	}

	static Button button(Dialog dialog, int id) {
		return find(dialog.getShell(), id);
	}

	private static Button find(Composite parent, int id) {
		for (Control c : parent.getChildren()) {
			if (c instanceof Button && Integer.valueOf(id).equals(c.getData()))
				return (Button) c;
			if (c instanceof Composite) {
				Button b = find((Composite) c, id);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** Presses an enabled button of the dialog as the user would. */
	static void press(Dialog dialog, int id) {
		Button b = button(dialog, id);
		if (!b.isEnabled())
			throw new AssertionError("button " + b.getText() + " is disabled"
					+ (dialog instanceof WizardDialog ? "; page says: " + ((WizardDialog) dialog).getCurrentPage().getErrorMessage() : ""));
		b.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
	}

	static void next(WizardDialog dialog) {
		press(dialog, IDialogConstants.NEXT_ID);
	}

	static void finish(WizardDialog dialog) {
		press(dialog, IDialogConstants.FINISH_ID);
	}

	/** A private field of a page or other object. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** The Data Definition view's tree item at that path of labels, once the view has taken in the changes; or null. */
	static TreeItem item(String path) {
		while (Display.getCurrent().readAndDispatch()) {
			// let the view take in the changes
		}
		TreeViewer viewer = ((DBAResourceNavigator) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.findView("com.ibm.etools.rsc.ui.view.DBAResourceNavigator")).getResourceViewer(); //$NON-NLS-1$
		viewer.expandAll();
		TreeItem[] items = viewer.getTree().getItems();
		TreeItem found = null;
		for (String label : path.split("/")) { //$NON-NLS-1$
			found = null;
			for (TreeItem i : items)
				if (i.getText().equals(label))
					found = i;
			if (found == null)
				return null;
			items = found.getItems();
		}
		return found;
	}
}
