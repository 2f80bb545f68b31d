package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rdbschema.impl.SQLPrimitivesImpl;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.VendorTypeHelper;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.RSCPathHelper;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;
import com.ibm.etools.rsc.core.ui.widgets.FolderBrowseGroup;
import com.ibm.etools.sqlmodel.SQLModelHelper;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EEnumLiteral;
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
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The wizard page for creating a new database document.
 */
public class NewDatabaseWizardPage extends WizardPage implements Listener {
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	// UI fields
	private Text databaseNameField;
	private Combo databaseTypeCombo;
	private Text commentsField = null;
	private Hashtable dataSetOptions;

	private FolderBrowseGroup fbg;
	private Button useDefaultSchemaPath;

	// cache of selection from current workbench
	private IResource selectedFolder;
	private Vector existingDBs = null;
	private String iFolder;
	private boolean enableNoInputError = false;
	String sep = "/";

	private RSCCoreUIWidgetFactory iFactory = new RSCCoreUIWidgetFactory();

	/**
	 * Constructor for NewDatabaseWizardPage.
	 * @param pageName
	 */
	public NewDatabaseWizardPage(String pageName, String folder) {
		super(pageName);
		setTitle(RSCPlugin.getString("RSC_NEWDBWIZARD_TITLE_UI_"));
		setDescription(RSCPlugin.getString("RSC_NEWDBWIZARD_DESCRIPTION_UI_"));
		iFolder = folder;
		dataSetOptions = new Hashtable();
	}

	public void createControl(Composite parent) {

		Composite topLevel = iFactory.createComposite(parent, SWT.NONE);
		topLevel.setLayout(new GridLayout());
		topLevel.setLayoutData(new GridData(GridData.FILL_BOTH));

		// set help for the page
		WorkbenchHelp.setHelp(parent, "com.ibm.etools.rsc.datb0001");

		// iFolder is the starting container path passed in by the wizard.
		fbg = new FolderBrowseGroup(topLevel, this, iFolder, true);

		useDefaultSchemaPath = iFactory.createButton(topLevel, SWT.CHECK);
		useDefaultSchemaPath.setText(
			RSCCoreUIPlugin.getString("UseDefaultSchemaPath_UI_"));
		useDefaultSchemaPath.setSelection(true);
		GridData gd;
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalIndent = 7;
		gd.horizontalSpan = 2;
		useDefaultSchemaPath.setLayoutData(gd);

		// create control for database name
		createDatabaseNameGroup(topLevel);

		// create control for database type
		createDatabaseTypeGroup(topLevel);

		createCommentsGroup(topLevel);

		// This needs the type combo to be filled already, because the vendor comes from its
		// selected entry.
		RSCPathHelper.adjustPathIfNecessary(
			fbg,
			RDBSchemaFactoryImpl.getVendorFor(getDatabaseType()),
			useDefaultSchemaPath);
		
		// if folder field is empty leave focus on the folder field
		if (fbg.getFolderNameField().getText().length() == 0) {
			fbg.getFolderNameField().setFocus();	
			useDefaultSchemaPath.setEnabled(false);
		} else {
			IResource folder = fbg.getFolder();
			IProject project = null;
			if( folder instanceof IFolder ){
				project = ((IFolder)folder).getProject();
			}
			else if (folder instanceof IProject) {
				project = (IProject) folder;
			}
			// The default schema path option is offered only for EJB projects. If the resource is
			// neither a folder nor a project, the checkbox keeps its state.
			if (project != null && !SQLModelHelper.isEJBProject(project)) {
				useDefaultSchemaPath.setEnabled(false);
			}
			databaseNameField.setFocus();
		}

		// Listeners are added only after the path has been adjusted, so that setup change does not
		// run handleEvent before the page is built.
		fbg.getFolderNameField().addListener(SWT.Modify, this);
		useDefaultSchemaPath.addListener(SWT.Selection, this);

		databaseTypeCombo.addListener(SWT.Modify, this);

		// set pageControl and page complete
		setControl(topLevel);
		setPageComplete(determinePageCompletion());
		// Errors for empty input stay hidden until the first completion check has run, so the page
		// opens without an error and later checks do show it.
		enableNoInputError = true;
		WorkbenchHelp.setHelp(
			fbg.getFolderNameField(),
			"com.ibm.etools.rsc.datb0003");
	}

