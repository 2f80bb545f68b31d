/*
 * Gathers IFile objects, either handed to the constructor or taken from the workbench selection in
 * init, and gives the same Vector to its single page. On finish, the page's one choice is applied
 * to every file: with the default checked, the file is removed from VendorTypeHelper; otherwise
 * the page's vendor value is set on it.
 */
package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.VendorTypeHelper;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard for setting the vendor type of SQL files.
 */
public class SetVendorTypeWizard extends Wizard implements INewWizard
{
	/**
	 * Copyright notice
	 */
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	/**
	 * Shared by reference with the page, which reads its first file to preselect a type.
	 */
	private Vector sqlFiles;
	private SetVendorTypeWizardPage page;

	/**
	 * Constructor
	 */
	public SetVendorTypeWizard()
	{
		super();
	}

	/**
	 * Constructor
	 * @param sqlFiles the SQL files to update
	 */
	public SetVendorTypeWizard(Vector sqlFiles)
	{
		super();
		this.sqlFiles = sqlFiles;
	}

	/**
	 * Adds the pages
	 */
	public void addPages()
	{
		// Add the vendor type selection page
		page = new SetVendorTypeWizardPage("com.ibm.etools.rsc.ui.wizards.NewWizardWizardPage", sqlFiles);
		addPage(page);
	}

	/**
	 * Handle a finish
	 * @return true
	 */
	public boolean performFinish()
	{
		if(sqlFiles != null && sqlFiles.size() > 0)
		{
			for(Iterator it = sqlFiles.iterator(); it.hasNext();)
			{
				IFile sqlFile = (IFile)it.next();
				
				if(page.isUsingDefault())
					VendorTypeHelper.getInstance().removeFile(sqlFile);
				else
					VendorTypeHelper.getInstance().setVendorType(sqlFile, page.getValue());
			}
		}

		// Returns true even when no files were gathered, so finish always closes the wizard.
		return true;
	}

	public void init(IWorkbench workbench, IStructuredSelection selection)
	{
		setDefaultPageImageDescriptor( RSCPlugin.getRSCPlugin().getImageDescriptor("SetVendorTypeWiz") );

		// Keeps any constructor files and appends selected ones; items that are not IFile are
		// skipped.
		if(sqlFiles == null)
			sqlFiles = new Vector();

		for(Iterator it = selection.iterator(); it.hasNext();)
		{
			Object o = it.next();
			
			if(o instanceof IFile)
				sqlFiles.add(o);
		}
	}
}
