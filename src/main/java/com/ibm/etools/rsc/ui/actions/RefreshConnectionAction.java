/*
 * Refreshes database connections from an explorer view. updateSelection or setConnection fills
 * selectionVector, and run later walks that vector on a background thread under a progress dialog.
 * For each connection, doRefresh detaches the current database and reconnects through
 * ConnectionUtil. On failure it passes the error to the display thread, where the user either
 * restores the old database or closes the connection. The vector is the only state shared between
 * selection updates and the refresh, so it must be filled before run is called.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rdblib.RDBConnectionAPI;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.connection.ConnectionUtil;
import com.ibm.etools.rsc.ui.view.DBAExplorer;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * Reconnects the selected live connections and reloads their databases.
 */
public class RefreshConnectionAction extends org.eclipse.ui.actions.SelectionListenerAction {
	private Shell shell;

	public static final String ID = "com.ibm.etools.rsc.ui.actions.RefreshConnectionAction";
	/**
	 * Holds the connections that the next run refreshes; it is rebuilt on each selection change
	 * and by setConnection.
	 */
	Vector selectionVector;
	private DBAExplorer viewer;
	public static final String copyright = "(c) Copyright Example Corporation 2000, 2001, 2002.";

	/**
	 * RefreshConnectionAction constructor.
	 * @param viewer the explorer view providing the shell
	 */

	public RefreshConnectionAction(DBAExplorer viewer) {
		super(RSCPlugin.getString("RefreshConnectionAction.title_UI_"));
		setToolTipText(RSCPlugin.getString("RefreshConnectionAction.tooltip_UI_"));
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("refresh"));
		setId(ID);
		selectionVector = new Vector();
		this.viewer = viewer;
		shell = viewer.getShell();
	}

	/**
	 * Runs the refresh inside a progress monitor dialog.
	 */
	public void run() {
		IRunnableWithProgress runnable = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) {
				doRefresh(monitor);
			}
		};

		// Passing true, true forks doRefresh onto a non-UI thread and lets the user cancel; any
		// exception from the dialog run is only printed.
		try {
			(new ProgressMonitorDialog(shell)).run(true, true, runnable);
		} catch (Exception exc) {
			exc.printStackTrace();
		}

	}

	/**
	 * Reconnects each selected connection, restoring the previous database on cancel.
	 * @param monitor org.eclipse.core.runtime.IProgressMonitor
	 */
	void doRefresh(IProgressMonitor monitor) {
		// Each connection is budgeted 4 units of work, all taken by the reconnect below; three
		// connections give a total of 12.
		monitor.beginTask(RSCPlugin.getString("RefreshAction.progress.title_UI_"), selectionVector.size() * 4);
		RDBConnection connection;
		RDBDatabase oldDatabase;
		for (int i = 0; i < selectionVector.size(); i++) {
			connection = (RDBConnection) selectionVector.elementAt(i);
			// Only the first database is detached, so the reconnect reloads from an empty list;
			// the detached one is kept to put back on cancel or on request.
			oldDatabase = connection.getDatabase().isEmpty() ? null : (RDBDatabase) connection.getDatabase().get(0);
			if (oldDatabase != null)
				connection.getDatabase().remove(oldDatabase);
			try {
				ConnectionUtil.doConnect(new SubProgressMonitor(monitor, 4), connection, RSCPlugin.getString("RSC_RECONNECTACTION_HINT_UI_"), true, true);
			} catch (Exception exc) {
				// A cancel restores the old database and ends the loop, so later connections in
				// the vector stay unrefreshed.
				if (monitor.isCanceled()) {
					if (oldDatabase != null)
						connection.getDatabase().add(oldDatabase);
					return;
				}
				String emsg = exc.getMessage() == null ? RSCPlugin.getString("RefreshAction.problems.unknown_ERROR_") : exc.getMessage();
				final RDBConnection theConnection = connection;
				final RDBDatabase theDatabase = oldDatabase;
				// doRefresh runs off the UI thread, so the dialog is posted to the display
				// asynchronously and the loop moves on without waiting for the answer.
				shell.getDisplay().asyncExec(new Runnable() {
					public void run() {
						try {
							String s = TString.change(RSCPlugin.getString("RefreshAction.problems.msg_ERROR_"), "%1", emsg);
							MessageDialog dialog = new MessageDialog(shell, RSCPlugin.getString("RefreshConnectionAction.title_UI_"), null, s, MessageDialog.ERROR, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0);
							// Yes is button 0, which equals Window.OK. Yes clears whatever the
							// failed reconnect left and restores the old database; No closes the
							// connection if it is still live.
							boolean doclear = dialog.open() == Window.OK;
							if (doclear) {
								theConnection.getDatabase().clear();
								if (theDatabase != null)
									theConnection.getDatabase().add(theDatabase);
							} else {
								if (theConnection.isLive())
									RDBConnectionAPI.getInstance().closeConnection(theConnection);
							}
						} catch (Exception exe) {
							exe.printStackTrace();
						}

					}
				});
			} //catch

		} //for

	}

	public String getID() {
		return ID;
	}

	/*
	* Return true if the selection is non-empty and all its members are live RDBConnections;
	* every live RDBConnection in it is collected into selectionVector.
	*/
	public boolean updateSelection(org.eclipse.jface.viewers.IStructuredSelection selection) {
		selectionVector.removeAllElements();
		if (!super.updateSelection(selection))
			return false;
		Iterator iter = getSelectedNonResources().iterator();
		// An empty selection yields false. Mixed selections still collect their live connections:
		// two live connections plus one closed one fill the vector with two entries but return
		// false.
		boolean pass = iter.hasNext();
		while (iter.hasNext()) {
			Object sel = iter.next();
			if (sel instanceof RDBConnection && ((RDBConnection) sel).isLive())
				selectionVector.addElement(sel);
			else
				pass = false;

		}
		return pass;
	}

	public void setConnection(RDBConnection aconnection) {
		// Replaces the selection with exactly this connection, skipping the liveness check in
		// updateSelection.
		selectionVector.removeAllElements();
		selectionVector.add(aconnection);
	}
}
