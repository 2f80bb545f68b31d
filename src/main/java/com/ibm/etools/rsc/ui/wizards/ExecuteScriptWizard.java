/*
 * Wizard that runs the statements of one or more SQL script files: a target page collects where to
 * load them, and a statements page lists the parsed commands for checking. The caller builds it
 * with the script files and sets the parser before the pages create their controls, because the
 * statements page reads both back through this wizard. On finish, the statements page's doExecute
 * runs inside a workspace operation, and its failures become an error dialog that names the files.
 */
package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.VendorTypeHelper;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.sqlparse.DOBSQLParser;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class ExecuteScriptWizard extends Wizard {
	public static final String copyright = "(c) Copyright Acme 2000, 2001, 2002.";
	
	ExecuteScriptWizardTargetPage		targetPage;
	ExecuteScriptWizardStatementsPage	statementsPage;
	IResource			  	 			resource;
	Vector 	      						sqlfiles;
	private int domain;
	private DOBSQLParser parser;

	private RSCCoreUIWidgetFactory iFactory;
	
	public ExecuteScriptWizard() {
		super();
		this.iFactory = new RSCCoreUIWidgetFactory();
	}
	
	/**
	 * The vector must hold at least one IFile, and only the first file's vendor type is kept in
	 * domain.
	 */
	public ExecuteScriptWizard(Vector files){
		super();
		this.iFactory = new RSCCoreUIWidgetFactory();
		sqlfiles = files;
		IFile file = (IFile)files.elementAt(0);
		domain = VendorTypeHelper.getInstance().retrieveVendorType(file);
	}

	public void addPages() {
		targetPage = new ExecuteScriptWizardTargetPage();
		statementsPage = new ExecuteScriptWizardStatementsPage();
		addPage(targetPage);
		addPage(statementsPage);
	}

	/*
	 * @see Wizard#performFinish()
	 */
	public boolean performFinish() {
		// The workspace operation lets InterruptedException pass through as a cancel and wraps any
		// other exception, so it reaches the InvocationTargetException handler below.
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			protected void execute(IProgressMonitor monitor) throws CoreException, InterruptedException, InvocationTargetException {
				if (monitor == null) monitor = new NullProgressMonitor();
				try {
					statementsPage.doExecute(monitor);
				} catch (InterruptedException e) {
					throw e;
				} catch (Exception e) {
					throw new InvocationTargetException(e);
				}
			}
		};
		try {
			// Runs in the UI thread (fork false) with cancelling enabled; a cancel makes finish
			// return false, so the wizard stays open without a message.
			getContainer().run(false, true, op);
		} catch (InterruptedException e) {
			return false;
		} catch (InvocationTargetException e) {
			// %1 becomes the file list from getMessagePrefix and %2 the message of the exception
			// thrown by doExecute.
			String message = TString.change(TString.change(RSCPlugin.getString("ExecuteScriptWizard.executeFailed_UI_")
												, "%1", getMessagePrefix())
												, "%2", e.getTargetException().getMessage());
			MessageDialog.openError(null, RSCPlugin.getRSCPlugin().getResourceBundle().getString("RSC_WIZARD_ERRTITLE_UI_"), message);
			return false;
		}
		return true;
	}
	private String getMessagePrefix() {
		String message = "", myString;
		// Joins file names with a comma and a space: a.sql and b.sql give "a.sql, b.sql", and an
		// empty vector gives an empty string.
		for(int i = 0; i < sqlfiles.size(); i++) {
		  IResource myResource = (IResource)sqlfiles.elementAt(i);
		  myString = myResource.getName();
		  message  += myString;
		  if (i != (sqlfiles.size() - 1)) {
		     message += ", ";
		     }
		}
		return message;
	}
	Vector getSQLFiles() { return sqlfiles; }

	int getDomain() {
		return domain;
	}
	
	public void setParser(DOBSQLParser parser) {
		this.parser = parser; 
	}

	public DOBSQLParser getParser() {
		return parser;
	}
	
	/**
	 * Initializes this wizard using the passed workbench and
	 * object selection.
	 * 
	 * @param workbench the current workbench
	 * @param selection the current selection
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setDefaultPageImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("ExecuteScriptWiz")); //$NON-NLS-1$
	}

	/**
	 * Return the widget factory for this wizard.
	 */
	public RSCCoreUIWidgetFactory getWidgetFactory() {
		return iFactory;
	}

}
