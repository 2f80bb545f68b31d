package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rdblib.RDBConnectionAPI;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.wizards.NewConnectionWizard;
import com.ibm.etools.rsc.ui.actions.ReconnectAction;

import java.util.Hashtable;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;

/**
 * Allows selection of an existing or new connection.
 * If a connection is selected or created, the database will now be associated to that
 * connection.
 */
public class SelectConnectionWizardPage extends WizardPage implements Listener
{
	/**
	 * Copyright notice
	 */
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	private List connectionList;
	private Button createNewConnection;
	/**
	 * Keyed by connection name, the text shown in the list. A later connection with the same name
	 * replaces the earlier entry, so a list item resolves to the connection added last under that
	 * name.
	 */
	private Hashtable connections;
	private RDBDatabase database;

	// set when all properties are valid
	private RDBConnection currentConnection;

	/**
	 * Constructor
	 *
	 * @param pageName the name of this wizard page
	 */
	public SelectConnectionWizardPage(String pageName, RDBDatabase database)
	{
		super(pageName);
		setTitle(RSCPlugin.getString("RSC_SELCONWIZ_TITLE_UI_"));
		setDescription(RSCPlugin.getString("RSC_SELCONWIZ_DESCRIPTION_UI_"));

		this.database = database;
		connections = new Hashtable();
	}

	/**
	 * Instantiating the GUIs
	 *
	 * @param parent composite widget
	 */
	public void createControl(Composite parent)
	{
		Composite pageComposite = new Composite(parent, SWT.NULL);
		pageComposite.setLayout(new GridLayout());
		pageComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// create connection select group
		createConnectionGroup(pageComposite);

		// connectionList is only assigned in createConnectionGroup, so that call must come first.
		connectionList.setFocus();

		// Calculate page completion
		setPageComplete(determinePageCompletion());
		setControl(pageComposite);
	}

	/**
	 * Create the group for connections
	 *
	 * @param parent the parent composite
	 */
	protected final void createConnectionGroup(Composite parent)
	{
		Composite groupComposite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.verticalSpacing = 4;
		groupComposite.setLayout(layout);
		groupComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label connectionsLabel = new Label(groupComposite, SWT.NULL);
		connectionsLabel.setText(RSCPlugin.getString("RSC_SELCONWIZ_CONN_LBL_"));

		// Create the connection selection list
		connectionList = new List(groupComposite, SWT.BORDER | SWT.SINGLE);
		connectionList.addListener(SWT.Selection, this);

		// Layout data
		GridData data = new GridData(GridData.FILL_BOTH);
		connectionList.setLayoutData(data);

		int n = RDBConnectionAPI.getInstance().getConnections().length;

		for(int i = 0; i < n; i++)
			addConnection(RDBConnectionAPI.getInstance().getConnections()[i], false, false);

		// Preselects the database's first existing connection by name. If that name is not in the
		// list, nothing is selected and the page starts out incomplete.
		if(database.getConnection().size() > 0)
		{
			String selectedConName = ((RDBConnection)database.getConnection().get(0)).getName();
			int index = connectionList.indexOf(selectedConName);

			if(index >= 0)
				connectionList.select(index);
		}

		createNewConnection = new Button(groupComposite, SWT.NULL);
		createNewConnection.setText(RSCPlugin.getString("RSC_SELCONWIZ_CREATECONN_LBL_"));
		createNewConnection.setToolTipText(RSCPlugin.getString("RSC_SELCONWIZ_CREATECONN_TIP_"));
		createNewConnection.addListener(SWT.Selection, this);
	}

	/**
	 * determinePageCompletion
	 *
	 * Determines if the current page of the wizard is complete
	 */
	protected boolean determinePageCompletion()
	{
		setErrorMessage(null);

		// Cleared on every check so that a connection from an earlier selection is never kept once
		// the list has no selection.
		currentConnection = null;

		// display an error until the page is complete.
		if(connectionList.getSelectionCount() == 1)
			currentConnection = (RDBConnection)connections.get(connectionList.getSelection()[0]);

		if(currentConnection == null)
		{
			setErrorMessage(RSCPlugin.getString("RSC_SELCONWIZ_INV_SEL_UI_"));
			return false;
		}

		return true;
	}

	/**
	 * Handles an event.
	 * @param event the event
	 */
	public void handleEvent(Event event)
	{
		if(event.widget == createNewConnection)
		{
			RDBConnection con = null;

			if(database.getConnection().size() > 0)
				con = (RDBConnection)database.getConnection().get(0);

			// The database's first connection, if any, seeds the new-connection wizard. A null
			// result adds nothing and leaves the previous selection as it was. Selecting an item
			// from code does not fire SWT.Selection, so completion is recomputed below.
			addConnection(openConnectionWizard(con), true, true);
		} // end if create new connection

		// set the page completion
		setPageComplete(determinePageCompletion());
	}  // end handleEvent

	/**
	 * peformFinish
	 *
	 * Associates the selected connection with the database and saves it
	 */
	public boolean performFinish()
	{
		if(currentConnection != null)
		{
			// Reconnecting can fail, so liveness is checked again afterwards instead of being
			// assumed.
			if(!currentConnection.isLive())
			{
				// ensure that all connections we use are live
				ReconnectAction connectAction = new ReconnectAction(this.getShell(), true);
				connectAction.setConnection(currentConnection);
				connectAction.run();
			}

			// A connection that is still not live falls through to return false. The wizard stays
			// open and the database's connections are left unchanged.
			if(currentConnection.isLive())
			{
				// Removing the list from itself empties it, so the database ends up with exactly
				// one connection: the chosen one.
				database.getConnection().removeAll(database.getConnection());
				database.getConnection().add(currentConnection);

				try
				{
					return RDBConnectionAPI.getInstance().saveDatabaseConnections(database);
				}
				catch(Exception ex)
				{
					String errorMsg = RSCPlugin.getString("RSC_SELCONWIZ_SAVECONNERRORMSG_UI_");
					errorMsg += ("\n" + ex.getMessage());

					MessageDialog.openError(getShell(), RSCPlugin.getString("RSC_SELCONWIZ_SAVECONNERRORTITLE_UI_"), errorMsg);

					// The database's connection list has already been replaced at this point and
					// is not restored here. Errors from closing are ignored so that the save
					// failure is the only one reported.
					try
					{
						RDBConnectionAPI.getInstance().closeConnection(currentConnection);
					}
					catch(Exception eex)
					{
						// ignored
					}
				}
			}
		}

		return false;
	}

	/**
	 * A null connection is ignored. With top, the name is inserted at index 0. With select,
	 * indexOf picks the first item carrying that name.
	 */
	private void addConnection(RDBConnection con, boolean top, boolean select)
	{
		if(con == null)
			return;

		String conName = con.getName();
		connections.put(conName, con);

		if(top)
			connectionList.add(conName, 0);
		else
			connectionList.add(conName);

		if(select)
			connectionList.select(connectionList.indexOf(conName));
	}

	/**
	 * JFace dialogs block on open by default, so the returned connection reflects the state after
	 * the user closes the wizard.
	 */
	private RDBConnection openConnectionWizard(RDBConnection con)
	{
		// open the New Connection wizard
		NewConnectionWizard wiz = new NewConnectionWizard(con, true);
		wiz.setNeedsProgressMonitor(true);

		WizardDialog dlg = new WizardDialog(getShell(), wiz);
		dlg.create();
		dlg.getShell().setText(RSCPlugin.getString("RSC_NEW_WIZARD_WINDOWTITLE_UI_"));
		dlg.open();

		return wiz.getConnection();
	}
}
