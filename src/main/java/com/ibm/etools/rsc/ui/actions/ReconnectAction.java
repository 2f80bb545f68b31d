/*
 * Reconnects database connections that are not live, showing progress in a dialog. updateSelection
 * or setConnection must fill selectionVector first; run then passes each entry to doConnect on the
 * progress dialog's worker thread. When a connection attempt fails, a dialog on the display thread
 * offers three choices: relaunch the connection wizard, remove the connection from the catalog
 * root, or cancel. If the connection is live afterwards, its user id, password and class location
 * are copied into every saved connection file with the same name.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.emf.workbench.ReferencedResource;
import com.ibm.etools.rdblib.RDBConnectionAPI;
import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.connection.ConnectionUtil;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.wizards.NewConnectionWizard;
import com.ibm.etools.rsc.ui.view.DBAExplorer;
import com.ibm.etools.sqlmodel.providers.misc.RSCCatalogRoot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class ReconnectAction extends SelectionListenerAction {

	public static final String copyright = "(c) Copyright Example Vendor 2000, 2001, 2002."; //$NON-NLS-1$

	private boolean loadMetadata;

	private Shell shell;

	private DBAExplorer iViewer;

	// id
	public static final String ID =
		"com.ibm.etools.rsc.ui.actions.ReconnectAction"; //$NON-NLS-1$

	Vector selectionVector;

	public ReconnectAction(Shell shell, boolean loadMetadata) {
		this(null, shell, loadMetadata);
	}

	public ReconnectAction(
		DBAExplorer viewer,
		Shell shell,
		boolean loadMetadata) {

		super(RSCPlugin.getString("RSC_RECONNECTACTION_STR_UI_")); //$NON-NLS-1$
		this.loadMetadata = loadMetadata;
		this.shell = shell;
		this.iViewer = viewer;
		setToolTipText(
			RSCPlugin.getString("RSC_RECONNECTACTION_TOOLTIP_UI_")); //$NON-NLS-1$
		setImageDescriptor(
			RSCPlugin
				.getRSCPlugin()
				.getImageDescriptor(
				"LiveRDBConnection")); //$NON-NLS-1$
		setId(ReconnectAction.ID);
		selectionVector = new Vector();
	}

	public void run() {
		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) {
				doConnect(monitor);
			}
		};
		try {
			new ProgressMonitorDialog(shell).run(true, true, op);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Work is sized at six units per connection, and each attempt takes four of them through a
	 * SubProgressMonitor. For example, two connections give twelve units, of which at most eight
	 * are consumed.
	 */
	void doConnect(final IProgressMonitor monitor) {
		// create a connection
		monitor.beginTask(
			RSCPlugin.getString("RSC_RECONNECTACTION_PROGMON_UI_"), //$NON-NLS-1$
			this.selectionVector.size() * 6);
		for (int i = 0; i < selectionVector.size(); i++) {
			final RDBConnection connection =
				(RDBConnection) selectionVector.elementAt(i);
			connection.getDatabase().clear();
			try {
				ConnectionUtil.doConnect(
					new SubProgressMonitor(monitor, 4),
					connection,
					RSCPlugin.getString("RSC_RECONNECTACTION_HINT_UI_"), //$NON-NLS-1$
					true,
					loadMetadata);
			} catch (final Exception e) {
				final boolean wasCancelled = monitor.isCanceled();
				// Saved connection documents with the "conxmi" extension are loaded here, on the
				// worker thread, before the UI runnable needs them.
				final Vector savedConnections =
					RSCCoreUIUtil.loadAllDocuments(
						RDBPlugin.getWorkspace().getRoot(),
						"conxmi", //$NON-NLS-1$
						new Vector(),
						true);
				// A cancel during the attempt closes any live connection and returns from
				// doConnect. That skips the remaining connections, although the finally block
				// still runs.
				if (monitor.isCanceled()) {
					try {
						if (connection.isLive())
							RDBConnectionAPI.getInstance().closeConnection(connection);
					} catch (Exception ex) {
					} // ignore connection errors
					return;
				}
				monitor.setCanceled(true);
				// The dialog and wizard are SWT widgets, so they are posted to the display thread
				// rather than built on the progress worker thread.
				shell.getDisplay().asyncExec(new Runnable() {
					public void run() {
						try {
							String[] buttons =
								{
									RSCPlugin.getString(
										"RSC_RECONNECTACTION_LAUNCHBTN_UI_"),
									RSCPlugin.getString(
										"RSC_RECONNECTACTION_REMOVEBTN_UI_"),
									RSCPlugin.getString(
										"RSC_RECONNECTACTION_CANCELBTN_UI_") };
							MessageDialog dialog =
								new MessageDialog(
									shell,
									RSCPlugin
										.getString(
										"RSC_RECONNECTACTION_CONPROBLEM_UI_"), //$NON-NLS-1$
									null,
									e.getMessage(),
									MessageDialog.ERROR,
									buttons,
									0);
							// The result is the index of the pressed button: 0 opens the wizard
							// and 1 removes the connection. Any other value does neither.
							int result = dialog.open();
							if (result == 0) {
								NewConnectionWizard wiz =
									new NewConnectionWizard(
										connection,
										loadMetadata);
								wiz.init(
									PlatformUI.getWorkbench(),
									getStructuredSelection());
								wiz.setNeedsProgressMonitor(true);
								WizardDialog dialog2 =
									new WizardDialog(shell, wiz);
								dialog2.create();
								dialog2.getShell().setText(
									RSCPlugin.getString(
										"RSC_NEW_WIZARD_WINDOWTITLE_UI_")); //$NON-NLS-1$
								// Open the wizard dialog
								dialog2.open();
							} else if (result == 1) {
								RSCCatalogRoot.instance().getElements(
									RSCCatalogRoot.instance()).remove(
									connection);
							}
							// Saved copies are updated only when the user had not canceled and the
							// connection is now live, for example after the wizard reconnected it.
							if (wasCancelled || !connection.isLive())
								return;
							// update saved connections
							Iterator savedConsByName = getSavedConsByName(connection, savedConnections).iterator();
							while (savedConsByName.hasNext()) {
								RDBConnection c = (RDBConnection)savedConsByName.next();
								ReferencedResource resource = (ReferencedResource)c.eResource();
								if(resource != null) {
									// validateEdit takes an array of files, so the single file is
									// wrapped in one.
									IFile[] tmp = new IFile[]{resource.getFile()};
									// validateEdit lets the workspace make a read-only file
									// writable, or refuse, before it is changed.
									if (RDBPlugin.getWorkspace().validateEdit(
									tmp, shell).getSeverity() == IStatus.OK) {
										c.setUserid(connection.getUserid());
										c.setPassword(connection.getPassword());
										c.setClassLocation(connection.getClassLocation());
										if (resource != null) {
											// An exception from save is dropped, so the remaining
											// matching connections are still processed.
											try{resource.save(null);} catch(Exception e){}
										}
									}
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			} finally {
				// This runs after every connection, whether the attempt succeeded, failed or
				// returned early.
				monitor.done();
			}
		}
	}

	public String getID() {
		return ReconnectAction.ID;
	}

	/**
	 * Enables the Action when the selection(s) are not live connections
	 * @return true if enabled, false otherwise. Disables the Action if
	 * the criteria fail (or).   
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		//Note: Should use a Vector since adding elements
		//      that may be removed during processing.
		selectionVector.removeAllElements();
		if (!super.updateSelection(selection))
			return false;
		Iterator it = getSelectedNonResources().iterator();
		// Starting from hasNext means an empty selection disables the action. Any item that is not
		// a non-live RDBConnection sets the result to false, but the loop keeps going, so valid
		// items still land in the vector.
		boolean result = it.hasNext();
		while (it.hasNext()) {
			Object item = it.next();
			if (item instanceof RDBConnection
				&& !((RDBConnection) item).isLive()) {
				selectionVector.addElement(item);
			} else
				result = false;
		}
		return result;
	}
	
	/**
	 * Clients can use this method to initialize the connection
	 * @param con Connection
	 */
	public void setConnection(RDBConnection con) {
		// Replaces whatever updateSelection collected, so run reconnects only this connection.
		selectionVector.removeAllElements();
		selectionVector.add(con);
	}

	/*
	 * Gets saved connections that have same name
	 */
	private Collection getSavedConsByName(RDBConnection connection, Collection savedConnections) {
		ArrayList cons = new ArrayList();
		String name = connection.getName();
		for (Iterator it = savedConnections.iterator(); it.hasNext();) {
			RDBConnection tmpCon = (RDBConnection)it.next();
			// Names are compared without case, so a live connection named "Sample" updates saved
			// entries named "SAMPLE" or "sample".
			if(tmpCon.getName().equalsIgnoreCase(name))
				cons.add(tmpCon);
		}
		return cons;
	}
	
}
