package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.ddl2xmi.DDL2XMI;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.VendorTypeHelper;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.rsc.ui.wizards.ExecuteScriptWizard;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;
import com.ibm.etools.sqlparse.DOBSQLParser;
import com.ibm.etools.sqlparse.SqlParserException;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Runs the selected .sql or .ddl files through the execute-script wizard. updateSelection rebuilds
 * sqlfiles on every selection change, and run() reads it.
 */
public class ExecuteScriptAction extends SelectionListenerAction
{
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002."; //$NON-NLS-1$

	//	The sql or ddl file to execute
	IResource file;
	Vector sqlfiles;	//This ends up being a vector of IResources

	/**
	 * Default Constructor
	 */
	public ExecuteScriptAction()
	{
		super(RSCPlugin.getString("RSC_EXECUTESCRIPTACTION_UI_")); //$NON-NLS-1$

		//From Action
		setToolTipText(RSCPlugin.getString("RSC_EXECUTESCRIPTACTION_TOOLTIP_UI_")); //$NON-NLS-1$
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("RunScriptLocal")); //$NON-NLS-1$

		sqlfiles = new Vector();
	}

	/**
	 * Constructor
	 * @param viewer .
	 * @param outerShell .
	 */
	public ExecuteScriptAction(DBAResourceNavigator viewer, Shell outerShell)
	{
		super(RSCPlugin.getString("RSC_EXECUTESCRIPTACTION_UI_")); //$NON-NLS-1$

		//From Action
		setToolTipText(RSCPlugin.getString("RSC_EXECUTESCRIPTACTION_TOOLTIP_UI_")); //$NON-NLS-1$
		setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("RunScriptLocal")); //$NON-NLS-1$

		sqlfiles = new Vector();
	}

	/**
	 * The action has been activated.
	 */
	public void run()
	{
		ExecuteScriptWizard rewiz = new ExecuteScriptWizard(sqlfiles);
		rewiz.init(PlatformUI.getWorkbench(), getStructuredSelection());
		rewiz.setNeedsProgressMonitor(true);
		WizardDialog rewizdl = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell(),rewiz);
		
		//Create and hand the Parser to the wizard before being opened
		DOBSQLParser thisparser = new DOBSQLParser();
		rewiz.setParser(thisparser);

		//Load the validSQLCommand table with this first as initialization
		try
		{
			// The parser domain comes from the vendor type of the first file only. This relies on
			// updateSelection having enabled the action, which needs at least one file in
			// sqlfiles.
			thisparser.setDBDomain(DDL2XMI.convertDBVendorToParser(VendorTypeHelper.getInstance().retrieveVendorType((IFile)sqlfiles.get(0))));			
			// The contents of all selected files are parsed as one string before the dialog is
			// built. A parse failure shows an error and returns, so the wizard never opens.
			thisparser.runString(RSCCoreUIUtil.getFilesData(sqlfiles));

			//Load the SQL commands that are valid for this parser
			thisparser.loadValidSQLCommands();
		}
		catch(SqlParserException ex)
		{
			String tolog = ex.optionalParserText();
			// Only the last 175 characters are kept, with "..." in front. For example, 300
			// characters of parser text become "..." plus characters 125 to 299.
			if(tolog.length() > 175)
				tolog = "..." + tolog.substring(tolog.length()-175,tolog.length());
			String msg = "";
			if(tolog.equals(""))
				msg = RSCPlugin.getString("RSC_EXECUTESCRIPTACTION_PARSEFAILURE2_UI_"); //$NON-NLS-1$				
			else
				msg = TString.change(RSCPlugin.getString("RSC_EXECUTESCRIPTACTION_PARSEFAILURE_UI_"),"%2",tolog); //$NON-NLS-1$
			// %1 is replaced by the comma-separated list of selected file names.
			msg = TString.change(msg,"%1",getMessagePrefix()); //$NON-NLS-1$
			MessageDialog.openError(null, RSCPlugin.getString("RSC_EXECUTESCRIPTWIZARD_WINDOWTITLE_UI_"), msg); //$NON-NLS-1$
			return;
		}
		
		//create the wizard dialog and open it
		rewizdl.create();
		// The shell exists only after create(), so the size and title must be set between create()
		// and open().
		rewizdl.getShell().setSize(425,500);
		rewizdl.getShell().setText(RSCPlugin.getString("RSC_EXECUTESCRIPTWIZARD_WINDOWTITLE_UI_")); //$NON-NLS-1$
		rewizdl.open();
	}

	/**
	 * Joins the names with ", " and no trailing separator, for example "a.sql, b.ddl". An empty
	 * list gives "".
	 */
	private String getMessagePrefix()
	{
		String rc = "";
		for(int ctr = 0; ctr < sqlfiles.size(); ctr++)
		{
			rc = rc + ((IResource)sqlfiles.elementAt(ctr)).getName();
			if( ctr != sqlfiles.size() - 1 )
				rc = rc + ", ";
		}
		return rc;
	}

	/**
	 * Updates the enablement state of the action
	 * with respect to the given selection.
	 */
	public boolean updateSelection(IStructuredSelection selection)
	{
		// This is cleared before any check, so a rejected selection never leaves files from the
		// previous one behind.
		sqlfiles.removeAllElements();
		if(!super.updateSelection(selection))
			return false;

		IResource thisResource = null;
		RSCResource thisrsc = null;
		Object selObj = null;
		Iterator iterator = getSelectedNonResources().iterator();
		//an empty selection leaves the action disabled
		boolean enabled = iterator.hasNext();
		while (iterator.hasNext())
		{
			selObj = iterator.next();
			if(selObj instanceof RSCResource)
			{
				thisrsc = (RSCResource)selObj;
				thisResource = thisrsc.getResource();
				// Only files with extension SQL or DDL, in any case, are accepted. A folder or any
				// other file disables the action and stops the loop.
				if(thisResource.getType() == IResource.FILE 
					&& ("SQL".equalsIgnoreCase(thisResource.getFileExtension())
					|| "DDL".equalsIgnoreCase(thisResource.getFileExtension()))
					)
				{
					sqlfiles.addElement(thisResource);
				}
				else
				{
					enabled = false;
					break;
				}
			}
			else
				enabled=false;
		}
		return enabled;
	}
}
