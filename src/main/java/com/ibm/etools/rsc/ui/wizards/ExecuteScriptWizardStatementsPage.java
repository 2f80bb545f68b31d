/*
 * Wizard page that shows the SQL statements parsed from the selected script as a check tree and
 * loads the checked ones into a database model. createControl takes the parser and widget factory
 * from the owning ExecuteScriptWizard, fills an ItemProvider root with the parsed commands and
 * checks every item. After that, the buttons and tree clicks change check states, and each change
 * recomputes page completion. doExecute, called from the wizard's finish operation, reads the
 * folder, database and schema from the preceding target page, creates the folder or database when
 * they are null, and feeds each checked command to DDL2XMI while reporting progress.
 */
package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.ddl2xmi.DDL2XMI;
import com.ibm.etools.ddl2xmi.DDL2XMIException;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.util.DOBStatementLabelProvider;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;
import com.ibm.etools.rsc.ui.view.RSCAdapterFactoryLabelProvider;
import com.ibm.etools.sqlmodel.providers.rdbschema.RDBSchemaItemProviderAdapterFactory;
import com.ibm.etools.sqlparse.DOBSQLParser;
import com.ibm.etools.sqlparse.DobSQLCommand;
import com.ibm.etools.sqlparse.SqlParserException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ItemProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

