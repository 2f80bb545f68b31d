/*
 * Closes live database connections chosen in the view. updateSelection stores the selected
 * connections and enables the action only when every selected non-resource element is a live
 * RDBConnection. run() closes each stored connection and then detaches all of its databases. If a
 * close fails, an error dialog is shown and the remaining connections are left open.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rdblib.RDBConnectionAPI;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.util.TString;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;

public class DisconnectAction extends SelectionListenerAction {
	
  public static final String copyright="(c) Copyright Sample Vendor 2000, 2001, 2002.";
  private static final String ID= "com.ibm.etools.rsc.ui.actions.DisconnectAction"; //$NON-NLS-1$
  /**
   * Filled only by updateSelection, so every element is an RDBConnection that was live when the
   * selection was made.
   */
  private Vector selectionVector;
  private Shell shell; 

  public DisconnectAction(Shell shell) {
    super(RSCPlugin.getString("DisconnectAction.title_UI_")); //$NON-NLS-1$	 
    setToolTipText(RSCPlugin.getString("DisconnectAction.tooltip_UI_")); //$NON-NLS-1$
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("disconnect")); //$NON-NLS-1$
    setId(ID); 
    selectionVector= new Vector();  
    this.shell= shell;
  }

  public void run() {
		for (Iterator iter= selectionVector.iterator(); iter.hasNext();){ 
			RDBConnection connection= (RDBConnection) iter.next();
			try {
				RDBConnectionAPI.getInstance().closeConnection(connection);
			} catch (Exception e) {
				String msg= TString.change(RSCPlugin.getString("DisconnectAction.error_UI_"), "%1", connection.getName()); //$NON-NLS-1$ //$NON-NLS-2$
				msg= TString.change(msg, "%2", e.getMessage()); //$NON-NLS-1$
				IStatus status= new Status(IStatus.ERROR, "org.eclipse.ui", 0, msg, e); //$NON-NLS-1$
				ErrorDialog.openError(shell, RSCPlugin.getString("RSC_WIZARD_ERRTITLE_UI_"), msg, status); //$NON-NLS-1$
				// Returning here leaves the failed connection and all later ones untouched, with
				// their databases still attached.
				return;				
			}
			// detach all databases from the closed connection
			int i=0;
			// The databases are copied into an array first, because removing them while iterating
			// the same list would break the iterator.
			RDBDatabase [] db= new RDBDatabase [connection.getDatabase().size()];
			for (Iterator k=connection.getDatabase().iterator(); k.hasNext(); ) {
				db[i++]= (RDBDatabase) k.next();
			}
			for (int k=0;k<db.length;k++) {
				connection.getDatabase().remove(db[k]);
			}
		}
  }
  
  /* (non-Javadoc)
   * @see org.eclipse.ui.actions.SelectionListenerAction#updateSelection(IStructuredSelection)
   */
  public boolean updateSelection(IStructuredSelection selection) {
    selectionVector.removeAllElements();
    if (!super.updateSelection(selection)) {
      return false;
    } 
    
    boolean enabled= true;
    Iterator selectedNonResources= getSelectedNonResources().iterator();
    if (selectedNonResources.hasNext()==false) {
      enabled= false;
    } 
    
    while (selectedNonResources.hasNext()) {
      Object element= selectedNonResources.next();
      // Any element that is not a live connection disables the action, even if other elements
      // qualify.
      if ((element instanceof RDBConnection) && ((RDBConnection) element).isLive()) {
        selectionVector.addElement(element);
      } else {
        enabled= false;
      }
    } 
    return enabled;
  }  
}
