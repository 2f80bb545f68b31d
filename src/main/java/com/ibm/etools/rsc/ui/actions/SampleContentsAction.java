package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.ddl2xmi.DDL2XMI;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.query.execute.QueryOutputHelper;
import com.ibm.etools.sqlquery.CreateStatementHelper;
import com.ibm.etools.sqlquery.SQLSelectStatement;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * This action creates a SELECT query, executes it, and displays the results in a separate viewer
 */
public class SampleContentsAction extends SelectionListenerAction {
  
  public static final String copyright = "(c) Copyright Sample Software 2000, 2001, 2002."; //$NON-NLS-1$
  
  Vector           selections;
  RDBDatabase      owningDatabase;

  public static final String ID = "com.ibm.etools.rsc.ui.actions.SampleContentsAction"; //$NON-NLS-1$

  public SampleContentsAction() {
    super(RSCPlugin.getString("SampleContentsAction.title_UI_")); //$NON-NLS-1$

    setToolTipText(RSCPlugin.getString("SampleContentsAction.tooltip_UI_")); //$NON-NLS-1$
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("sampleContents")); //$NON-NLS-1$
    setId (ID);
    selections = new Vector();
  }

  /* (non-Javadoc)
   * @see org.eclipse.jface.action.IAction#run()
   */
  public void run() {
    CreateStatementHelper cs_helper = new CreateStatementHelper(owningDatabase);

    SQLSelectStatement query_select = cs_helper.createSelectStatement( "", false); //$NON-NLS-1$

    String query_text = "SELECT * FROM "; //$NON-NLS-1$

    // Builds a comma-separated FROM list. For example, tables A.T1 and B.T2 give "SELECT * FROM
    // A.T1,B.T2", with no comma after the last table.
    for (int i = 0; i < selections.size(); i++) {
      RDBAbstractTable table = (RDBAbstractTable) selections.elementAt(i);
      
      query_text += table.getQualifiedName();

      if (i != (selections.size() - 1))
        query_text += ","; //$NON-NLS-1$
    }  //for

    //create a select statement object from this string...
    SQLSelectStatement statement = null;
    try {
      statement = (SQLSelectStatement)DDL2XMI.load(owningDatabase, query_text);
    } 
    catch (Exception e) {
      e.printStackTrace();
      MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), RSCPlugin.getString("SampleContentsAction.title_UI_"), e.getMessage()); //$NON-NLS-1$
    }
    // statement stays null when loading the text fails, and then the error is shown, no query runs
    // and no output is shown.
    if (statement != null) {
      QueryOutputHelper output_helper = new QueryOutputHelper(statement, owningDatabase);
      
      output_helper.setObjectName(RSCPlugin.getString("SampleContentsAction.outputView_title_UI_")); //$NON-NLS-1$
      output_helper.runQuery();
    }
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.actions.SelectionListenerAction#updateSelection(org.eclipse.jface.viewers.IStructuredSelection)
   */
  public boolean updateSelection(IStructuredSelection selection) {
    // Cleared before the superclass check, so a rejected selection keeps no tables or database
    // from the previous one.
    selections.removeAllElements();
    owningDatabase = null;
    
    if (!super.updateSelection(selection))
      return false;

    boolean selection_is_valid = true;
    Iterator it = getSelectedNonResources().iterator();
    // An empty selection disables the action.
    if (!it.hasNext()) selection_is_valid = false;

    while (it.hasNext()) {
      Object selected = it.next();
      if (selected instanceof RDBAbstractTable) {
        RDBAbstractTable table = (RDBAbstractTable) selected;

        selections.addElement(table);
        
        //initialize owningDatabase
        if (owningDatabase == null) {
          // The first table fixes the database. Every later table must belong to the same one,
          // because run() builds and executes a single query against owningDatabase.
          owningDatabase = table.getDatabase();
        }
        else if (owningDatabase != table.getDatabase())
          return false;
      }
      else {
        //anything other than a table disables the action
        selection_is_valid = false;
      }
    }  //while

    return selection_is_valid;
  }
}