	/**
	 * Creates the database name group.
	 * @param parent org.eclipse.swt.widgets.Composite
	 */
	protected final void createDatabaseNameGroup(Composite parent) {
		final Composite namegroup = iFactory.createComposite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		namegroup.setLayout(layout);
		namegroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label label = iFactory.createLabel(namegroup, SWT.NONE);
		label.setText(RSCPlugin.getString("RSC_NEWDBWIZARD_DBNAME_LBL_UI_"));

		databaseNameField = iFactory.createText(namegroup, SWT.BORDER);
		databaseNameField.addListener(SWT.Modify, this);

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		databaseNameField.setLayoutData(gd);

		WorkbenchHelp.setHelp(
			databaseNameField,
			"com.ibm.etools.rsc.datb0004");
	}

	/**
	 * Creates and configures the type group.
	 * @param parent org.eclipse.swt.widgets.Composite
	 */
	protected final void createDatabaseTypeGroup(Composite parent) {
		final Composite typegroup = iFactory.createComposite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		typegroup.setLayout(layout);
		typegroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label label = iFactory.createLabel(typegroup, SWT.NONE);
		label.setText(RSCPlugin.getString("RSC_NEWDBWIZARD_VENDOR_LBL_UI_"));

		databaseTypeCombo = iFactory.createCombo(typegroup, SWT.READ_ONLY);

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		databaseTypeCombo.setLayoutData(gd);
		WorkbenchHelp.setHelp(
			databaseTypeCombo,
			"com.ibm.etools.rsc.datb0006");

		List dataSets = RDBSchemaFactoryImpl.getPrimitiveDomains();

		Iterator dataIter = dataSets.iterator();
		while (dataIter.hasNext()) {
			EEnumLiteral rd = (EEnumLiteral) dataIter.next();
			String textName = SQLPrimitivesImpl.getRenderedDomainName(rd);
			// The rendered name is the key that getDatabaseType looks up, so rendered names must
			// be unique. A repeated name keeps the last literal.
			dataSetOptions.put(textName, rd);
			databaseTypeCombo.add(textName);

			// Only the literal that matches the default vendor type is preselected. If none
			// matches, nothing is selected.
			if (rd.getValue() == VendorTypeHelper.getInstance().getDefaultVendorType()) {
				databaseTypeCombo.select(databaseTypeCombo.indexOf(textName));
			}
		}
	}
	
	public EEnumLiteral getDatabaseType() {
		// Returns null when the combo text is not one of the rendered names.
		return (EEnumLiteral) dataSetOptions.get(databaseTypeCombo.getText());
	}

	/**
	 * Creates and configures the comments group.
	 * @param parent org.eclipse.swt.widgets.Composite
	 */
	protected final void createCommentsGroup(Composite parent) {
		Composite commentsgroup = iFactory.createComposite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		commentsgroup.setLayout(layout);
		commentsgroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label label = iFactory.createLabel(commentsgroup, SWT.NONE);
		label.setText(RSCPlugin.getString("RSC_NEWDBWIZARD_COMMENTS_LBL_UI_"));

		commentsField = iFactory.createText(commentsgroup, SWT.MULTI | SWT.BORDER);

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 250;
		gd.heightHint = 150;
		commentsField.setLayoutData(gd);
		WorkbenchHelp.setHelp(
			commentsField,
			"com.ibm.etools.rsc.datb0005");
	}

	/**
	 * Make sure all fields are valid.
	 * 
	 * @return true if all fields have valid input; false otherwise
	 */

	protected boolean determinePageCompletion() {
		// The message is cleared first, so an old error does not stay once its cause is fixed.
		setErrorMessage(null);
		if (fbg.getErrorMessage() != null && fbg.getErrorMessage().length() > 0) {
			// The folder group's error is still hidden before setup ends, but the page is marked
			// incomplete.
			if (enableNoInputError) {
				setErrorMessage(fbg.getErrorMessage());
			 }
			return false;
		}
		// The folder is read again on every check, not only when the folder field changes.
		selectedFolder = fbg.getFolder();
		String errorMsg =
			RSCPathHelper.validateLocation(
				useDefaultSchemaPath.getSelection(),
				fbg.getFolderNameField().getText());
		if (errorMsg != null) {
			setErrorMessage(errorMsg);
			return false;
		}

		return validateDatabase();
	}

	private boolean validateDatabase() {
		// See if a name has been entered
		if (getDatabaseName().length() < 1) {
			// do not display annoying error message when nothing is input
			if (enableNoInputError) {
				setErrorMessage(RSCPlugin.getString("RSC_NEWDBWIZARD_VALDB_MSG1_UI_"));
			}
			return false;
		}

		// The name is checked against the identifier rules of the selected vendor, so changing the
		// type can turn a valid name into an invalid one.
		if (!RDBSchemaFactoryImpl.getVendorFor(getDatabaseType()).isValidIdentifier(getDatabaseName())) {
			setErrorMessage(RSCPlugin.getString("RSC_INVALID_IDENTIFIER_UI_"));
			return false;
		}

		// Make sure we aren't duplicating the name.
		if (selectedFolder != null) {
			// Load the existing database documents
			if (existingDBs == null) {
				existingDBs =
					RSCCoreUIUtil.loadAllDocuments(
						selectedFolder,
						"DBXMI");
			}

			if (isDuplicateDB()) {
				setErrorMessage(
					RSCPlugin.getString("RSC_NEWDBWIZARD_VALDB_MSG2_UI_")
						+ " '"
						+ databaseNameField.getText()
						+ "'.");
				return false;
			}
		}

		return true;
	}

