package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;
import com.ibm.etools.rsc.core.ui.widgets.FolderBrowseGroup;
import com.ibm.etools.rsc.ui.util.DBASelectionDialog;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * This class represents the first page in the New Table wizard.
 *  On this page the user can enter the following information:
 *   Containing folder (required)
 *   Owning database (database or schema) (required)
 *   Table name (required)
 *   Comments (optional)
 */
public class NewTableWizard_NamePage extends WizardPage implements Listener
{

	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002."; //$NON-NLS-1$

	// Widgets
	private Text		fTableNameField;
	private Label     schLabel;
	private Text   owningTargetNameField;
	private Button      owningTargetBrowseButton;
    private Text commentsField;

	// Collaborators
	private RDBSchemaFactory iFactory;
	private String   iFolder;
	private IResource selectedFolder;
	private FolderBrowseGroup fbg;
	private RDBDatabase iDatabase = null;
	private RDBSchema   iSchema;
	private RDBTable       table;
	
	private RSCCoreUIWidgetFactory iWidgetFactory = null;

	/**
	 * Constructor
	 * id The page id
	 */	
	public NewTableWizard_NamePage(String id, RDBSchemaFactory aFactory, RDBDatabase anIDatabase, RDBSchema anISchema, String aFolder)
	{
		super(id);
		setTitle(RSCPlugin.getString("RSC_NEWTBLWIZARD_TITLE_UI_")); //$NON-NLS-1$
		setDescription(RSCPlugin.getString("RSC_NEWTBLWIZARD_DESCRIPTION_UI_")); //$NON-NLS-1$

		// Cache pointers to classes from which info is obtained
		// Save then select folder from workbench
		iDatabase = anIDatabase;
		iSchema = anISchema;
		iFolder = aFolder;
				
		Path iFolderPath = new Path(iFolder);
		// selectedFolder stays null when the path names no workspace member. getContainerName then
		// throws until a folder event or validateFolder sets it.
		selectedFolder = ResourcesPlugin.getWorkspace().getRoot().findMember(iFolderPath);

	}

	/**
	 * Creates all the widgets for the page.
	 * parent Composite
	 */
	public void createControl(Composite parent) 
	{
		// createControl requires the owning wizard to be a NewTableWizard, because the widget
		// factory comes from it.
		iWidgetFactory = ((NewTableWizard)getWizard()).getWidgetFactory();		
		WorkbenchHelp.setHelp(parent, "com.ibm.etools.rsc.tabl0001"); //$NON-NLS-1$
		Composite folderGroup = iWidgetFactory.createComposite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.verticalSpacing = 3;
		folderGroup.setLayout(layout);

		// Create grid data for the entire composite
		GridData data = new GridData(GridData.FILL_BOTH);
		
		// Set the layout data for the composite
		folderGroup.setLayoutData(data);
		WorkbenchHelp.setHelp(folderGroup, "com.ibm.etools.rsc.tabl0003"); //$NON-NLS-1$
		
		// Folder group		
		fbg = new FolderBrowseGroup(folderGroup, this, iFolder);
		fbg.getFolderNameField().addListener(SWT.Modify, this);
		WorkbenchHelp.setHelp(fbg.getFolderNameField(), "com.ibm.etools.rsc.tabl0004"); //$NON-NLS-1$
		
		// Create schema selection group
		createSchemaSelectionGroup(folderGroup);
		
		// Create table name group
		createTableNameGroup(folderGroup);
		
		// Create comments group
		createCommentsGroup(folderGroup);

		// Check for a valid first page state
		if ((((owningTargetNameField.getText()).trim()).length() < 1) ||
			(((fbg.getFolderNameField().getText()).trim()).length() < 1) ||
			((fTableNameField.getText().trim()).length() < 1) ||
			(iSchema == null && iDatabase != null && iDatabase.allowSchemas() )) 
		{
			// This only clears completion. It never sets it to true, so the page keeps the
			// wizard's default until the first event triggers validation.
			setPageComplete(false);			
		}
		
		// Set control created
		setControl(folderGroup);
	}
	
