/*
 * Parses the selected .sql and .ddl files for syntax errors and reports the outcome in a dialog.
 * updateSelection filters the selection into sqlFiles, and run() reads the vendor type of the
 * first file and queues a Runnable on the display thread. That Runnable parses one file by its
 * filesystem path, or several files as one combined string. It then shows either an error dialog
 * with the parser's text or a success dialog, both naming every file through getMessagePrefix. The
 * Runnable reads sqlFiles when it executes, not when it is queued, so it sees whatever the latest
 * updateSelection left there.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.ddl2xmi.DDL2XMI;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.VendorTypeHelper;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;
import com.ibm.etools.sqlparse.DOBSQLParser;
import com.ibm.etools.sqlparse.SqlParserException;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * This action is primarily to support SQL files (.sql) and DDL files (.ddl).
 * It attempts to parse the file for syntax errors, returning a parse success
 * or error message as necessary to the user. The action works with multiple
 * files selected.
 */
public class ValidateScriptAction extends SelectionListenerAction
{
  public static final String copyright = "(c) Copyright Sample Software 2000, 2001, 2002."; //$NON-NLS-1$
  
  IResource file;
  /**
   * IResource files gathered by updateSelection; the parse Runnable and getMessagePrefix both read
   * it.
   */
  Vector sqlFiles;
  DOBSQLParser parser;

  public ValidateScriptAction(DBAResourceNavigator dbaResourceNavigatorMain, Shell shell) {
    super(RSCPlugin.getString("RSC_PARSESCRIPTACTION_UI_"));
    setToolTipText(RSCPlugin.getString("RSC_PARSESCRIPTACTION_TOOLTIP_UI_"));
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("ParseScript"));
    sqlFiles = new Vector();
  }

  public ValidateScriptAction() {
    super(RSCPlugin.getString("RSC_PARSESCRIPTACTION_UI_"));
    setToolTipText(RSCPlugin.getString("RSC_PARSESCRIPTACTION_TOOLTIP_UI_"));
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("ParseScript"));    
    sqlFiles = new Vector();
  }

  /**
   * One parse of all the files is queued on the UI thread with asyncExec, with the first file's
   * vendor type, so run() returns before any parsing or dialog happens.
   */
  public void run() {
    if (!sqlFiles.isEmpty()) {
      IFile file = (IFile)sqlFiles.firstElement();
      // Only the first file's vendor type is looked up, and it sets the parser dialect for all
      // selected files.
      int db_type = VendorTypeHelper.getInstance().retrieveVendorType(file);
      
      PlatformUI
        .getWorkbench()
        .getActiveWorkbenchWindow()
        .getActivePage()
        .getWorkbenchWindow()
        .getShell()
        .getDisplay()
        .asyncExec(getRunnable(db_type));
    }
  }

  /**
   * Joins the file names with ", " in selection order, so a.sql and b.ddl give "a.sql, b.ddl"; no
   * files give an empty string.
   */
  String getMessagePrefix() {
    String message_prefix = ""; //$NON-NLS-1$
    for (int i = 0; i < sqlFiles.size(); i++) {
      IResource resource = (IResource)sqlFiles.elementAt(i);
      message_prefix += resource.getName();
      if (i != (sqlFiles.size()- 1))
        message_prefix += ", "; //$NON-NLS-1$
    }

    return message_prefix;
  }

  public boolean updateSelection(IStructuredSelection selection) {
    sqlFiles.removeAllElements();

    if (!super.updateSelection(selection)) return false;

    boolean selectionIsValid = true;
    Iterator it = getSelectedNonResources().iterator();
    // An empty selection disables the action.
    if (!it.hasNext()) selectionIsValid = false;
 
    while (it.hasNext()) {
      Object obj = it.next();
      
      if (!(obj instanceof RSCResource)) {
        selectionIsValid = false;
        // Here continue keeps collecting later files into sqlFiles although the result is already
        // false; the two checks below break instead.
        continue;
      }
      
      RSCResource resource = (RSCResource)obj;
      IResource file = resource.getResource();
      
      if (file.getType() != IResource.FILE){
        selectionIsValid = false;
        break;
      }

      if (!"SQL".equalsIgnoreCase(file.getFileExtension()) && //$NON-NLS-1$
          !"DDL".equalsIgnoreCase(file.getFileExtension())) { //$NON-NLS-1$
        selectionIsValid = false;
        break;
      }
     

      // file fits criteria for enabling the action

      sqlFiles.addElement(file);
    }
    
    return selectionIsValid;
  }  
  
  private Runnable getRunnable(final int finalVendorType) {
    return new Runnable() {

        public void run() {
          // A negative vendor type ends the Runnable with no parse and no dialog.
          if (finalVendorType < 0) {
            return;
          }

          try {
            DOBSQLParser parser = new DOBSQLParser();
            parser.setDBDomain(DDL2XMI.convertDBVendorToParser(finalVendorType));
            // One file is parsed from its OS path; several are parsed as the single string that
            // RSCCoreUIUtil.getFilesData builds from them.
            if (sqlFiles.size() == 1)
              parser.run(((IResource)sqlFiles.elementAt(0)).getLocation().toOSString());
            else
              parser.runString(RSCCoreUIUtil.getFilesData(sqlFiles));
            // Any SqlParserException from the parse or from these two calls goes to the error
            // branch; other exceptions are not caught here.
            parser.loadValidSQLCommands();
            parser.listQueries();
          }
          catch (SqlParserException exc) {
            String see_additional = ValidateScriptAction.this.getMessagePrefix();
            String additional_output = exc.optionalParserText();

            // Keeps only the tail of long parser text: 300 characters become "..." plus the last
            // 175, which is 178 characters in all.
            final int MAX_Output_Characters = 175;
            if (additional_output.length() > MAX_Output_Characters)
              additional_output = "..." + additional_output.substring(additional_output.length() - MAX_Output_Characters, additional_output.length()); //$NON-NLS-1$

            // %1 in the localized template becomes the file names, and %2 becomes the trimmed
            // parser text.
            String error_message = TString.change(RSCPlugin.getString("RSC_PARSESCRIPTACTION_PARSEFAILURE_UI_"), "%1", see_additional); //$NON-NLS-1$ //$NON-NLS-2$
            error_message = TString.change(error_message, "%2", additional_output);  //$NON-NLS-1$
            MessageDialog.openError(
              PlatformUI
                .getWorkbench()
                .getActiveWorkbenchWindow()
                .getActivePage()
                .getWorkbenchWindow()
                .getShell(),
              RSCPlugin.getString("RSC_PARSESCRIPTACTION_PARSEBOXTITLE_UI_"), //$NON-NLS-1$
              error_message);
            // Returning here keeps the success dialog from showing after an error.
            return;
          }
          // %1 in the success template becomes the same comma-separated file names.
          String success_message = TString.change(RSCPlugin.getString("RSC_PARSESCRIPTACTION_PARSESUCCESS_UI_"), "%1", ValidateScriptAction.this.getMessagePrefix()); //$NON-NLS-1$ //$NON-NLS-2$

          MessageDialog.openInformation(
            PlatformUI
              .getWorkbench()
              .getActiveWorkbenchWindow()
              .getActivePage()
              .getWorkbenchWindow()
              .getShell(),
            RSCPlugin.getString("RSC_PARSESCRIPTACTION_PARSEBOXTITLE_UI_"), //$NON-NLS-1$
            success_message);
        }
      };
  }
}
