/*
 * Wizard page where the user picks a target folder, a database and a default schema for running an
 * SQL script. createControl builds a folder browse group, a default-schema-path checkbox and two
 * drop-down combos, seeds each combo with one preload name, and then sends their Modify and
 * Selection events to handleEvent. A folder edit reloads database models from that folder into
 * dbList and the database combo, and a database edit refills the schema combo from the matching
 * model or from the preloads. After every event determinePageCompletion validates the inputs and
 * sets the page message, and the getters expose the current texts and matching model objects.
 */
package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.RSCPathHelper;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;
import com.ibm.etools.rsc.core.ui.widgets.FolderBrowseGroup;

import java.util.Iterator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.BasicEList;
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
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The SQL script execution wizard page allowing setting of the target folder,
 * database and schema.
 */

public class ExecuteScriptWizardTargetPage extends WizardPage implements Listener

{
	public static final String copyright = "(c) Copyright Example Corporation 2000, 2001, 2002."; //$NON-NLS-1$

	/**
	 * Offered in the database combo even when no model in the folder carries this name;
	 * isPreloadedDB compares model names against the list built from it.
	 */
	private static final String DEFAULT_DB = "SAMPLE";
    /**
     * Re-added by addSchemaPreloads after every refill of the schema combo.
     */
    private static final String DEFAULT_SCH = "NULLID";

	private FolderBrowseGroup fbg;
    private Button useDefaultSchemaPath;
    /**
     * The preload lists hold the names re-added to the combos after each refill; dbList holds the
     * database models loaded from the current folder and stays null until a folder has been
     * processed.
     */
    private EList dbPreloads,schemaPreloads,dbList;
        
    private Label databaseLbl,schemaLbl;
    private Combo databaseCmb,schemaCmb;

    private RSCCoreUIWidgetFactory iFactory;

	public ExecuteScriptWizardTargetPage() {
		super("com.ibm.etools.rsc.ui.wizards.ExecuteScriptWizardPage"); //$NON-NLS-1$
		setTitle(RSCPlugin.getString("ExecuteScriptWizard.targetTitle_UI_")); //$NON-NLS-1$
		setDescription(
			RSCPlugin.getString("ExecuteScriptWizard.targetDesc_UI_")); //$NON-NLS-1$
	}

