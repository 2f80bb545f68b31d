/*
 * Reloads a database connection with its current load options and puts the result into the catalog
 * view. reLoad builds a new RDBConnection through RDB2XMI and swaps it for the old one in the
 * catalog root, then refreshes the explorer viewer from that root. A wait cursor is shown while it
 * works when a shell is present. On failure, an error dialog names the connection.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rdb2xmi.RDB2XMI;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBConnectionFilter;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.ui.view.DBAExplorer;
import com.ibm.etools.sqlmodel.providers.misc.RSCCatalogRoot;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class EditConnectionFilterAction extends Action { 
  public static final String copyright="(c) Copyright Sample Vendor 2000, 2001, 2002.";
  DBAExplorer viewer;
  Shell shell;
  RDBConnection connection;
  RDBConnectionFilter filter;
  	
  /**
   * Constructor
   */
   public EditConnectionFilterAction(DBAExplorer viewer, Shell shell) {
     super(RSCPlugin.getString("RSC_EDITCONNECTIONFILTERACTION_UI_")); //$NON-NLS-1$
     setToolTipText(RSCPlugin.getString("RSC_EDITCONNECTIONFILTERACTION_TOOLTIP_UI_")); //$NON-NLS-1$
     this.viewer= viewer;
     this.shell= shell;
  }
   
  public void run() { 
  }
  
  void reLoad() {       	
    RDB2XMI rdb2XMI= new RDB2XMI();
    try {
      if (shell !=null) {
        Display display= shell.getDisplay();
        // This is a system cursor, so it is not disposed; clearing it with setCursor(null) is
        // enough.
        Cursor waitCursor= display.getSystemCursor(SWT.CURSOR_WAIT);
        shell.setCursor(waitCursor); 
      }
      // The new connection is built before anything is removed, so a failed load leaves the
      // catalog root unchanged.
      RDBConnection newConnection= rdb2XMI.loadFromConnection(connection);       
      // replace this connection on the root with a connection with the new load options... 
      RSCCatalogRoot.instance().getElements().remove(connection); 
      RSCCatalogRoot.instance().getElements().add(newConnection); 
      viewer.getResourceViewer().refresh(RSCCatalogRoot.instance()); 
      if (shell !=null) shell.setCursor(null);
    
    } catch (Exception e) {
      MessageDialog.openError(shell, RSCPlugin.getString("RSC_EDITCONNECTIONFILTERACTION_ERRTITLE_UI_"), //$NON-NLS-1$
        RSCPlugin.getString("RSC_EDITCONNECTIONFILTERACTION_ERRMSG_ERROR_")+" '"+connection.getName()+"'." + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      if (shell !=null) shell.setCursor(null);
    }  
  }   
}
