/*
 * Offers a connection wizard for a database node in the navigator that has no live connection.
 * updateSelection accepts exactly one selected RDBDatabase and stores it in selectionVector. run()
 * then walks that vector and opens a SelectConnectionWizard in a modal WizardDialog whose parent
 * is the shell given to the constructor. Because updateSelection empties the vector before any
 * check, a rejected selection leaves nothing for run() to open.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.rsc.ui.wizards.SelectConnectionWizard;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class SelectConnectionAction extends SelectionListenerAction 
{
  public static final String copyright = "(c) Copyright Sample Software 2000, 2001, 2002."; //$NON-NLS-1$
  
  private Shell shell;
  private DBAResourceNavigator iViewer;
  public static final String ID = "com.ibm.etools.rsc.ui.actions.SelectDatabaseConnectionAction";
  
  /**
   * Holds the database that updateSelection accepted; it has at most one element, so run() opens
   * at most one wizard.
   */
  Vector selectionVector;
  
  public SelectConnectionAction(DBAResourceNavigator viewer, Shell shell)
  {
    // open a connection
    super(RSCPlugin.getString("RSC_SELCONWIZ_OPENCONN_UI_"));

    //Setup the private member
    this.shell   = shell;
    this.iViewer = viewer;
    
    setToolTipText(RSCPlugin.getString("RSC_SELCONWIZ_DESCRIPTION_UI_"));
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("RDBConnection"));
    setId (ID);
    
    selectionVector = new Vector();
  }
  
  public void run() 
  {
    //Open a connection wizard for each selected database
    
    for (int i = 0; i < selectionVector.size(); i++)
    {
      //Create the selection connection wizard
      RDBDatabase database = (RDBDatabase) selectionVector.elementAt(i);
      SelectConnectionWizard wizard = new SelectConnectionWizard(database);
      wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());
    
      //Pass the wizard to the shell and then display that shell
      Window wizWin = new WizardDialog(shell, wizard);
      // create() builds the dialog's shell so its title can be set before open() shows it.
      wizWin.create();
      
      //Set the title
      wizWin.getShell().setText(RSCPlugin.getString("RSC_NEW_WIZARD_WINDOWTITLE_UI_"));
      
      //open the window
      wizWin.open();
    }
  }
  
  public String getID() {
    return SelectConnectionAction.ID;
  }

  public boolean updateSelection (IStructuredSelection selection) {
    selectionVector.removeAllElements();
    
    if (!super.updateSelection(selection))
      return false;

    // A multi-selection, even of several databases, disables the action.
    if (getSelectedNonResources().size() != 1) return false;  //single selection only

    RDBDatabase resource = null;
    Object object = getSelectedNonResources().get(0);

    if (object instanceof RDBDatabase) 
      resource = (RDBDatabase) object;
    else
      return false;

    // only enabled when the database has no live connection
    if (resource.getConnection().size() > 0 && ((RDBConnection)resource.getConnection().get(0)).isLive())
      return false;

    // Reached when the database has no connection or its first connection is not live; checking
    // the size before get(0) keeps an empty connection list from failing.
    selectionVector.add(resource);
    
    return true;
  }
}
