/*
 * Opens the data definition filter dialog over the given shell, then tells the navigator that its
 * filters changed. The title, tooltip and image come from the RSC plugin's strings and images.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.ui.filters.DataDefinitionFilterDialog;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Shell;

public class DBAResourceNavigatorFilterAction extends Action
{
  public final static String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

    StructuredViewer fViewer;

    private DBAResourceNavigator iNav;
	private Shell shell;

  public DBAResourceNavigatorFilterAction(DBAResourceNavigator nav, Shell s)
  {
    super(RSCPlugin.getString("DBAResourceNavigatorFilterAction.title_UI_"));
    iNav = nav;
    shell = s;
    fViewer = iNav.getResourceViewer();
    setToolTipText(RSCPlugin.getString("DBAResourceNavigatorFilterAction.tooltip_UI_"));
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("filter"));
  }

  public void run()
  {
    DataDefinitionFilterDialog dialog = new DataDefinitionFilterDialog(shell);
    dialog.setTitle(RSCPlugin.getString("DataDefinitionFilterDialog.title_UI_"));
    dialog.open();
    // Called after open() returns, whatever happened in the dialog; DBServerFilterAction, by
    // contrast, refreshes only when its dialog returns a result.
    iNav.filtersChanged();
  }
}