	/**
	 * existingDBs must already be loaded before this is called.
	 */
	boolean isDuplicateDB() {
	    SQLVendor vendor = RDBSchemaFactoryImpl.getVendorFor(getDatabaseType());
	    for (int i = 0; i < existingDBs.size(); i++) {
			// Both names go through the vendor's identifier form and are compared ignoring case,
			// so names that differ only in case count as duplicates.
			if (vendor.getIdentifierString(((RDBDatabase) existingDBs.elementAt(i)).getName()).equalsIgnoreCase(vendor.getIdentifierString(getDatabaseName())) ) {
				return true;
			} // if
		} // for
		return false;
	}

	/**
	 * 
	 * Get the selection of the wizard page.
	 * 
	 * @return selection selected workspace object.
	 */

	public IResource getSelectedContainer() {
		return selectedFolder;
	}

	/**
	 * Get the container name specified by the wizard page.
	 * 
	 * @return current text from the folder name field.
	 */
	public String getContainerName() {
		return fbg.getFolderNameField().getText();
	}

	/**
	 * Get the database name specified by the wizard page.
	 * 
	 * @return the identifier generated from the <em>Database Name</em> field.
	 */
	public String getDatabaseName() {
		SQLVendor vendor = RDBSchemaFactoryImpl.getVendorFor(getDatabaseType());
		// Leading and trailing blanks are dropped before the identifier is generated.
		return vendor.generateIdentifier(databaseNameField.getText().trim());
	}

	/**
	 * Get the comments specified by the wizard page.
	 * 
	 * @return current text from the <em>Comments</em> field.
	 */
	public String getDatabaseComments() {
		return commentsField.getText();
	}



	/**
	 * Receives widget events for this page
	 */
	public void handleEvent(Event event) {
		Widget widget = event.widget;
		if (widget == fbg.getFolderNameField()) {
			RSCPathHelper.handlePathModify(
				fbg,
				useDefaultSchemaPath,
				RDBSchemaFactoryImpl.getVendorFor(getDatabaseType()));
			// The old list is emptied and reloaded for the new folder. If no folder resolves, the
			// list stays empty.
			this.selectedFolder = fbg.getFolder();
			if (existingDBs != null)
				this.existingDBs.removeAllElements();
			if (this.selectedFolder != null) {
				this.existingDBs =
					RSCCoreUIUtil.loadAllDocuments(
						selectedFolder,
						"DBXMI");
			} 
		} else if (widget == useDefaultSchemaPath) {
			if (useDefaultSchemaPath.getSelection()) {
				fbg.getFolderNameField().setText(
					RSCPathHelper.getContributedPath(
						fbg.getFolderNameField().getText(),
						RDBSchemaFactoryImpl.getVendorFor(getDatabaseType())));
			}
		} else if (widget == databaseTypeCombo) {
			// update vendor directory
			if (databaseTypeCombo.getText().length() < 1 ) return; // nothing selected.
			String entry = fbg.getFolderNameFieldValue();
			// the first segment of the specified folder names the project
			if (entry.length() > 0) {
				IPath newPath = new Path(entry);
				if (newPath.segmentCount() > 0) {
					// The first segment is taken as a project name, and the member found for it is
					// cast to IProject.
					String projectName = newPath.segment(0);
					IContainer parent = RDBPlugin.getWorkspace().getRoot();
					IProject project = (IProject)parent.findMember(projectName);
					// The vendor's path is added only in an EJB project, and only while the default
					// path option is on. Outside an EJB project the option is disabled.
					if ( project != null && SQLModelHelper.isEJBProject(project) ) {
						if (useDefaultSchemaPath.getSelection())
							fbg.getFolderNameField().setText(
							RSCPathHelper.getContributedPath(
								fbg.getFolderNameField().getText(),
								RDBSchemaFactoryImpl.getVendorFor(getDatabaseType())));
						useDefaultSchemaPath.setEnabled(true);
					} else {
						useDefaultSchemaPath.setEnabled(false);
					}
				}
			}
		} 

		// Every handled event runs the full validation again, so the Finish state follows the
		// fields.
		setPageComplete(determinePageCompletion());
	}

}
