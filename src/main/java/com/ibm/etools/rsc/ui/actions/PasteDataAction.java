package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.ui.util.DataModifyHelper;
import com.ibm.etools.sqlmodel.providers.LocalSelectionTransfer;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class PasteDataAction extends DataModifyAction {

	public static final String copyright = "(c) Copyright Example Vendor 2000, 2001, 2002."; //$NON-NLS-1$

	Shell shell = null;

	private SQLVendor currentDomain;

	private Object currentTarget;

	private DataModifyHelper helper;

	/**
	  * Clipboard to paste from
	  */
	private Clipboard clipboard;

	Object data;

	Object files;

	/**
	 * PasteDataAction constructor. Sets the image descriptor
	 */
	public PasteDataAction(Clipboard clipboard) {
		super(RSCPlugin.getString("PasteDataAction.title_UI_")); //$NON-NLS-1$	
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("paste")); //$NON-NLS-1$
		this.clipboard = clipboard;
	}

	/**
	 * Paste action. Copy and then Delete all selected objects if in "cut" mode (mark for deletion active)
	 * @see com.ibm.etools.rsc.ui.actions.DataModifyAction
	 */
	public void run() {
		shell =
			PlatformUI
				.getWorkbench()
				.getActiveWorkbenchWindow()
				.getActivePage()
				.getWorkbenchWindow()
				.getShell();
		//perform the paste transfer. 
		if (paste()) {
			//If in "cut" mode, delete all the objects
			if (isMarkedForDeletion()) {
				//delete all nodes that were previously copied.
				delete();
				//clear the clipboard
				clearClipboard();
			}
		}
	}

	/**
	 * Enable the action if the clipboard contains data from a supported <emphasis> drop </emphasis>
	 * operation, and the rules implementation helper determines the domains and paste target are 
	 * compatible (See com.ibm.etools.rsc.ui.util.DataModifyHelper). 
	 * @see com.ibm.etools.rsc.ui.actions.DataModifyAction
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		//create a helper if one doesnt exist
		if (helper == null) {
			helper =
				new DataModifyHelper(
					PlatformUI
						.getWorkbench()
						.getActiveWorkbenchWindow()
						.getActivePage()
						.getWorkbenchWindow()
						.getShell());
		}
		//fetch the data and the file data from the clipboard
		data = clipboard.getContents(LocalSelectionTransfer.getInstance());
		files = clipboard.getContents(FileTransfer.getInstance());
		//if both data and files are null, disable.
		if (data == null && files == null)
			return false;

		//check for correct number of selected objects
		if (getSelectedNonResources().size() != 1)
			return false;
		currentTarget = getSelectedNonResources().get(0);
			IStatus status = null;
			// When the clipboard holds both files and local data, only the file transfer is
			// validated.
			if (files != null) {
				status =
					helper.validateTarget(
						getSelectedNonResources().get(0),
						FileTransfer.getInstance());
			} else {
				try {
					status =
						helper.validateTarget(
							getSelectedNonResources().get(0),
							LocalSelectionTransfer.getInstance());
				} catch (Exception e) {
					// A validation error is treated as an invalid target, so the action is
					// disabled.
					return false;
				}
			}
			if (status.getSeverity() == IStatus.OK) {
				return true;
			} else
				return false;
	} //end updateSelection

	/**
	 * Does the actual paste operation<br>
	 * The helper object implements the rules engine and the actual paste operation<br>
	 * If using a <i>consumers responsibility</i> transfer, the paste has no
	 * responsibility to delete the nodes it has copied (if any). In this case, a true return signals
	 * that the paste completed with out exception and the paste action can then delete the nodes
	 * marked for deletion.
	 * @return true if the paste ran to completion, false if it was interrupted or failed
	 * @see com.ibm.etools.rsc.ui.util.DataModifyHelper
	 */
	private boolean paste() {

		if (helper == null) {
			helper =
				new DataModifyHelper(
					PlatformUI
						.getWorkbench()
						.getActiveWorkbenchWindow()
						.getActivePage()
						.getWorkbenchWindow()
						.getShell());
		}
		final boolean[] result = new boolean[1];
		final IStatus[] status = new IStatus[1];
		Object tempData = (data != null ? data : files);
		try {
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);
			IRunnableWithProgress runner = new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					try {
						// The drop runs as one workspace operation inside the progress dialog. A
						// CoreException from the workspace is turned into a failed status.
						ResourcesPlugin
							.getWorkspace()
							.run(new IWorkspaceRunnable() {
							public void run(IProgressMonitor monitor) {
								// File data takes precedence over a local selection. This is the
								// same order used by updateSelection.
								if (files != null) {
									status[0] =
										helper.performFileDrop(
											monitor,
											files,
											currentTarget);
									result[0] = status[0].isOK();
								} else if (data != null) {
									status[0] =
										helper.performDataDrop(
											monitor,
											data,
											currentTarget);
									result[0] = status[0].isOK();
								}
							}
						}, monitor);
					} catch (CoreException e) {
						status[0] = e.getStatus();
						result[0] = false;
					}
				}

			};
			dialog.run(true, true, runner);
			// A helper status that is not OK gives false, so a cut keeps its source nodes.
			return result[0];
		} catch (InterruptedException ex) {
			return false;
		} catch (InvocationTargetException ex) {
			return false;
		}
	}

	/**
	 * Delete all selected nodes.<br>
	 */
	private void delete() {
		// Deletion applies only to local selections. File drops never delete anything.
		if (this.data != null) {
			IStructuredSelection selection = (IStructuredSelection) data;
			Collection nodesToDelete = helper.getImportedSelections();
			Iterator selectionIterator = selection.iterator();
			try {
				while (selectionIterator.hasNext()) {
					Object obj = selectionIterator.next();
					// Only nodes that are both in the clipboard selection and reported as imported
					// by the helper are deleted. A node that failed to import keeps its original.
					if (!nodesToDelete.contains(obj))
						continue;
					if (obj instanceof RDBDatabase) {
						RSCCoreUIUtil.deleteDatabase((RDBDatabase) obj);
					} else if (obj instanceof RDBSchema) {
						RSCCoreUIUtil.deleteSchema((RDBSchema) obj);
					} else if (obj instanceof RDBAbstractTable) {
						RSCCoreUIUtil.deleteAbstractTable((RDBAbstractTable) obj);
					} else if (obj instanceof RLRoutine) {
						RSCCoreUIUtil.deleteRoutine((RLRoutine) obj);
					}

				}
			} catch (Exception exc) {
				MessageDialog.openError(shell, RSCPlugin.getString("PasteDataAction.title_UI_"), exc.toString()); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Clear the clipboard of all nodes. 
	 * 
	 */
	private void clearClipboard() {
		// Both the shared transfer selection and the clipboard contents are emptied. The next
		// updateSelection then finds no data and no files, and disables paste.
		LocalSelectionTransfer.getInstance().setSelection(null);
		clipboard.clearContents();
	}

}
