/*
 * Wraps one selection page built for the database passed to the constructor. The page is created
 * in addPages, and finish is handed to it. init only sets the default page image and ignores the
 * workbench and selection.
 */
package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rsc.RSCPlugin;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class SelectConnectionWizard extends Wizard implements INewWizard {
    public static final String copyright =
    "(c) Copyright Acme Software 2000, 2001, 2002.";

	/**
	 * Stays null until addPages runs, so performFinish relies on the wizard framework calling
	 * addPages first.
	 */
	private SelectConnectionWizardPage page;
    private RDBDatabase database;

    /**
     * Constructor used to create a wizard for selecting a connection for a database. 
     */
    public SelectConnectionWizard(RDBDatabase database) {
        this.database = database;
    }

	/**
	 * @see Wizard#addPages()
	 */
    public void addPages() {
        page = new SelectConnectionWizardPage("com.ibm.etools.rsc.ui.wizards.SelectConnectionWizardPage", database);  //$NON-NLS-1$
        addPage(page);
    }

	/**
	 * @see Wizard#performFinish()
	 */
    public boolean performFinish() {
        // The page's own result decides whether the wizard may close.
        return page.performFinish();
    }

	/**
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        setDefaultPageImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("newjprj_wiz"));  //$NON-NLS-1$
    }
}
