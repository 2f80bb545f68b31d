package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rdbschema.impl.SQLPrimitivesImpl;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.VendorTypeHelper;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.EEnumLiteral;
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
import org.eclipse.swt.widgets.Widget;

/**
 * Wizard page for choosing the vendor type of SQL files.
 */
public class SetVendorTypeWizardPage extends WizardPage implements Listener
{
	/**
	 * Copyright notice
	 */
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	private Vector sqlFiles;

	// GUI Elements
	private List databaseTypeList;

	private Button useDefaultCheck;

	// Domain elements
	private Hashtable dataSetOptions;
	/**
	 * Name of the list item matching the workbench default type. Selecting that item ticks the
	 * use-default checkbox.
	 */
	private String workbenchDefault;

	// MODEL HELPERS
	private int valueIntLiteral;

	// LOCAL VARIABLES
	private boolean internalChange = false;

	private RSCCoreUIWidgetFactory iFactory = new RSCCoreUIWidgetFactory();

	/**
	 * Constructor
	 *
	 * @param pageName the name of this wizard page
	 */
	public SetVendorTypeWizardPage(String pageName, Vector sqlFiles)
	{
		super(pageName);
		setTitle(RSCPlugin.getString("RSC_SETVENDORTYPEWZ_TITLE_UI_"));
		setDescription(RSCPlugin.getString("RSC_SETVENDORTYPEWZ_DESCRIPTION_UI_"));

		this.sqlFiles = sqlFiles;
		dataSetOptions = new Hashtable();
	}

	/**
	 * Instantiating the GUIs
	 *
	 * @param parent composite widget
	 */
	public void createControl(Composite parent)
	{
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.verticalSpacing = 2;
		Composite pageComposite = iFactory.createComposite(parent, SWT.NULL);
		pageComposite.setLayout(layout);
		pageComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// create database type select group
		boolean isDefault = createDatabaseTypeGroup(pageComposite);

		useDefaultCheck = iFactory.createButton(pageComposite, SWT.CHECK);
		useDefaultCheck.addListener(SWT.Selection, this);
		useDefaultCheck.setText(RSCPlugin.getString("RSC_SETVENDORTYPEWZ_USEDEF_CHK_"));
		
		// The checkbox is created after the list because its initial state comes from that group.
		// It must exist before determinePageCompletion, which reads it.
		useDefaultCheck.setSelection(isDefault);

		databaseTypeList.setFocus();

		// Calculate page completion
		setPageComplete(determinePageCompletion());
		setControl(pageComposite);
	}

	/**
	 * Create the group for database types
	 *
	 * @param parent the parent composite
	 * @return true if the workbench default vendor type is used
	 */
	protected final boolean createDatabaseTypeGroup(Composite parent)
	{
		Composite groupComposite = iFactory.createComposite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.verticalSpacing = 2;
		groupComposite.setLayout(layout);
		groupComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label databasesLabel = iFactory.createLabel(groupComposite, SWT.NULL);
		databasesLabel.setText(RSCPlugin.getString("RSC_NEWDBWIZARD_VENDOR_LBL_UI_"));

		// Create the database type selection list
		databaseTypeList = iFactory.createList(groupComposite, SWT.BORDER | SWT.SINGLE);
		databaseTypeList.addListener(SWT.Selection, this);

		// Layout data
		GridData data = new GridData(GridData.FILL_BOTH);
		databaseTypeList.setLayoutData(data);

		int vendorType = -1;
		boolean isDefault = false;

		// Only the first file's vendor type is shown. A negative value means the file has no type
		// of its own, so the workbench default is used.
		if(sqlFiles != null && sqlFiles.size() != 0)
		{
			IFile sqlFile = (IFile)sqlFiles.get(0);
			vendorType = VendorTypeHelper.getInstance().getVendorType(sqlFile);
		}

		if(vendorType < 0)
		{
			vendorType = VendorTypeHelper.getInstance().getDefaultVendorType();
			isDefault = true;
		}
		
		int workbenchDefaultType = VendorTypeHelper.getInstance().getDefaultVendorType();

		String selectionItem = null;

		// Put all the data set options in and flag the correct selection
		for(Iterator i = RDBSchemaFactoryImpl.getPrimitiveDomains().iterator(); i.hasNext(); )
		{
			EEnumLiteral lit = (EEnumLiteral) i.next();

			String domainName = SQLPrimitivesImpl.getRenderedDomainName(lit);

			dataSetOptions.put(domainName, lit);
			databaseTypeList.add(domainName);
			
			// If no literal matches vendorType, selectionItem stays null and nothing is selected.
			if(lit.getValue() == vendorType)
				selectionItem = domainName;
			
			if(!isDefault && lit.getValue() == workbenchDefaultType)
				workbenchDefault = domainName;
		}
		
		// Here vendorType is already the workbench default, so the selected item is also the
		// default's name. The loop skipped it because isDefault was true.
		if(isDefault)
			workbenchDefault = selectionItem;

		selectVendorType(selectionItem);

		return isDefault;
	}

	public int getValue()
	{
		return valueIntLiteral;
	}

	/***
	 * isUsingDefault
	 *
	 * return true if default had been checked
	 */
	public boolean isUsingDefault()
	{
		// Returns false before createControl has built the checkbox.
		if(useDefaultCheck == null)
			return false;

		return useDefaultCheck.getSelection();
	}

	public void handleEvent(Event event)
	{
		Widget source = event.widget;

		if(source == databaseTypeList)
		{
			if(databaseTypeList.getSelection().length > 0)
				useDefaultCheck.setSelection(workbenchDefault.equals(databaseTypeList.getSelection()[0]));

			setPageComplete(determinePageCompletion()); // calculate completion
		}
		else if(source == useDefaultCheck)
		{
			setPageComplete(determinePageCompletion()); // calculate completion
		}
	}

	/**
	 * determinePageCompletion
	 *
	 * Determines if the current page of the wizard is complete
	 */
	protected boolean determinePageCompletion()
	{
		setErrorMessage(null);

		// While checked, the value is always the workbench default and the list is moved back to
		// that item.
		if(useDefaultCheck.getSelection())
		{
			valueIntLiteral = VendorTypeHelper.getInstance().getDefaultVendorType();
			selectVendorType(workbenchDefault);
		}
		else
		{
			// -1 marks "no valid choice". No selection or an unknown name keeps it, which leaves
			// the page incomplete.
			valueIntLiteral = -1;

			// expect valueIntLiteral to be filled in from the widget list
			if(databaseTypeList.getSelectionCount() == 1)
			{
				EEnumLiteral domain = (EEnumLiteral) dataSetOptions.get(databaseTypeList.getSelection()[0]);

				if(domain != null)
				{
					valueIntLiteral = domain.getValue();
				}
			}

			if(valueIntLiteral == -1)
			{
				setErrorMessage(RSCPlugin.getString("RSC_SETVENDORTYPEWZ_INV_SEL_UI_"));
				return false;
			}
		}

		// page is complete
		return true;
	}

	private void selectVendorType(String selectionItem)
	{
		if(selectionItem != null)
		{
			// A name that is not in the list leaves the current selection untouched.
			int index = databaseTypeList.indexOf(selectionItem);

			if(index >= 0)
				databaseTypeList.select(index);
		}
	}
}
