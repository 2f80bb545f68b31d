/*
 * Validation and drop share one lazily created DataModifyHelper, so the imported selections it
 * records during a drop are still there when deleteSources reads them. performDrop runs the
 * helper's file or data import as one workspace operation under a progress dialog. It then shows
 * any failing status in an error dialog. Only after a successful model-object move does it delete
 * the imported sources.
 */
package com.ibm.etools.rsc.ui.dnd;

import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.ui.util.DataModifyHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Shell;

/**
 * Drops files, and connections, databases, schemas, tables and routines, on the data definition
 * tree. The rules and the import itself are DataModifyHelper's, the same as for paste.
 */
public class DBAResourceNavigatorDropAdapter extends ViewerDropAdapter {
	public static final String copyright = "(c) Copyright Example Corporation 2000, 2001, 2002.";

	/** One helper for validation and drop, since validation records the source's vendor. */
	private DataModifyHelper helper;

	public DBAResourceNavigatorDropAdapter(TreeViewer viewer) {
		super(viewer);
	}

	/**
	 * The viewer's shell is the parent of the helper and of both dialogs.
	 */
	private Shell getShell() {
		return getViewer().getControl().getShell();
	}

	/**
	 * Created on first use, which is normally validateDrop, and then kept for every later drop on
	 * this viewer.
	 */
	private DataModifyHelper getHelper() {
		if (helper == null)
			helper = new DataModifyHelper(getShell());
		return helper;
	}

	/**
	 * The operation is not consulted; only the target and the transfer type decide, and any non-OK
	 * status refuses the drop.
	 */
	public boolean validateDrop(Object target, int operation, TransferData transferType) {
		return getHelper().validateTarget(target, transferType).isOK();
	}

	/**
	 * Imports the dropped files or model objects into the target. A move deletes the sources that
	 * were imported from a workspace document, as paste does after a cut; a live catalog stays.
	 */
	public boolean performDrop(final Object data) {
		// The target and the transfer kind are read here on the UI thread, because the runnable
		// below runs forked and can only use final locals.
		final Object target = getCurrentTarget();
		final boolean files = FileTransfer.getInstance().isSupportedType(getCurrentEvent().currentDataType);
		// A one-element array lets the inner runnable hand its status back to this method.
		final IStatus[] status = new IStatus[1];
		IRunnableWithProgress runner = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException {
				try {
					// Running inside IWorkspace.run batches the resource changes of the whole
					// import into one workspace operation.
					ResourcesPlugin.getWorkspace().run(new IWorkspaceRunnable() {
						public void run(IProgressMonitor monitor) {
							if (files)
								status[0] = getHelper().performFileDrop(monitor, data, target);
							else
								status[0] = getHelper().performDataDrop(monitor, data, target);
						}
					}, monitor);
				} catch (CoreException e) {
					// Wrapped so it fits IRunnableWithProgress; the catch below turns it into a
					// failed drop without a dialog.
					throw new InvocationTargetException(e);
				}
			}
		};
		try {
			// The arguments fork the runnable off the UI thread and let the user cancel; the call
			// returns after it ends.
			new ProgressMonitorDialog(getShell()).run(true, true, runner);
		} catch (InterruptedException e) {
			return false;
		} catch (InvocationTargetException e) {
			return false;
		}
		// A helper status that is not OK is shown to the user, and the drop reports failure.
		if (!status[0].isOK()) {
			ErrorDialog.openError(getShell(), null, null, status[0]);
			return false;
		}
		// File drops and copies never delete anything; data is the dragged selection only when no
		// file was dropped.
		if (!files && getCurrentOperation() == DND.DROP_MOVE)
			deleteSources((IStructuredSelection) data);
		return true;
	}

	/**
	 * Each element is cast to EObject. The first exception ends the loop, so later sources stay,
	 * and the exception is printed.
	 */
	private void deleteSources(IStructuredSelection selection) {
		try {
			for (Iterator i = selection.iterator(); i.hasNext();) {
				Object obj = i.next();
				// An object is skipped if the helper did not import it, or if it belongs to no
				// resource.
				if (!getHelper().getImportedSelections().contains(obj) || ((EObject) obj).eResource() == null)
					continue;
				// Only these four model types are deleted; any other dragged object is left in
				// place.
				if (obj instanceof RDBDatabase)
					RSCCoreUIUtil.deleteDatabase((RDBDatabase) obj);
				else if (obj instanceof RDBSchema)
					RSCCoreUIUtil.deleteSchema((RDBSchema) obj);
				else if (obj instanceof RDBAbstractTable)
					RSCCoreUIUtil.deleteAbstractTable((RDBAbstractTable) obj);
				else if (obj instanceof RLRoutine)
					RSCCoreUIUtil.deleteRoutine((RLRoutine) obj);
			}
		} catch (Exception e) {
			System.err.println(e);
		}
	}
}