	/*
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {

        // The factory comes from the owning wizard, so this page must run inside an
        // ExecuteScriptWizard, and it must be set before createDatabaseAndSchemaGroup builds every
        // control with it.
        iFactory = ((ExecuteScriptWizard)getWizard()).getWidgetFactory();
		WorkbenchHelp.setHelp(parent,"com.ibm.etools.rsc.exec0001");
		Composite mainGroup = iFactory.createComposite(parent,SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.verticalSpacing = 3;
		mainGroup.setLayout(layout);
		mainGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

        createDatabaseAndSchemaGroup(mainGroup);

        // Listeners are attached only after all controls exist, because handleEvent reads every
        // one of them.
        fbg.getFolderNameField().addListener(SWT.Modify, this);
        useDefaultSchemaPath.addListener(SWT.Selection, this);
        databaseCmb.addListener(SWT.Modify,this);
        schemaCmb.addListener(SWT.Modify,this);

		initialize();
		// The page starts incomplete even with the defaults filled in; only a later event runs
		// determinePageCompletion.
		setPageComplete(false);
		setControl(mainGroup);
	}

    private void createDatabaseAndSchemaGroup(Composite parent) {
        // Build folder browse group.
		fbg = new FolderBrowseGroup(parent, this, "", true);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// Spanning both grid columns gives the folder group, and below it the checkbox, a row
		// each, so the label and combo pairs that follow share a row.
		gridData.horizontalSpan = 2;
		fbg.setLayoutData(gridData);
		WorkbenchHelp.setHelp(fbg.getFolderNameField(),"com.ibm.etools.rsc.exec0002");
		WorkbenchHelp.setHelp(fbg.getBrowseButton(),"com.ibm.etools.rsc.exec0002");

		// default schema path 
		useDefaultSchemaPath = iFactory.createButton(parent, SWT.CHECK);
		useDefaultSchemaPath.setText(RSCCoreUIPlugin.getString("UseDefaultSchemaPath_UI_"));
		// Checked at start, so the first location validation runs with the default schema path
		// turned on.
		useDefaultSchemaPath.setSelection(true);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		gridData.horizontalIndent = 5;
		useDefaultSchemaPath.setLayoutData(gridData);
		WorkbenchHelp.setHelp(useDefaultSchemaPath,"com.ibm.etools.rsc.exec0005");

        // Build Database controls.

        databaseLbl = iFactory.createLabel(parent, SWT.NONE);
        gridData = new GridData();
        gridData.horizontalIndent = 5;
        databaseLbl.setLayoutData(gridData);
        databaseLbl.setText(RSCCoreUIPlugin.getString("CUI_DATABASE_LBL_UI_"));

        databaseCmb = iFactory.createCombo(parent,SWT.DROP_DOWN);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		databaseCmb.setLayoutData(data);
		WorkbenchHelp.setHelp(databaseCmb,"com.ibm.etools.rsc.exec0003");

        // Build Schema controls.

        schemaLbl = iFactory.createLabel(parent, SWT.NONE);
        gridData = new GridData();
        gridData.horizontalIndent = 5;
        schemaLbl.setLayoutData(gridData);
        schemaLbl.setText(RSCCoreUIPlugin.getString("CUI_DEFAULT_SCHEMA_STR_UI_"));

        schemaCmb = iFactory.createCombo(parent,SWT.DROP_DOWN);
		data = new GridData(GridData.FILL_HORIZONTAL);
		schemaCmb.setLayoutData(data);
		WorkbenchHelp.setHelp(schemaCmb,"com.ibm.etools.rsc.exec0004");
	}

	private void initialize() {

        // Each preload list holds one name, which is also added to its combo and shown as the text
        // so the page opens with defaults.
        schemaPreloads = new BasicEList();
		schemaPreloads.add(DEFAULT_SCH);
		schemaCmb.add(DEFAULT_SCH);
        RSCCoreUIPlugin.setComboText(schemaCmb,DEFAULT_SCH);

        dbPreloads = new BasicEList();
		dbPreloads.add(DEFAULT_DB);
		databaseCmb.add(DEFAULT_DB);
        RSCCoreUIPlugin.setComboText(databaseCmb,DEFAULT_DB);
        

		fbg.getFolderNameField().setFocus();
	}

	/*
	 * @see Listener#handleEvent(Event)
	 */
	public void handleEvent(Event event) {

        Widget source = event.widget;

        // Dispatch on the widget that fired: a folder edit rebuilds the database list, a database
        // edit rebuilds the schema list, and checking the checkbox rewrites the folder text, which
        // fires this handler again for the folder field.
        if (source == fbg.getFolderNameField()) {

            RSCPathHelper.handlePathModify(fbg, useDefaultSchemaPath,
                RDBSchemaFactoryImpl.getVendorFor(((ExecuteScriptWizard)getWizard()).getDomain()));
            
            populateDBCombo(fbg.getFolder());            

        } else if (source == databaseCmb) {

            // A typed name that matches no loaded model gives null, so the schema combo is left
            // holding only the preloads with the first one selected.
            RDBDatabase db = getDatabaseByString(databaseCmb.getText());

            if (db == null) {
                schemaCmb.removeAll();
                addSchemaPreloads();
                if (schemaCmb.getItemCount() > 0) schemaCmb.select(0);
            } else {
                populateSchemaCombo(db);                            
                // A loaded model whose name equals a preload also keeps the preloaded schemas,
                // appended after its own schemata without duplicates.
                if (isPreloadedDB(db)) addSchemaPreloads();
            }

        } else if (source == useDefaultSchemaPath) {

            // Only checking the box changes the path; unchecking leaves the typed folder as it is.
            if (useDefaultSchemaPath.getSelection()) {
                fbg.getFolderNameField().setText(
                RSCPathHelper.getContributedPath(fbg.getFolderNameField().getText(), 
                RDBSchemaFactoryImpl.getVendorFor(((ExecuteScriptWizard)getWizard()).getDomain())));
            }
        }

		// Check if page is complete.
		setPageComplete(determinePageCompletion());
	}                                                             

    /**
     * Replaces the items with the model's schema names in model order and selects the first; a
     * model with no schemata leaves the combo empty and unselected.
     */
    void populateSchemaCombo(RDBDatabase db) {
        schemaCmb.removeAll();
        for (Iterator i = db.getSchemata().iterator();i.hasNext();) {
            schemaCmb.add(((RDBSchema)i.next()).getName());
        }
        if (schemaCmb.getItemCount() > 0) schemaCmb.select(0);             
    }