public class ExecuteScriptWizardStatementsPage
	extends WizardPage
	implements Listener, SelectionListener {
	public static final String copyright = "(c) Copyright Acme 2000, 2001, 2002.";
	private TreeViewer treeViewer;
	private RDBSchemaItemProviderAdapterFactory
		rdbschemaItemProviderAdapterFactory =
		null;
	private ComposedAdapterFactory adapterFactory = null;
	private RSCAdapterFactoryLabelProvider labelProvider = null;
	private AdapterFactoryContentProvider contentProvider = null;
	private ItemProvider root = null;

	private Button selectAllButton;
	private Button deselectAllButton;

	private DOBSQLParser parser;
	
	/** Factory for widget creation */
	private RSCCoreUIWidgetFactory iFactory;

	/**
	 * @param pageName
	 */
	protected ExecuteScriptWizardStatementsPage(String pageName) {
		super(pageName);

	}

	/**
	 * @param pageName
	 * @param title
	 * @param titleImage
	 */
	protected ExecuteScriptWizardStatementsPage(
		String pageName,
		String title,
		ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	public ExecuteScriptWizardStatementsPage() {
		super("com.ibm.etools.rsc.ui.wizards.ExecuteScriptWizardStatementsPage");
		setTitle(
			RSCPlugin.getString(
				"ExecuteScriptWizard.statementsTitle_UI_"));
		setDescription(
			RSCPlugin.getString(
				"ExecuteScriptWizard.statementsDesc_UI_"));
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		// The cast means this page only works inside an ExecuteScriptWizard; the factory is stored
		// because createButtonsGroup uses it again later.
		iFactory = ((ExecuteScriptWizard) getWizard()).getWidgetFactory();

		Composite composite = iFactory.createComposite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		// insert vertical space
		new Label(composite, SWT.NONE).setText(""); //$NON-NLS-1$
		iFactory.createLabel(composite, SWT.WRAP).setText(
			RSCPlugin.getString(
				"ExecuteScriptWizard.stmtsToExecute_UI_"));
		parent.setLayoutData(new GridData(
					GridData.HORIZONTAL_ALIGN_FILL 
					| GridData.VERTICAL_ALIGN_FILL 
					| GridData.GRAB_HORIZONTAL
					| GridData.GRAB_VERTICAL));

		root = new ItemProvider();
		// SWT.CHECK gives every tree item a check box, and the checked state, not the selection,
		// decides which statements doExecute loads.
		treeViewer = 
			new TreeViewer(composite,
				SWT.CHECK
				| SWT.BORDER); 
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		data.widthHint = 300;
		treeViewer.getTree().setLayoutData(data);
		// Must run after the viewer exists, because it installs the providers on it, and before
		// setInput, because it fills the root element list that the input exposes.
		createScriptControl(composite);

		treeViewer.setInput(root);

		// Expanding first makes the viewer create the nested TreeItems, so the cascading check in
		// initCheckedItems reaches them.
		treeViewer.expandAll();
		treeViewer.getTree().addSelectionListener(this);
		// Every statement starts checked, so a parsed script makes the page complete at once; an
		// empty tree leaves it incomplete with an error message.
		initCheckedItems();

		setPageComplete(determinePageCompletion());
		createButtonsGroup(composite);
		setControl(composite);
	}
	/**
	 * @param composite
	 */
	private void createScriptControl(Composite composite) {

		// The content provider resolves the children of the root ItemProvider through this adapter
		// factory.
		rdbschemaItemProviderAdapterFactory =
			new RDBSchemaItemProviderAdapterFactory();
		adapterFactory =
			new ComposedAdapterFactory(rdbschemaItemProviderAdapterFactory);

		DOBStatementLabelProvider labelProvider = new DOBStatementLabelProvider();
		treeViewer.setLabelProvider(labelProvider);

		contentProvider = new AdapterFactoryContentProvider(adapterFactory);
		treeViewer.setContentProvider(contentProvider);
		Vector commands = new Vector();
		try {
			// The parser is read from the wizard, so setParser must have been called before this
			// control is created. A SqlParserException is swallowed, which leaves the tree with
			// whatever commands were copied, possibly none.
			parser = ((ExecuteScriptWizard) getWizard()).getParser();
			Vector parsedCommands = parser.listAllSQLCommands();
			for (int i = 0; i < parsedCommands.size(); i++)
				commands.addElement(parsedCommands.elementAt(i));
		} catch (SqlParserException e) {
		}

		// Adding to the root's live element list is what makes the commands appear as top-level
		// tree items.
		List list = root.getElements();
		list.addAll(commands);

	}

	/**
	 * 
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(Event)
	 */
	public void handleEvent(Event e) {
		Widget source = e.widget;
		if (source == selectAllButton) {
			setCheckTreeItem(true);
		} else if (source == deselectAllButton) {
			setCheckTreeItem(false);
		}
		// Completion is recomputed after every event this listener receives, whatever its source.
		setPageComplete(determinePageCompletion());
	}

	private void initCheckedItems() {
		TreeItem[] items = treeViewer.getTree().getItems();
		for (int i = 0; i < items.length; i++) {
			setCheckTreeItem(items[i], true, true);
		}
	}

	private void setCheckTreeItem() {
		setCheckTreeItem(true);
	}

	private void setCheckTreeItem(boolean newStatus) {
		TreeItem[] items = treeViewer.getTree().getItems();
		for (int i = 0; i < items.length; i++) {
			setCheckTreeItem(items[i], newStatus, true);
		}
	}

	private void setCheckTreeItem(TreeItem treeItem) {
		setCheckTreeItem(treeItem, !treeItem.getChecked(), true);
	}

	private void setCheckTreeItem(TreeItem treeItem, boolean status,
			boolean cascade) {
		// Sets this item and, when cascade is true, every descendant recursively to the same
		// state; every caller in this class passes true.
		treeItem.setChecked(status);
		if (cascade) {
			TreeItem[] childItems = treeItem.getItems();
			for (int j = 0; j < childItems.length; j++) {
				setCheckTreeItem(childItems[j], status, cascade);
			}
		}
	}

	private Collection getCheckedItems() {
		Collection selectedItems = new ArrayList();
		TreeItem[] items = treeViewer.getTree().getItems();
		for (int i = 0; i < items.length; i++) {
			getCheckedItems(items[i], selectedItems);
		}
		return selectedItems;
	}

	private void getCheckedItems(TreeItem treeItem, Collection selectedItems) {
		// A checked item holding a real element is collected and its children are not visited. An
		// unchecked item, or one holding an ItemProvider or no data, is searched instead. For
		// example, an unchecked parent with one checked child yields only the child's data.
		if (treeItem.getChecked() && treeItem.getData() != null
				&& !(treeItem.getData() instanceof ItemProvider)) {
			selectedItems.add(treeItem.getData());
		} else {
			TreeItem[] childItems = treeItem.getItems();
			for (int j = 0; j < childItems.length; j++) {
				getCheckedItems(childItems[j], selectedItems);
			}
		}
	}
	
	protected void createButtonsGroup(Composite parent) {

		Composite selectionComposite = iFactory.createComposite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		// With four columns, the two buttons sit side by side in the first two cells of the row.
		layout.numColumns = 4;
		selectionComposite.setLayout(layout);
		selectionComposite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
		
		selectAllButton = iFactory.createButton(selectionComposite, SWT.PUSH);
		selectAllButton.setText(RSCPlugin.getString("ExportDataWizard.selectall")); //$NON-NLS-1$
		selectAllButton.addListener(SWT.Selection, this);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		selectAllButton.setLayoutData(data);

		deselectAllButton = iFactory.createButton(selectionComposite, SWT.PUSH);
		deselectAllButton.setText(RSCPlugin.getString("ExportDataWizard.deselectall")); //$NON-NLS-1$
		deselectAllButton.addListener(SWT.Selection, this);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		deselectAllButton.setLayoutData(data);

			

	}
	/*
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/*
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		// Runs on plain selection as well as on check toggles; in both cases the item's current
		// check state is copied down to all of its descendants.
		TreeItem checkedItem = (TreeItem) e.item;
		setCheckTreeItem(checkedItem, checkedItem.getChecked(), true);
		setPageComplete(determinePageCompletion());
	}

	/**
	 * Returns <code>true</code> if the page is complete, otherwise
	 * <code>false</code>.
	 */
	private boolean determinePageCompletion() {
		// Clearing first removes an earlier "no selection" message once something is checked
		// again.
		setErrorMessage(null); // clear any previous error

		// if no statements are checked, return false
		if (getCheckedItems().isEmpty()) {
			setErrorMessage(RSCPlugin.getString("ExportDataWizard.NoSelections_UI")); //$NON-NLS-1$
			return false;
		}

		return true;
	}
	public void doExecute(IProgressMonitor monitor) throws InterruptedException, Exception {
		// The cast requires the preceding page to be an ExecuteScriptWizardTargetPage; a null
		// folder or database from it is created below from the names the user typed.
		ExecuteScriptWizardTargetPage targetPage = (ExecuteScriptWizardTargetPage) getPreviousPage();
		IContainer folder = targetPage.getFolder();
		RDBDatabase database = targetPage.getDatabase();
		RDBSchema schema = targetPage.getSchema();
		// An InterruptedException here makes performFinish return false with no error dialog, so
		// cancelling the folder prompt keeps the wizard open.
		if (folder == null) { 
			folder = RSCCoreUIUtil.promptCreateFolder(getShell(),targetPage.getFolderString());
			if (folder == null) throw new InterruptedException();
		}
		if (database == null) {
			try {
				database = RSCCoreUIUtil.createDatabase(targetPage.getDatabaseString(), 
					RDBSchemaFactoryImpl.getVendorFor(((ExecuteScriptWizard)getWizard()).getDomain()),
					folder, true, true);
			} catch (Exception e) {
				// A failure without a message is treated like a cancel; one with a message
				// propagates and is shown in the wizard's error dialog.
				if (e.getMessage() == null) throw new InterruptedException();
				throw e;
			}
			if (database == null) throw new InterruptedException();
		}

		// The cast holds because getCheckedItems builds an ArrayList; each element is cast to
		// DobSQLCommand below.
		ArrayList statementCommandList = (ArrayList) getCheckedItems(); 
		// The task gets ten ticks per statement: three checked statements give a 30-tick task,
		// with worked(10) after each one.
		monitor.beginTask(RSCPlugin.getString("ExecuteScriptWizard_executingStmts_UI_")
			, statementCommandList.size() * 10);
		String executing = RSCPlugin.getString("ExecuteScriptWizard_executing_UI_");
		int ticks = 10;
		String errors = "";
		for (int i = 0; i < statementCommandList.size(); i++) {
			DobSQLCommand sqlCommand = (DobSQLCommand) statementCommandList.get(i);
			try {
				// A non-blank schema name from the target page is passed to DDL2XMI before every
				// statement; a blank or null name leaves DDL2XMI's setting as it was.
				String newSchemaName = targetPage.getSchemaString();
				if ((newSchemaName != null) && (newSchemaName.trim().length()>0))
					DDL2XMI.setSchemaName(newSchemaName);
				DDL2XMI.loadDDLString(database, schema, sqlCommand.getCommand());
			} catch (DDL2XMIException e) {
				// A DDL2XMIException with a message stops the whole run; one without a message
				// only adds its warnings, and the loop goes on.
				if (e.getMessage() != null)
					throw new Exception(e.getMessage());
				Vector messages = e.getWarnMessage();
				if (messages != null) {
					// Each warning is added on its own line, after a newline and three spaces of
					// indent.
					errors += "\n   " + messages.elementAt(0);
					for (int j = 1; j < messages.size(); j++)
						errors += "\n   " + messages.elementAt(j);
				}
			} catch (SqlParserException e) {
				// The parser's optional text becomes the message shown in the error dialog.
				throw new Exception(e.optionalParserText());
			}
			// The task name is set after the statement is loaded, so it names the statement just
			// processed.
			monitor.setTaskName(executing + sqlCommand.getRenderString() + " ...");
			monitor.worked(ticks);
		}
		// Collected warnings fail the run only after every checked statement has been tried, so
		// they all appear in one error dialog.
		if (errors.length() > 0)
			throw new Exception(errors);
	}
}
