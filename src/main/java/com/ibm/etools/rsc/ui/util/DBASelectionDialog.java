/*
 * A single-selection tree is built over the workspace root with ModelContentProvider. The kind
 * both limits how deep the tree goes and decides which elements enable OK. OK starts disabled, and
 * each selection change re-checks it. Pressing OK, or double-clicking a choosable element, stores
 * the first selected element as the one-element result.
 */
package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * Lets the user pick a database model of the workspace, or a schema or table in one. The tree
 * shows the projects and folders, the databases of the .dbxmi documents in each folder, and
 * below them, as far as the kind asks, their schemas and tables.
 */
public class DBASelectionDialog extends SelectionDialog {

	/** Kinds of object that may be chosen. */
	public static final int DATABASE = 1;
	/**
	 * Kinds are compared by equality, not as bits. Any other value still shows schemas under
	 * databases, but makes nothing choosable.
	 */
	public static final int DATABASE_OR_SCHEMA = 3;
	public static final int TABLE = 4;

	private int kind;
	private TreeViewer viewer;

	/**
	 * Only the title and kind are kept; kind is read by both isChoosable and the content provider.
	 */
	public DBASelectionDialog(Shell parent, String title, int flags, int kind) {
		super(parent);
		setTitle(title);
		this.kind = kind;
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// SINGLE keeps the selection to one element, so getFirstElement is the whole choice.
		viewer = new TreeViewer(area, SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 320;
		data.heightHint = 300;
		viewer.getTree().setLayoutData(data);
		viewer.setContentProvider(new ModelContentProvider());
		// The last branch casts without a check; the provider only yields resources, databases,
		// schemas and tables.
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				if (element instanceof IResource)
					return ((IResource) element).getName();
				if (element instanceof RDBDatabase)
					return ((RDBDatabase) element).getName();
				if (element instanceof RDBSchema)
					return ((RDBSchema) element).getName();
				return ((RDBTable) element).getName();
			}
		});
		// getElements delegates to getChildren, so the top level is the root's projects; the root
		// itself never loads databases.
		viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// The button bar exists by now, since these listeners only fire after the dialog
				// has been opened.
				getButton(IDialogConstants.OK_ID).setEnabled(isChoosable(getSelectedElement()));
			}
		});
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Double-clicking a folder or another non-choosable node does not close the
				// dialog.
				if (isChoosable(getSelectedElement()))
					okPressed();
			}
		});
		return area;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// No element is selected at first, so OK stays off until a choosable one is picked.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	}

	protected void okPressed() {
		List result = new ArrayList();
		// The result always holds exactly one element, because OK is enabled only for a choosable
		// selection.
		result.add(getSelectedElement());
		setResult(result);
		super.okPressed();
	}

	Object getSelectedElement() {
		return ((IStructuredSelection) viewer.getSelection()).getFirstElement();
	}

	/**
	 * A null element, meaning an empty selection, fails every instanceof and so is not choosable.
	 */
	boolean isChoosable(Object element) {
		switch (kind) {
			case DATABASE :
				return element instanceof RDBDatabase;
			case DATABASE_OR_SCHEMA :
				return element instanceof RDBDatabase || element instanceof RDBSchema;
			case TABLE :
				return element instanceof RDBTable;
			default :
				return false;
		}
	}

	/**
	 * Folders hold folders and databases; a database holds its schemas and the tables that are
	 * in no schema; a schema holds its tables.
	 */
	class ModelContentProvider implements ITreeContentProvider {

		public Object[] getChildren(Object parent) {
			List children = new ArrayList();
			if (parent instanceof IContainer) {
				try {
					IResource[] members = ((IContainer) parent).members();
					for (int i = 0; i < members.length; i++) {
						// Only containers whose names do not start with a dot are listed; plain
						// files never appear themselves.
						if (members[i] instanceof IContainer && !members[i].getName().startsWith(".")) //$NON-NLS-1$
							children.add(members[i]);
					}
				} catch (CoreException e) {
					// a folder that is gone has no children
				}
				// Projects and folders add the databases loaded from their documents; the
				// workspace root adds none.
				if (parent instanceof IResource && ((IResource) parent).getType() != IResource.ROOT)
					children.addAll(RSCCoreUIUtil.loadDatabasesFromFolder((IContainer) parent));
			} else if (parent instanceof RDBDatabase && kind != DATABASE) {
				RDBDatabase database = (RDBDatabase) parent;
				children.addAll(database.getSchemata());
				// Tables with no schema hang directly under their database, and only when tables
				// are being chosen.
				if (kind == TABLE) {
					for (Iterator it = database.getTableGroup().iterator(); it.hasNext();) {
						Object table = it.next();
						if (table instanceof RDBTable && ((RDBTable) table).getSchema() == null)
							children.add(table);
					}
				}
			} else if (parent instanceof RDBSchema && kind == TABLE) {
				for (Iterator it = ((RDBSchema) parent).getTables().iterator(); it.hasNext();) {
					Object table = it.next();
					if (table instanceof RDBTable)
						children.add(table);
				}
			}
			// Any other element, a table for instance, yields an empty array.
			return children.toArray();
		}

		public Object[] getElements(Object input) {
			return getChildren(input);
		}

		public Object getParent(Object element) {
			return null;
		}

		public boolean hasChildren(Object element) {
			// For containers this builds the full child list, and so loads the folder's databases,
			// just to answer the question.
			return !(element instanceof RDBTable) && getChildren(element).length > 0;
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}
}