    /**
     * Rebuilds both combos for a new folder while keeping earlier choices where possible: the old
     * texts are saved before removeAll, then reselected by index if still present, otherwise the
     * first item is chosen. For example, if schema text X is absent from the rebuilt schema list,
     * the first schema is selected instead.
     */
    void populateDBCombo(IResource folder) {

        String dbText = databaseCmb.getText();
        String schText = schemaCmb.getText();

        databaseCmb.removeAll();
        schemaCmb.removeAll();

        // Emptied even when the new folder is null, so getDatabaseByString stops matching models
        // from the previous folder.
        if (dbList != null) {
            dbList.clear();
        }        

        if (folder != null) {
            
            dbList = RSCCoreUIUtil.loadDBDocsFromFolder((IContainer)folder);

            // can't have duplicates.
            for (Iterator i = dbList.iterator();i.hasNext();) {
                RDBDatabase db = (RDBDatabase)i.next();
                // Two documents may hold databases of the same name; the name is listed once, and
                // getDatabaseByString also returns the first match.
                if (databaseCmb.indexOf(db.getName()) == -1) {
                    databaseCmb.add(db.getName());
                }
            }
        }
        
        // duplicate preloads aren't possible
        addDatabasePreloads();

        int idx = databaseCmb.indexOf(dbText);
        if (idx == -1) {
            if (databaseCmb.getItemCount() > 0) databaseCmb.select(0);             
        } else {
            databaseCmb.select(idx);
        }            

        // Schemata come from the model named by the saved text, not the newly selected item; if
        // that name matches no model, the schema combo holds only the preloads.
        RDBDatabase db = getDatabaseByString(dbText);
        if (db != null) populateSchemaCombo(db);

        addSchemaPreloads();

        idx = schemaCmb.indexOf(schText);
        if (idx == -1) {
            if (schemaCmb.getItemCount() > 0) schemaCmb.select(0);             
        } else {
            schemaCmb.select(idx);
        }          
    }

    /**
     * Appends each preload name not already listed, so a folder model named like a preload appears
     * once.
     */
    void addDatabasePreloads() {
        // can't add duplicate preloads
        for (Iterator j = dbPreloads.iterator();j.hasNext();) {
            String p = (String)j.next();
            if (databaseCmb.indexOf(p) == -1) {                
                databaseCmb.add(p);            
            }
        }
    }

    void addSchemaPreloads() {
        // can't add duplicate preloads
        for (Iterator j = schemaPreloads.iterator();j.hasNext();) {
            String p = (String)j.next();
            if (schemaCmb.indexOf(p) == -1) {                
                schemaCmb.add(p);            
            }
        }
    }

    /**
     * Matches by name only, so any loaded model whose name equals a preload counts as preloaded.
     */
    boolean isPreloadedDB(RDBDatabase db) {
        for (Iterator k = dbPreloads.iterator();k.hasNext();) {
            if ( ((String)k.next()).equals(db.getName()) ) return true;
        }
        return false;
    }

    /**
     * Linear search returning the first model whose name equals dbName exactly, or null when no
     * folder list exists or nothing matches.
     */
    RDBDatabase getDatabaseByString(String dbName) {
        if (dbList != null) {
            for (Iterator j = dbList.iterator(); j.hasNext();) {
                RDBDatabase db = (RDBDatabase)j.next();
                if (db.getName().equals(dbName)) {
                    return db;
                }
            }
        }
        return null;
    }

	/**
	 * Get the model folder based on the path in the user input field.
	 * 
	 * @return the model container/folder
	 */
	public IContainer getFolder() {
		return (IContainer)fbg.getFolder();
	}        

	public String getFolderString() {
		return fbg.getFolderNameFieldValue();
	}

    public String getDatabaseString() {
        return databaseCmb.getText();
    }

    public String getSchemaString() {
        return schemaCmb.getText();
    }

    /**
     * Null when the combo text names no model from the current folder, which includes the preload
     * name unless a model of that name was loaded.
     */
    public RDBDatabase getDatabase() {
        return getDatabaseByString(databaseCmb.getText());
    }

    public RDBSchema getSchema() {
        RDBDatabase db = getDatabase();
        // With a matching model, the schema lookup by the combo text is left to that model.
        return (db == null ? null : db.findSchema(schemaCmb.getText()));
    }

    /**
	 * Determine if the page is complete. The folder must be valid, a database
	 * must be given and the location must validate.
	 */
	private boolean determinePageCompletion() {

        // Invalid if container or database not set.
		setMessage(null);
		// Checks run in order and the first failure wins: folder group error, then empty database
		// text, then location validation; each failure sets the message shown on the page.
		if (fbg.getErrorMessage() != null && fbg.getErrorMessage().length() > 0) {
			setMessage(fbg.getErrorMessage());
			return false;
		}
        // A hidden database combo never blocks completion.
        if (databaseCmb.isVisible() && databaseCmb.getText().length() == 0) {
            setMessage(RSCCoreUIPlugin.getString("CUI_MISSINGDB_UI_"));
            return false;
        }
        // Validation depends on both the checkbox state and the raw folder text.
        String errMsg = RSCPathHelper.validateLocation(useDefaultSchemaPath.getSelection(), 
            fbg.getFolderNameField().getText());
        if (errMsg != null) {
            setMessage(errMsg);
            return false;
        }
		return true;
	}
}
