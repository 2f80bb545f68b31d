/*
 * Opens a wizard for the .sql and .ddl workspace files chosen in the navigator. updateSelection
 * filters the selection into the sqlFiles vector and enables the action only when every selected
 * item is such a file. run() then passes that same vector to a SetVendorTypeWizard, shown in a
 * modal dialog on the active workbench window's shell. Both constructors set the same label,
 * tooltip and image.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.rsc.ui.wizards.SetVendorTypeWizard;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class SetVendorTypeAction extends SelectionListenerAction {
  public static final String copyright = "(c) Copyright Sample Software 2000, 2001, 2002."; //$NON-NLS-1$
  
  /**
   * IResource entries collected by the last updateSelection call; each call clears it first.
   */
  Vector sqlFiles;
  
  public SetVendorTypeAction(DBAResourceNavigator dbaResourceNavigatorMain, Shell shell)
  {
    super(RSCPlugin.getString("RSC_SETVENDORTYPEACTION_UI_"));
    setToolTipText(RSCPlugin.getString("RSC_SETVENDORTYPEACTION_TOOLTIP_UI_"));
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("SetVendorType"));
    sqlFiles = new Vector();
  }
  
  public SetVendorTypeAction() {
    super(RSCPlugin.getString("RSC_SETVENDORTYPEACTION_UI_"));
    setToolTipText(RSCPlugin.getString("RSC_SETVENDORTYPEACTION_TOOLTIP_UI_"));
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("SetVendorType"));    
    sqlFiles = new Vector();
  }
  
  // If we can't get an active workbench window (for example, we are running in headless mode) then
  // just do nothing.
  public void run()
  {
    if (RSCPlugin.getRSCPlugin().getWorkbench().getActiveWorkbenchWindow() == null)
      return;
    SetVendorTypeWizard wizard = new SetVendorTypeWizard(sqlFiles);
    wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());
    
    Window wizWin = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell(), wizard);
    // create() is needed before getShell() returns the dialog shell whose title is set next.
    wizWin.create();
    wizWin.getShell().setText(RSCPlugin.getString("RSC_NEW_WIZARD_WINDOWTITLE_UI_"));
    wizWin.open();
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
        // This uses continue, not break, so later matching files are still added to sqlFiles even
        // though the action stays disabled.
        continue;
      }
      
      RSCResource resource = (RSCResource)obj;
      IResource file = resource.getResource();
      
      if (file.getType() != IResource.FILE){
        selectionIsValid = false;
        // A folder or project stops the scan, so files after it are not collected.
        break;
      }

      // The match ignores case, so a.SQL and b.Ddl pass while c.txt fails; a file with no
      // extension gives null, which equalsIgnoreCase treats as no match.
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
}
