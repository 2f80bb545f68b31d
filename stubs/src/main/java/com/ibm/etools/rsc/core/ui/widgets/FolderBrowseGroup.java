// Stand-in for the core.ui plug-in: the Folder field of the data wizards, with a Browse button that picks a workspace folder.
package com.ibm.etools.rsc.core.ui.widgets;

import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class FolderBrowseGroup extends Composite {
	private final Text folderNameField;
	private final Button browseButton;

	public FolderBrowseGroup(Composite parent, WizardPage page, String initialFolderPath) {
		this(parent, page, initialFolderPath, true);
	}

	/** A group that is not editable shows the folder it was given and offers no Browse. */
	public FolderBrowseGroup(Composite parent, WizardPage page, String initialFolderPath, boolean editable) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout(3, false));
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		new Label(this, SWT.NONE).setText("Folder:"); //$NON-NLS-1$
		folderNameField = new Text(this, SWT.SINGLE | SWT.BORDER);
		folderNameField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		folderNameField.setText(initialFolderPath == null ? "" : initialFolderPath.trim()); //$NON-NLS-1$
		folderNameField.setEditable(editable);
		browseButton = new Button(this, SWT.PUSH);
		browseButton.setText(RSCCoreUIPlugin.getString("CUI_BROWSEBTN_UI_")); //$NON-NLS-1$
		browseButton.setEnabled(editable);
		browseButton.addListener(SWT.Selection, e -> {
			FolderDialog dialog = new FolderDialog(getShell(), getFolder());
			if (dialog.open() == Dialog.OK && dialog.chosen != null)
				folderNameField.setText(dialog.chosen.getFullPath().toString());
		});
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		folderNameField.setEnabled(enabled);
		browseButton.setEnabled(enabled && folderNameField.getEditable());
	}

	public Text getFolderNameField() {
		return folderNameField;
	}

	public Button getBrowseButton() {
		return browseButton;
	}

	public String getFolderNameFieldValue() {
		return folderNameField.getText();
	}

	/** The existing workspace folder or project the text names, or null. */
	public IResource getFolder() {
		String text = folderNameField.getText().trim();
		if (text.length() == 0 || !Path.ROOT.isValidPath(text))
			return null;
		IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(new Path(text));
		return resource instanceof IContainer && resource.getType() != IResource.ROOT ? resource : null;
	}

	/** Why the text names no place for a folder, or null; a folder that does not exist yet is no error. */
	public String getErrorMessage() {
		String text = folderNameField.getText().trim();
		if (text.length() == 0 || new Path(text).segmentCount() == 0)
			return "Enter a folder."; //$NON-NLS-1$
		if (!Path.ROOT.isValidPath(text))
			return text + " is not a valid folder path."; //$NON-NLS-1$
		IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(new Path(text));
		if (resource != null && !(resource instanceof IContainer))
			return text + " is a file, not a folder."; //$NON-NLS-1$
		return null;
	}

	/** A tree of the workspace's projects and folders. */
	private static class FolderDialog extends Dialog implements ITreeContentProvider {
		private TreeViewer viewer;
		IContainer chosen;

		FolderDialog(Shell shell, IResource initial) {
			super(shell);
			setShellStyle(getShellStyle() | SWT.RESIZE);
			chosen = (IContainer) initial;
		}

		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText("Select a Folder"); //$NON-NLS-1$
		}

		protected Control createDialogArea(Composite parent) {
			Composite area = (Composite) super.createDialogArea(parent);
			viewer = new TreeViewer(area, SWT.SINGLE | SWT.BORDER);
			GridData data = new GridData(GridData.FILL_BOTH);
			data.widthHint = 320;
			data.heightHint = 300;
			viewer.getTree().setLayoutData(data);
			viewer.setContentProvider(this);
			viewer.setLabelProvider(new LabelProvider() {
				public String getText(Object element) {
					return ((IResource) element).getName();
				}
			});
			viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
			if (chosen != null)
				viewer.setSelection(new StructuredSelection(chosen), true);
			viewer.addSelectionChangedListener(e -> chosen = (IContainer) ((IStructuredSelection) e.getSelection()).getFirstElement());
			viewer.addDoubleClickListener(e -> okPressed());
			return area;
		}

		public Object[] getChildren(Object parent) {
			List<IResource> folders = new ArrayList<>();
			try {
				for (IResource member : ((IContainer) parent).members())
					if (member instanceof IContainer && !member.getName().startsWith(".")) //$NON-NLS-1$
						folders.add(member);
			} catch (CoreException e) {
				// a folder that went away has no children
			}
			return folders.toArray();
		}

		public Object[] getElements(Object input) {
			return getChildren(input);
		}

		public Object getParent(Object element) {
			return ((IResource) element).getParent();
		}

		public boolean hasChildren(Object element) {
			return getChildren(element).length > 0;
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}
}
