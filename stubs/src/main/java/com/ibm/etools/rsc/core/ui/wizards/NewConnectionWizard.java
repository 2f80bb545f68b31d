// Stand-in for the core.ui plug-in: the wizard that makes a live connection (or fixes one) and loads its catalog.
package com.ibm.etools.rsc.core.ui.wizards;

import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rsc.core.ui.connection.ConnectionUtil;
import com.ibm.etools.sqlmodel.providers.misc.RSCCatalogRoot;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class NewConnectionWizard extends Wizard implements INewWizard {
	private RDBConnection existingConnection;
	private RDBConnection connection;
	private boolean loadMetadata = true;
	private NewConnectionWizardPage page;

	public NewConnectionWizard() {
		setWindowTitle("New Connection"); //$NON-NLS-1$
	}

	/** Opens on an existing connection, which Finish makes live with the values the page gives. */
	public NewConnectionWizard(RDBConnection existing, boolean loadMetadata) {
		this();
		existingConnection = existing;
		this.loadMetadata = loadMetadata;
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	/** The connection made live by Finish, or null. */
	public RDBConnection getConnection() {
		return connection;
	}

	public void addPages() {
		page = new NewConnectionWizardPage(existingConnection);
		addPage(page);
	}

	/**
	 * Connects with the page's values and loads the catalog; a new connection then joins the DB
	 * Servers view. On failure the page shows the driver's message and nothing is added.
	 */
	public boolean performFinish() {
		final RDBConnection con = existingConnection != null ? existingConnection : RDBSchemaFactory.eINSTANCE.createRDBConnection();
		page.fill(con);
		page.setErrorMessage(null);
		con.getDatabase().clear();
		try {
			getContainer().run(true, true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException {
					try {
						ConnectionUtil.doConnect(monitor, con, "Connecting to " + con.getUrl(), true, loadMetadata); //$NON-NLS-1$
					} catch (RuntimeException e) {
						throw e;
					} catch (Exception e) {
						throw new InvocationTargetException(e);
					}
				}
			});
		} catch (InvocationTargetException e) {
			Throwable cause = e.getTargetException();
			page.setErrorMessage(cause.getMessage() != null ? cause.getMessage() : cause.toString());
			return false;
		} catch (InterruptedException e) {
			return false;
		}
		if (!RSCCatalogRoot.instance().getElements().contains(con))
			RSCCatalogRoot.instance().getElements().add(con);
		connection = con;
		return true;
	}
}
