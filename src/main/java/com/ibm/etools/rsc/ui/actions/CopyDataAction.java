/*
 * Copies the current selection to an SWT clipboard. Selections that RSCCoreUIUtil reports as DDL
 * go on the clipboard as OS file paths through FileTransfer. Any other selection goes on as the
 * selected objects through LocalSelectionTransfer, whose shared selection is also set. The items
 * come from getSelectedNonResources in DataModifyAction. run ends by clearing the
 * marked-for-deletion flag, which is static and shared by all DataModifyAction instances.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.sqlmodel.providers.LocalSelectionTransfer;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;

import java.util.List;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;

public class CopyDataAction extends DataModifyAction
{
  public final static String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

  private Clipboard clipboard;

  /**
   * Constructor
   * @param clipboard
   * @param title
   */
  public CopyDataAction(Clipboard clipboard, String title)
  {
    super(title);
    this.clipboard = clipboard;
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("copy"));
    // In DataModifyAction.updateSelection the first selected element's class becomes the test, and
    // any later element not an instance of it disables the action.
    setEnsureIdenticalClass(true);
  }

  /**
   * Constructor
   *
   * @param clipboard
   */
  public CopyDataAction(Clipboard clipboard)
  {
    this(clipboard, RSCPlugin.getString("CopyDataAction.title_UI_")); //$NON-NLS-1$
  }

  public void run()
  {
    List fSelectionVector = getSelectedNonResources();
    String[] fDDLNames = null;
    Object[] fResources = null;
    boolean isDDLFile = RSCCoreUIUtil.isDDLSelections(getStructuredSelection());
    int length = 0;
    if(isDDLFile)
    {
      length = fSelectionVector.size();
      fDDLNames = new String[length];
    }
    else
    {
      length = fSelectionVector.size();
      fResources = new Object[length];
    }
    for(int i = 0; i < fSelectionVector.size(); i++)
    {
      // In the DDL case each element is cast to RSCResource, and its workspace resource's location
      // becomes an OS path string.
      if(isDDLFile)
        fDDLNames[i] = ((RSCResource)fSelectionVector.get(i)).getResource().getLocation().toOSString();
      else
      fResources[i] = fSelectionVector.get(i);
    }
    // Clears any earlier local selection first, so a DDL copy does not leave a previous object
    // selection in the shared transfer.
    LocalSelectionTransfer.getInstance().setSelection(null);
    if (!isDDLFile)
    {
      LocalSelectionTransfer.getInstance().setSelection(getStructuredSelection());
    }
    // Only the array for the selection kind is filled and put on the clipboard: fResources with
    // LocalSelectionTransfer, fDDLNames with FileTransfer.
    clipboard.setContents(new Object[] { isDDLFile ? (Object)fDDLNames : fResources }, new Transfer[] {isDDLFile ? (Transfer)FileTransfer.getInstance() : LocalSelectionTransfer.getInstance()});

    // Marks the copied data as not to be deleted; CutDataAction calls this run and then sets the
    // flag back to true.
    setMarkForDeletion(false);

  }
}
