/*
 * Cut variant of the copy action: it runs the same clipboard copy through the superclass, then
 * sets the shared marked-for-deletion flag to true.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rsc.RSCPlugin;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.Clipboard;

public class CutDataAction extends CopyDataAction
{
  public final static String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

  private TreeViewer viewer;

  /**
   * Constructor
   * @param clipboard
   */
  public CutDataAction(Clipboard clipboard)
  {
    super(clipboard, RSCPlugin.getString("CutDataAction.title_UI_")); //$NON-NLS-1$
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("cut"));
    setEnsureIdenticalClass(true);
  }

  public void run()
  {
    super.run();
    updateUI();
    // Must come after super.run(), which sets the flag to false; reversing the order would leave a
    // cut recorded as a copy.
    setMarkForDeletion(true);
  }

  private void updateUI()
  {
  }
}
