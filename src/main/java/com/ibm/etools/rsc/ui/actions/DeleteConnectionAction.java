package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rdblib.RDBConnectionAPI;
import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.view.DBAExplorer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Deletes the selected connections. After confirmation it removes their saved conxmi documents,
 * then unregisters the connections.
 */
public class DeleteConnectionAction extends SelectionListenerAction implements
		IRunnableWithProgress
   {
	public final static String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";	 

  private Shell shell;
  private DBAExplorer iViewer;

  // Constants
  public static final String ID = "com.ibm.etools.rsc.ui.actions.DeleteConnectionAction";

  Vector selectionVector;

  public DeleteConnectionAction(
         DBAExplorer viewer, Shell shell)
    {
      super(RSCPlugin.getString("RSC_DELCONACTION_STR_UI_")); //$NON-NLS-1$
      this.shell = shell;
      iViewer = viewer;
      setToolTipText(RSCPlugin.getString("RSC_DELCONACTION_TOOLTIP_UI_")); //$NON-NLS-1$
      setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("delete"));
      this.setId(ID);
      selectionVector = new Vector();
    }

	/**
	 * Retrieves all existing connection documents in the workspace with the
	 * same connection name as <code>selObj</code>
	 * @param selObj the object from the tree view selected by the user
	 * @param allExstCons All existing connection documents in the workspace
	 * @return an <code>ArrayList</code> of <code>RDBConnection</code> objects
	 */
	private Collection getSavedConsByName(RDBConnection selObj, Collection allExstCons) {
		ArrayList result = new ArrayList();
		String connName = selObj.getName();
		for (Iterator i = allExstCons.iterator(); i.hasNext();) {

			RDBConnection savedCon = (RDBConnection) i.next();
			// Names match ignoring case, so saved documents whose names differ only in case are
			// deleted too.
			if (savedCon.getName().equalsIgnoreCase(connName))
				result.add(savedCon);
		}
		return result;
	}
      
    /**
     * Runs the action.  This action opens a progress dialog and passes
     * control to the run(IProgressMonitor) method for actual
     * processing
     */
    public void run()
    {
      // This local shell hides the field. The wait cursor goes on the active workbench window's
      // shell.
      Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell();
      Display display = shell.getDisplay();
      Cursor cursor = new Cursor(display, SWT.CURSOR_WAIT);
      ProgressMonitorDialog dlg = null;
      try
      {
        shell.setCursor(cursor);
        dlg = new ProgressMonitorDialog(shell);
        // fork=false runs the work in the UI thread, where run(IProgressMonitor) opens
        // MessageDialog. cancelable=true allows cancelling.
        dlg.run(false, true, this);
      }
      catch (InterruptedException ie)
      {
        // On cancel, the dialog is closed and the cursor is restored and disposed, as on normal
        // completion.
        if (dlg != null)
          dlg.close();
        shell.setCursor(null);
        cursor.dispose();
        return;
      }
      catch (Exception x)
      {
        // Other failures are only printed to standard output. The cursor is still restored.
        String msg = RSCPlugin.getString("RSC_DELCONACTION_DELETE_EXC_"); //$NON-NLS-1$
        msg = TString.change(msg,"%1",x.toString()); //$NON-NLS-1$
        System.out.println(msg);
        shell.setCursor(null);
        cursor.dispose();
        return;
      }
      shell.setCursor(null);
      cursor.dispose();
    }

/**
	 * ProgressMonitor method<br>
	 * Deletes the saved connection documents of the selected connections, after
	 * confirmation, and removes the connections from the registry.
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void run(IProgressMonitor monitor) {

        Collection savedConnections;
        RDBConnection savedCon;
        
        // Collect all the existing connection documents
		savedConnections = RSCCoreUIUtil.loadAllDocuments(RDBPlugin.getWorkspace().getRoot(), "conxmi", new Vector(), true);
		
		// Works on a copy, so a later updateSelection, which clears selectionVector, does not
		// change this loop.
		Vector deleteSelVector = (Vector) selectionVector.clone();
        
        // For all the selected connections, delete connection documents and remove
        // from repository registry
        for (int i =0; i<deleteSelVector.size(); i++)
        {
          RDBConnection con = (RDBConnection) deleteSelVector.elementAt(i);

          // Get saved connections with same connection name
          Collection savedConsByName = getSavedConsByName(con, savedConnections);
          if (!savedConsByName.isEmpty())
          {
            String confirmDel = TString.change(RSCPlugin.getString("RSC_DELCONACTION_CONFIRMDELMSG_UI_"),"%1",con.getName()); //$NON-NLS-1$ //$NON-NLS-2$
            // Declining ends the whole action. Later connections in the selection are neither
            // deleted nor unregistered.
            if (!MessageDialog.openConfirm(shell,RSCPlugin.getString("RSC_DELCONACTION_CONFIRMDEL_UI_") ,confirmDel))
              return;

            // Delete all the connection documents found
          	monitor.beginTask("",savedConsByName.size());
            for (Iterator j = savedConsByName.iterator(); j.hasNext();) {
          	  try {
          	  savedCon = (RDBConnection) j.next();
          	  Collection connectedDBs = savedCon.getDatabase();
          	
          	  // Iterates a copy because databases are removed from the live collection inside the
          	  // loop. Each database's resource is saved once it is detached.
          	  for (Iterator dbIter = new BasicEList(connectedDBs).iterator(); dbIter.hasNext();) {
          		  EObject toBeRemoved = (RDBDatabase) dbIter.next();
          		  connectedDBs.remove(toBeRemoved);
          		  RDBPlugin.save(toBeRemoved.eResource());
          	  }
          		  // The connection document is deleted only after all its databases are detached
          		  // and saved.
          		  RSCCoreUIUtil.deleteResource(savedCon.eResource());
          	  }
          	  catch (Exception e) {
                // A failure on one document is shown, then skips to the next without counting progress.
                MessageDialog.openError(shell, RSCPlugin.getString("RSC_DELCONACTION_STR_UI_"), TString.change(RSCPlugin.getString("RSC_DELCONACTION_DELETE_EXC_"),"%1",e.toString())); //$NON-NLS-1$ //$NON-NLS-2$
                continue;
          	  }
          	  monitor.worked(1);
            }
          }
          try {
          // Runs even when no saved document exists. An exception here is ignored.
          RDBConnectionAPI.getInstance().removeConnection(con);
          }
          catch (Exception e) {
            // Already unregistered
          }
        }
		// Reached only when the loop finishes. A declined confirmation returns without calling
		// done().
		monitor.done();
    }

    /**
     * Returns the ID of this action.
     */
    public String getID()
    {
      return ID;
    }

    /**
     * Overrides superclass's updateSelection method so that this
     * action is enabled only when the selection contains connections only.
     *
     * @param structuredSelection - The current structuredSelection
     * @see SelectionListenerAction
     */
    public boolean updateSelection(IStructuredSelection structuredSelection)
    {
      // Cleared first, so a rejected selection keeps no connections from the previous one.
      selectionVector.removeAllElements();
      if (!super.updateSelection(structuredSelection))
        return false;

      List listSelections = getSelectedNonResources();
      Iterator it = listSelections.iterator();

	  // Enabled only for a non-empty selection in which every item is an RDBConnection.
	  boolean selectionIsValid = it.hasNext();
      while (it.hasNext())
      {
        Object next = it.next();
        if (next instanceof RDBConnection)
        {
          selectionVector.addElement(next);
        }
        else
        	selectionIsValid = false;
      }
      return selectionIsValid;
    }
   }