	/**
	 * Creates the table name group
	 * folderGroup SWT composite object
	 */
	void createTableNameGroup(Composite folderGroup)
	{
		Composite fStructuredTableNameGroup = iWidgetFactory.createComposite(folderGroup, SWT.NULL);		
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		fStructuredTableNameGroup.setLayout(layout);
		fStructuredTableNameGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Label
		Label tblLabel = iWidgetFactory.createLabel(fStructuredTableNameGroup, SWT.NULL);
		tblLabel.setText(RSCPlugin.getString("RSC_NEWTBLWIZARD_TBLNAME_LBL_UI_").trim()); //$NON-NLS-1$
		
		// Text field
		fTableNameField = iWidgetFactory.createText(fStructuredTableNameGroup, SWT.SINGLE | SWT.BORDER);
		
		// Set default name for the new table
		String defaultName = "Table"; //$NON-NLS-1$
		Object targetTableToCheck = null;		
		int count = 1;
		if (iSchema != null || iDatabase != null) {
			// Probes Table1, Table2, ... and keeps the first suffix the owner does not already
			// contain. For example, if Table1 and Table2 exist, the default is Table3. With
			// neither a schema nor a database, the default stays "Table" with no suffix.
			while (true) {
				if (iSchema == null) {
					targetTableToCheck = iDatabase.findAbstractTable(defaultName + new Integer(count).toString());
				} else {
					targetTableToCheck = iSchema.findAbstractTable(defaultName + new Integer(count).toString());
				}
				if (targetTableToCheck == null) { // Name not in use
					defaultName = defaultName + new Integer(count).toString();
					break;
				}
				++count;
			} 
		} 
		
		fTableNameField.setText(defaultName);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);      
		fTableNameField.setLayoutData(data);				 
		fTableNameField.addListener(SWT.Modify, this);
		WorkbenchHelp.setHelp(fTableNameField, "com.ibm.etools.rsc.tabl0005"); //$NON-NLS-1$

	}
	
	/**
	 * Creates the schema selection group
	 * folderGroup SWT composite object
	 */
	void createSchemaSelectionGroup(Composite folderGroup)
	{
		Composite databaseGroup = iWidgetFactory.createComposite(folderGroup, SWT.NULL);
		GridLayout databaseLayouts = new GridLayout();
		databaseLayouts.numColumns = 3;
		databaseGroup.setLayout(databaseLayouts);
		databaseGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		schLabel = iWidgetFactory.createLabel(databaseGroup, SWT.NULL);
		schLabel.setText(RSCPlugin.getString("RSC_NEWTBLWIZARD_DBNAME_LBL_UI_").trim()); //$NON-NLS-1$

		owningTargetNameField = iWidgetFactory.createText(databaseGroup, SWT.BORDER);
		WorkbenchHelp.setHelp(owningTargetNameField, "com.ibm.etools.rsc.tabl0007"); //$NON-NLS-1$

		// The owning schema or database cannot be entered directly
		
		if (iSchema != null) {
			// A schema is shown as "database.schema". A database alone is shown by its name.
			owningTargetNameField.setText(iSchema.getDatabase().getName() + "." + iSchema.getName()); //$NON-NLS-1$
		} else if (iDatabase != null) {
			owningTargetNameField.setText(iDatabase.getName());		
		}		
		// The listener is added after the initial setText, so no validation runs while the table
		// name field does not exist yet. Later setText calls from the browse handler fire Modify
		// and revalidate the page.
		owningTargetNameField.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		owningTargetNameField.setLayoutData(data);
		owningTargetNameField.setEditable(false);

		owningTargetBrowseButton = iWidgetFactory.createButton(databaseGroup, SWT.PUSH);
		owningTargetBrowseButton.setText(RSCCoreUIPlugin.getString("CUI_BROWSEBTN1_UI_")); //$NON-NLS-1$
		owningTargetBrowseButton.addListener(SWT.Selection, this);

	}
	
	/**
	 * Creates the comments group
	 * folderGroup SWT composite object
	 */
	void createCommentsGroup(Composite folderGroup)
	{		
	    Composite commentGroup = iWidgetFactory.createComposite(folderGroup, SWT.NULL);
	    GridLayout commentGroupLayout = new GridLayout();
	    commentGroupLayout.numColumns = 1;
	    commentGroup.setLayout(commentGroupLayout);
		commentGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));	    
	    
	    Label label = iWidgetFactory.createLabel(commentGroup, SWT.NULL);
	    label.setText(RSCPlugin.getString("RSC_NEWDBWIZARD_COMMENTS_LBL_UI_")); //$NON-NLS-1$
	    commentsField = iWidgetFactory.createText(commentGroup, SWT.MULTI | SWT.BORDER);
	    GridData commentData = new GridData(GridData.FILL_HORIZONTAL);
	    commentData.widthHint = 250;
	    commentData.heightHint = 150;
	    commentsField.setLayoutData(commentData);
	    
		WorkbenchHelp.setHelp(commentsField, "com.ibm.etools.rsc.tabl0011"); //$NON-NLS-1$
	}
	
    /**
     * Validates the owning object, the table name and the folder, in that order.
     */
    protected boolean determinePageCompletion() {
        setErrorMessage(null);
        // Order matters: validateTable calls getDatabase(), which stays null until an owner is
        // chosen. The owner field is read-only and is only filled together with iDatabase, so
        // passing validateOwningObject first means a database is set. Short-circuiting keeps the
        // first failure's message from being cleared by a later validator.
        return validateOwningObject() && validateTable() && validateFolder();
    }	
	
	/**
	 * Tracks folder changes, opens the owner selection dialog for the
	 * browse button, and updates the page completion state.
	 */
	public void handleEvent(Event event)
	{
		Widget sourceSelected = event.widget;
		if (sourceSelected == fbg.getFolderNameField()) {
			// Keeps the chosen container current whenever the folder text changes, including
			// changes made by the browse handler.
			selectedFolder = fbg.getFolder();
		} else if (sourceSelected == owningTargetBrowseButton) {
			handleSchemaBrowseButtonPressed();
		}
			
		setPageComplete(determinePageCompletion());
	}
	
	private boolean validateFolder() 
	{
		setErrorMessage(null);
		// The folder group reports its own errors. Any non-empty message fails the page with that
		// text.
		if (fbg.getErrorMessage() != null && fbg.getErrorMessage().length() > 0) {
			setErrorMessage(fbg.getErrorMessage());
            return false;			
		}
		
		selectedFolder = fbg.getFolder(); 
	    return true;		
	
	}
	
    private boolean validateTable()
    {
    	// Ensure table name
        if (getTableName().length() < 1) {
            setErrorMessage(RSCPlugin.getString("RSC_NEWTBLWIZARD_VALTBL_MSG1_UI_")); //$NON-NLS-1$
            return false;
        }
        if (! getDatabase().getDomain().isValidIdentifier(getTableName())) {
            setErrorMessage(RSCPlugin.getString("RSC_INVALID_IDENTIFIER_UI_")); //$NON-NLS-1$
            return false;
        }
        if (getSchema() != null) {
            // With a schema, the duplicate check looks up the schema-qualified name "schema.table"
            // in the database, not the bare name.
            if (getDatabase().findAbstractTable(getSchema().getName() + "." + getTableName()) != null) { //$NON-NLS-1$
                setErrorMessage(RSCPlugin.getString("RSC_NEWTBLWIZARD_VALTBL_MSG2_UI_") + " '" + getTableName() + "'."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                return false;
            }
        } else {
            if (getDatabase().findAbstractTable(getTableName()) != null) {
                setErrorMessage(RSCPlugin.getString("RSC_NEWTBLWIZARD_VALTBL_MSG2_UI_") + " '" + getTableName() + "'."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                return false;
               
            }           
        }
    	return true;
    }
    
    /**
     * Always returns false.
     * @return boolean
     */
    boolean isDuplicateTable()
    {
    	// No caller in this class uses this. Duplicates are detected in validateTable.
    	return false;
    }

	/**
	 * Gets the comments entered in the comments widget.
	 * return String comments
	 */
	protected String getComments()
	{
		return commentsField.getText();
	}

	protected IResource getSelectedContainer()
	{
		return selectedFolder;	
	}
	
	protected RDBSchema getSchema() 
    {
        return iSchema;
    }
    
	protected RDBDatabase getDatabase() 
    {
        return iDatabase;
    }

	/**
	 * Gets the table entered in the table name widget, converted to an
	 * identifier by the database domain.
	 * return String tableName
	 */
	protected String getTableName()
	{
		String tableName = (((fTableNameField.getText()).trim()));		
		// The value is passed through the domain's identifier conversion, so the empty and
		// duplicate checks in validateTable apply to the converted name, not the raw text.
		return getDatabase().getDomain().generateIdentifier(tableName);
	}	
	
    /**
     * Handle the pressing of the Browse button for selecting a database or schema
     */
    void handleSchemaBrowseButtonPressed() {       
        DBASelectionDialog dlg = new DBASelectionDialog(getShell(),
            RSCPlugin.getString("RSC_NEWTBLWIZARD_SELDB_UI_"), 0, DBASelectionDialog.DATABASE_OR_SCHEMA); //$NON-NLS-1$
        dlg.open();
        if (dlg.getResult() != null) {
            if (dlg.getResult()[0] instanceof RDBDatabase) {
                // iDatabase is set before the folder field's setText. That setText fires Modify,
                // and the validation it triggers must already see the new owner. Only the first
                // selected element is used, and anything that is not a database is cast to a
                // schema.
                iDatabase = (RDBDatabase) dlg.getResult()[0];
                iSchema = null;
    			fbg.getFolderNameField().setText(iDatabase.getDocumentPath());
    	        owningTargetNameField.setText(iDatabase.getName());
            } else {
                iSchema = (RDBSchema) dlg.getResult()[0];
                iDatabase = iSchema.getDatabase();
    			fbg.getFolderNameField().setText(iDatabase.getDocumentPath());
                owningTargetNameField.setText(iDatabase.getName() + "." + iSchema.getName()); //$NON-NLS-1$
            }
        }        
    }	
    
    /**
     * Return true if the user has entered data correctly.
     * return boolean
     */
    private boolean validateOwningObject() {
    	setErrorMessage(null);

    	if (owningTargetNameField.getText().length() == 0) {
            setErrorMessage(RSCPlugin.getString("RSC_NEWTBLWIZARD_VALSCH_MSG_UI_")); //$NON-NLS-1$
			return false;
    	}
    	
    	// A database that allows schemas needs a schema picked. A bare database is accepted only
    	// when it disallows schemas.
    	if (iSchema == null && (iDatabase != null) && iDatabase.allowSchemas()) {
            setErrorMessage(RSCPlugin.getString("RSC_NEWTBLWIZARD_VALDB_MSG_UI_")); //$NON-NLS-1$
    	    return false;
    	}

    	// No error
    	return true;
    }
    
	/* (non-Javadoc)
	 * Method declared in IDialogPage.  Initializes control.
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			boolean browseEnabled = false;
			if ((getWizard()) instanceof NewTableWizard) {
				// The owner can be changed only while userAddedColumn returns false. Once columns
				// were added, the browse button is disabled.
				browseEnabled = !((NewTableWizard)getWizard()).userAddedColumn();
			}
			owningTargetBrowseButton.setEnabled(browseEnabled);
			// The table name gets focus by default. The checks below move focus to the first empty
			// required field: the owner first, then the folder.
			fTableNameField.setFocus();
			
			if (((owningTargetNameField.getText()).trim()).length() < 1) {
				owningTargetBrowseButton.setFocus();
			} else if (((fbg.getFolderNameField().getText()).trim()).length() < 1) {
				fbg.getFolderNameField().setFocus();
			}
			
		}
	}

	public void setTable(RDBTable table) {
		this.table = table;
	}
	
	public RDBTable getTable() {
		return table;
	}
	
	public String getContainerName()
	{
		// Throws NullPointerException when selectedFolder is null.
		return selectedFolder.getFullPath().toOSString();
	}	
	
	protected void aboutToOpen()
	{
            
	}
    
}
