/*
 * Opens the database server filter dialog over the given shell, then refreshes the explorer's
 * filters only when the dialog returned a result.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.ui.filters.DBServerFilterDialog;
import com.ibm.etools.rsc.ui.view.DBAExplorer;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Shell;

public class DBServerFilterAction extends Action
{
  public final static String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

    private DBAExplorer iDBServer;

	private Shell shell;

  public DBServerFilterAction(DBAExplorer server, Shell s)
  {
    super(RSCPlugin.getString("DBServersFilterAction.title_UI_"));
    iDBServer = server;
    shell = s;
    setToolTipText(RSCPlugin.getString("DBServersFilterAction.tooltip_UI_"));
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("filter"));
  }

  public void run()
  {
    DBServerFilterDialog dialog = new DBServerFilterDialog(shell);
    dialog.setTitle(RSCPlugin.getString("DBServersFilterDialog.title_UI_"));
    dialog.open();
    // A null result skips the refresh, so the explorer is notified only when the dialog reports a
    // result.
    if (dialog.getResult() != null)
      iDBServer.filtersChanged();
  }
}
