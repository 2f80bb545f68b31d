package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.SQLVendorType;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.GridUtil;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.core.ui.widgets.FolderBrowseGroup;
import com.ibm.etools.rsc.ui.util.DBASelectionDialog;

import java.util.Iterator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Wizard page that collects a parent folder, a database found in that folder and a new schema
 * name. The page is complete only when all three validate, checked in that order.
 */
public class NewSchemaWizardPage
	extends WizardPage implements Listener {		
	
	public static final String copyright = "(c) Copyright Example Software 2000, 2001, 2002.";
	
    private boolean                     fCreatingControls = true;
	
	private IFolder 					targetFolder = null;
	private IResource 					selectedFolder = null;			// The folder that contains the database
	
	// iFolder: Optional initial default value. If a non-empty-string is passed in on the constructor AND that string resolves
	// to a valid IResource in the workspace, then the FolderBrowseGroup is disabled.
	private String iFolder;

    // Use a folder browse group for selecting the parent folder
    private FolderBrowseGroup fbg;

	// iDatabase: If a non-null RDBDatabase object is passed in on the constructor AND
	// that RDBDatabase has a name that is valid in the folder, then the database
	// dropdown and browse button are disabled.
	private RDBDatabase iDatabase = null;

	private EList dbList;
    
    // This group is for the selection of the database to use
    Combo                         databaseNameField;
    
    // Browse button for databases
    Button                        databaseBrowseButton;
        
    // Label for the database combo
    private Label                       dbLabel;

    // Use a RSCCoreUIWidgetFactory to create the controls for this wizard page
    private RSCCoreUIWidgetFactory iFactory = new RSCCoreUIWidgetFactory();
	
	private Text fSchemaNameField;
	
	private boolean enableNoInputError = false;
	
    /**
     * A non-empty iFolder is resolved against the workspace root here, so createControl can tell
     * whether the folder group should be locked.
     */
    public NewSchemaWizardPage (String pageName, String iFolder, RDBDatabase iDatabase) {
        super (pageName);
        setTitle (RSCPlugin.getString ("RSC_NEWSCHWIZARD_TITLE_UI_"));
        setDescription (RSCPlugin.getString (
                "RSC_NEWSCHWIZARD_DESCRIPTION_UI_"));
        this.iFolder = iFolder;
        this.iDatabase = iDatabase;
		if ((iFolder != null) && 
			(iFolder.length() > 0)) {
			// findMember yields null for a path that is not in the workspace, and the folder group
			// then stays editable.
			selectedFolder = RDBPlugin.getWorkspace().getRoot().findMember(new Path(iFolder));
		}
    }

	public void createControl (Composite parent) {
        WorkbenchHelp.setHelp(parent, "com.ibm.etools.rsc.schm0001");
			    
		//Create the top level container
		Composite container = iFactory.createComposite (parent, SWT.NONE);
		container.setLayout(new GridLayout());
		container.setLayoutData(
			new GridData (GridData.FILL_BOTH));
        WorkbenchHelp.setHelp (container, "com.ibm.etools.rsc.schm0002");
          
        // Create the folder name field group
		if (selectedFolder != null) {
			// We already have an initial folder, make the FolderBrowseGroup read-only
			fbg = new FolderBrowseGroup (container, this, iFolder, false);
			fbg.setEnabled(false);
		} else {
			// There is no initial folder that we know of, make the FolderBrowseGroup not read-only
			fbg = new FolderBrowseGroup (container, this, iFolder, true); // initial, editable

			// No initial database
			iDatabase = null;
		}
		
		fbg.getFolderNameField().addListener (SWT.Modify, this);
		WorkbenchHelp.setHelp(fbg.getFolderNameField(), "com.ibm.etools.rsc.schm0003");
		
		// Create the database area
        createDatabaseSelectionGroup (container);		
    	
	    // Create the schema name area
	    createSchemaNameGroup (container);

		// Load up the database names in the chosen folder combo. Selecting one may set iDatabase,
		// so the initial database is kept aside first.
		RDBDatabase initialDatabase = iDatabase;
		if (selectedFolder != null) {
			populateDBCombo (selectedFolder);
		}

		// Enable the database dropdown and browse button only if there isn't 
		// a valid initial database for the chosen folder
		if ((initialDatabase != null) && (databaseNameField.indexOf(initialDatabase.getName()) > -1)) {
			// Select the initial database name in the database combo
			databaseNameField.select(databaseNameField.indexOf(iDatabase.getName()));

			// Disable the buttons
			databaseNameField.setEnabled(false);	
			databaseBrowseButton.setEnabled(false);
		} else {
			// No initial database: the one the combo selected, if any
			iDatabase = getDatabaseByString(databaseNameField.getText());
		}
		
    	// Complete the page
    	determinePageCompletion ();
	
		// Set the focus to the folder if the FolderBrowseGroup is active & editable AND there's no text in it. 
		// Otherwise set the focus to the name field.
		if ((fbg.getFolderNameField().getEnabled()) && 
			fbg.getFolderNameField().getEditable() &&
			(fbg.getFolderNameField().getText().length() == 0)) {
			fbg.getFolderNameField().setFocus();
		} else {
			fSchemaNameField.setFocus();
		}
    		
		// Set only after the first determinePageCompletion, so a freshly opened page shows no
		// "choose a database" error. The page is still marked incomplete.
		enableNoInputError = true;	
        setControl (container);
	}
	
	/**
	 * Create the group for entering the schema name
	 */
	void createSchemaNameGroup (Composite parent) {
		// top level group
		Composite schemaNameGroup = iFactory.createComposite(
			parent, SWT.NONE);
			
		GridLayout layout = new GridLayout ();
		layout.numColumns = 2;
		schemaNameGroup.setLayout (layout);
		schemaNameGroup.setLayoutData (
			new GridData (GridData.GRAB_HORIZONTAL | 
			GridData.HORIZONTAL_ALIGN_FILL));

		// Schema name label
		Label schNameLabel = iFactory.createLabel (schemaNameGroup, SWT.NONE);
		schNameLabel.setText(RSCPlugin.getString(
			"RSC_NEWSCHWIZARD_SCHNAME_LBL_UI_"));
		
		// The text field for the schema name
		fSchemaNameField = iFactory.createText (schemaNameGroup, SWT.SINGLE | SWT.BORDER);
		fSchemaNameField.setLayoutData (GridUtil.createHorizontalFill());
		fSchemaNameField.addListener (SWT.Modify, this);
		
		// default schema name: "Schema" followed by the first number not yet used in the DB
		String newName = "Schema";
		if(iDatabase != null){
			int index = 1;
			while(true){
				// Probes Schema1, Schema2, ... in turn. If Schema1 and Schema2 exist, the default
				// is Schema3. Without a database the name stays "Schema".
				if (iDatabase.findSchema(newName + (new Integer(index)).toString()) == null) {
					newName = newName + (new Integer(index)).toString();
					break;
				}
				index++;
			}	
		}
		fSchemaNameField.setText(newName); 
        WorkbenchHelp.setHelp(fSchemaNameField,
                 "com.ibm.etools.rsc.schm0004");
	}
	
	/**
	 * Create the group for creating the database 
	 * information
	 */
	void createDatabaseSelectionGroup (Composite parent) {
		// top level group
		Composite nameGroup = iFactory.createComposite(
			parent, SWT.NONE);
		GridLayout layout = new GridLayout ();
		layout.numColumns = 3;
		nameGroup.setLayout (layout);
		nameGroup.setLayoutData (
			new GridData (GridData.GRAB_HORIZONTAL | 
			GridData.HORIZONTAL_ALIGN_FILL));
		
		// Database label
		dbLabel = iFactory.createLabel(nameGroup, SWT.NULL);
		dbLabel.setText(RSCPlugin.getString(
			"RSC_NEWSCHWIZARD_DBNAME_LBL_UI_"));
		
		// Database combo
		databaseNameField  = iFactory.createCombo (nameGroup, SWT.READ_ONLY);
		databaseNameField.addListener (SWT.Modify, this);
		GridData data = new GridData (GridData.GRAB_HORIZONTAL | 
			GridData.HORIZONTAL_ALIGN_FILL);
		databaseNameField.setLayoutData(data); 
        WorkbenchHelp.setHelp(databaseNameField,
                "com.ibm.etools.rsc.schm0005");
		
		// Browse button for the database
        databaseBrowseButton = iFactory.createButton(nameGroup, SWT.PUSH);
		databaseBrowseButton.setText(RSCCoreUIPlugin.getString(
			"CUI_BROWSEBTN1_UI_"));
		databaseBrowseButton.addListener (SWT.Selection, this);
	}
	
	/**
	 * Performs page completion processing.   Returns true
	 * if the page is complete, false otherwise.
	 */
	protected boolean determinePageCompletion () {
		boolean valid;
		
		setErrorMessage(null);
		
		// Order matters. The database-dependent checks run only after the earlier checks pass, and
		// each validator clears the message first, so the message shown comes from the first
		// failing check.
		valid = validateFolder() && validateDB() && validateSchema();

		setPageComplete (valid);
		return valid;
	}
	
	/**
	 * Checks that the user has chosen a database
	 */
	public boolean validateDB () {
		setErrorMessage(null);
		// Re-enabled on every pass, so a name field disabled by the value-domain branch below
		// becomes editable again once another database is chosen.
		fSchemaNameField.setEnabled(true);
		// Check that a database has been selected
		if (databaseNameField.getText().length() == 0) {
			// Suppresses only this message during page construction. The check still fails.
			if(enableNoInputError)
				setErrorMessage(RSCPlugin.getString("RSC_NEWSCHWIZARD_VALDB_MSG1_UI_"));
			return false;
		}
		int vd = iDatabase.getDataTypeSet().getValueDomain();
		if (vd == SQLVendorType.MYSQL_V40_LITERAL.getValue() || vd == SQLVendorType.INSTANTDB_V326_LITERAL.getValue()){ // schemas cannot be created for these value domains
			setErrorMessage(RSCPlugin.getString("RSC_NEWSCHWIZARD_VALDB_MSG2_UI_"));
			// Clearing the name lets handleEvent propose a default name when a different database
			// is picked later. Cleared only once: clearing fires Modify, which validates again.
			if (fSchemaNameField.getText().length() > 0)
				fSchemaNameField.setText("");
			fSchemaNameField.setEnabled(false);
			return false;
		}
				
		return true;
	}
	
	/**
	 * Check that the folder has been found
	 */
	private boolean validateFolder () {
		setErrorMessage(null);
		
		//In case the user manually enter the folder name, check to see if it's valid
		if (fbg.getErrorMessage() != null && fbg.getErrorMessage().length() > 0) {
			setErrorMessage(fbg.getErrorMessage());
			return false;
		}
		
		//Get the folder
		selectedFolder = fbg.getFolder();
		if(selectedFolder == null){
			setErrorMessage(TString.change(RSCCoreUIPlugin.getString(
							"CUI_FOLDERBROWSEGRP_INVALIDFOLDER_UI_"), "%1", fbg.getFolderNameField().getText().trim()));
			return false;
		}
		
		return true;
	}
	
	/**
	 * This is the folder where the database will be located.
	 */
	public IResource getSelectedContainer () {
		return selectedFolder;
	}

	/**
	 * Return the full path of the container
	 */
	public String getContainerName () {
		// Requires a resolved folder. selectedFolder is null until validateFolder succeeds when no
		// initial folder was found.
		return selectedFolder.getFullPath().toOSString();
	} 

	public void handleEvent (Event e) {
		fSchemaNameField.setEnabled(true);
		Widget source = e.widget;
		if (source == fbg.getFolderNameField()) {
			// The folder name has changed
			if (!validateFolder()) {
				// Clears the previous folder's databases so none of them stays selectable. The
				// folder error message set by validateFolder remains.
				if (dbList != null)
					dbList.clear();
				databaseNameField.removeAll();  
				setPageComplete(false);
				return;
			} else {
				// Load up the databases in the chosen the folder
				populateDBCombo (selectedFolder);
				iDatabase = getDatabaseByString(databaseNameField.getText());
			}
		} else if (source == databaseBrowseButton) {
			// Allow selection of database
			handleDatabaseBrowseButtonPressed();
			// Default the schema name when it is empty
			if(iDatabase != null){	
				if(fSchemaNameField.getText() == null || fSchemaNameField.getText().trim().length() < 1)
					fSchemaNameField.setText("Schema" + (iDatabase.getSchemata().size() + 1)); //$NON-NLS-1$
			}
		} else if (source == databaseNameField) {
			iDatabase = getDatabaseByString(databaseNameField.getText().trim());
			// Default the schema name when it is empty
			if(iDatabase != null){	
				if(fSchemaNameField.getText() == null || fSchemaNameField.getText().trim().length() < 1)
					fSchemaNameField.setText("Schema" + (iDatabase.getSchemata().size() + 1)); //$NON-NLS-1$
			}
		}
			
		determinePageCompletion ();
	}
	
	/**
	 * Select a database from user through browse button
	 */
	void handleDatabaseBrowseButtonPressed () {
		SelectionDialog dialog = new DBASelectionDialog (
			getShell(), RSCPlugin.getString(
			"RSC_NEWSCHWIZARD_SELDB_UI_"), 0, DBASelectionDialog.DATABASE);

		dialog.open ();
		Object[ ] result = dialog.getResult();

		// getResult is null when the dialog is cancelled. Only the first selection is used.
		if(result != null){
			iDatabase = (RDBDatabase)result[0];
			// Setting the folder text fires its Modify listener, which revalidates the folder and
			// reloads the combo. This lets the database name set below match an item.
			fbg.getFolderNameField().setText(iDatabase.getDocumentPath());

			//Select the initial database in drop down combo
			iDatabase = (RDBDatabase)result[0];
			// On a read-only combo the text takes effect only if it matches a loaded item.
			databaseNameField.setText(iDatabase.getName()); //$NON-NLS-1$
		}
	}	
	
	public String getSchemaName() {
		// Requires a selected database, since the name is normalised by that database's domain.
		return getDatabase().getDomain().generateIdentifier(
				fSchemaNameField.getText().trim());
	}
	
	boolean isDuplicateSchema() {
		return false;
	}
	
	private boolean validateSchema(){		
		if (getSchemaName().length() < 1) {
			setErrorMessage(RSCPlugin.getString(
				"RSC_NEWSCHWIZARD_VALSCH_MSG1_UI_"));
			return false;
		}
		if (!getDatabase().getDomain().isValidIdentifier(getSchemaName())) {
			setErrorMessage(RSCPlugin.getString(
					"RSC_INVALID_IDENTIFIER_UI_"));
			return false;			
		}
		if (getDatabase().findSchema(getSchemaName()) != null) {
			setErrorMessage(RSCPlugin.getString(
				"RSC_NEWSCHWIZARD_VALSCH_MSG2_UI_") +
				" '" + getSchemaName() + "'.");
			return false;
		}

		return true;
	}


	
	protected RDBDatabase getDatabase() {
		return iDatabase;
	}
	
	protected String getDatabaseName() {
		return iDatabase.getName();
	}
	
	
	/*
	 * load the databases in the folder
	 */
	void populateDBCombo (IResource folder) {
		// A null folder leaves the combo and list untouched.
		if (folder == null)
			return;	
		// The current choice, or else the initial database name, is remembered before clearing so
		// the same name is reselected after reloading. If it is absent, the first item is chosen.
		// An empty folder leaves the combo empty.
		String dbName = databaseNameField.getText();
		if (dbName.length() < 1)
			if (iDatabase!= null && iDatabase.getName() != null)
				dbName = iDatabase.getName();
		databaseNameField.removeAll();  
		if (dbList != null)
			dbList.clear();
		try {
			dbList = RSCCoreUIUtil.loadDatabasesFromFolder(
				(IContainer)folder);
		} catch (Exception e) {
		}
		
		Iterator itr = dbList.iterator();
		while(itr.hasNext()){
			RDBDatabase db = (RDBDatabase) itr.next();
			// Duplicate names are listed once. getDatabaseByString then returns the first database
			// with that name.
			if (databaseNameField.indexOf(db.getName()) == -1)
				databaseNameField.add(db.getName());  
		}    

		int dbNameIndex = databaseNameField.indexOf(dbName);
		if (dbNameIndex == -1) {
			if (databaseNameField.getItemCount() > 0)  
				databaseNameField.select(0);  
		} else   
			databaseNameField.select (dbNameIndex);  
	}
	
	/*
	 * get RDBDatabase by name
	 */
	RDBDatabase getDatabaseByString (String dbName) {
		if (dbName == null || dbName.length() < 1)
			return null;
		if (dbList != null) {
			Iterator itr = dbList.iterator();
			while(itr.hasNext()){
				RDBDatabase db = (RDBDatabase) itr.next();
				if (db.getName().equals(dbName))
					return db;
			}
		}
		return null;
	}
			
}
