/*
 * Wizard that creates a new database model document from the name, type and comments entered on
 * its single page. init derives an initial folder from one selected non-file resource, and
 * addPages hands that path to the page. performFinish resolves the target container, offering to
 * create it when it does not exist, builds the database model, wraps it in a resource under that
 * container's path and saves it. Any failure on the way returns false so the wizard stays open.
 */
package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * The wizard for creating a new database model document. This wizard offers a
 * user the opportunity to name the database and to select its type.
 */
public class NewDatabaseWizard extends Wizard implements INewWizard
{
  public final static String copyright = "(c) Copyright Example Corporation 2000, 2001, 2002.";

  private IWorkbench iWorkbench;
  private IStructuredSelection fSelection;
  private NewDatabaseWizardPage fPage;
  private DBAResourceNavigator iViewer;
  private RSCResource iRSCResource;
  /**
   * Initial folder path for the page; stays empty unless init sees exactly one selected resource
   * that is not a file.
   */
  private String iFolder = "";

  /**
   * Construct a new model creation wizard.
   *  
   */
  public NewDatabaseWizard()
  {
    super();
    setNeedsProgressMonitor(true);
  }

  public NewDatabaseWizard(RSCResource rsc)
  {
    super();
    setNeedsProgressMonitor(true);
    iRSCResource = rsc;
  }

  /*
   * @see IWizard#addPages()
   */
  public void addPages()
  {
    // The page reads iFolder at this point, so it receives whatever init stored before pages were
    // added.
    fPage = new NewDatabaseWizardPage("com.ibm.etools.rsc.ui.wizards.NewDatabaseWizardPage",
        iFolder);
    addPage(fPage);
  }

  /*
   * @see IWizard#performFinish()
   */
  public boolean performFinish()
  {
    IResource container = fPage.getSelectedContainer();
    // A null container means the entered folder does not exist yet; the user is asked to create
    // it, and a null result or a CoreException both return false.
    if (container == null)
    {
      try
      {
        container = RSCCoreUIUtil.promptCreateFolder(getShell(), fPage.getContainerName());
      }
      catch (CoreException e)
      {
        return false;
      }
      if (container == null)
      {
        return false;
      }
    }
    RSCCoreUIPlugin plugin = RSCPlugin.getRSCPlugin();

    RDBDatabase database = plugin.getRDBSchemaFactory().createRDBDatabase();
    database.setName(fPage.getDatabaseName());
    // The type string from the page is mapped to a vendor object that becomes the model's domain.
    database.setDomain(RDBSchemaFactoryImpl.getVendorFor(fPage.getDatabaseType()));
    database.setComments(fPage.getDatabaseComments());

    // The new resource is placed under the container's full workspace path.
    Resource resource = SQLModelPlugin.getHelper().makeDatabaseResource(database,
        container.getFullPath(), false);

    try
    {
      // A save failure is shown, and the wizard stays open.
      RDBPlugin.save(resource);
    }
    catch (Exception ex)
    {
      // The message names the resource URI between the two localized parts, and returning false
      // keeps the wizard open.
      ex.printStackTrace();
      MessageDialog.openError(getShell(), RSCCoreUIPlugin.getString("CUI_RESOURCESAVE_ERROR_"),
          RSCCoreUIPlugin.getString("CUI_RESOURCESAVE_UI_") + " " + resource.getURI().toString() + RSCCoreUIPlugin.getString("CUI_SAVEERROR_UI_"));
      return false;
    }

    return true;
  }

  public String initialFolder()
  {
    return iFolder;
  }

  /*
   * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
   */
  public void init(IWorkbench workbench, IStructuredSelection selection)
  {
    // Only a sole selection sets the folder: one selected folder gives its full path, such as
    // /proj/models, while one file or two elements leave iFolder empty.
    if (selection instanceof IStructuredSelection)
    {
      Iterator rescIterator = selection.iterator();
      // Use only a single selected resource
      if (rescIterator.hasNext())
      {
        Object element = rescIterator.next();
        if (rescIterator.hasNext())
        {
          // Multiple selections, no initial folder
          iFolder = "";
        }
        else
        {
          IResource resource = null;
          if (element instanceof RSCResource)
          {
            // RSCResource elements are unwrapped to their workspace resource before the file
            // check.
            resource = ((RSCResource) element).getResource();
          }
          else if (element instanceof IResource)
          {
            resource = (IResource) element;
          }

          if (resource != null && resource.getType() != IResource.FILE)
          {
            iFolder = resource.getFullPath().toString();
          }
        }
      }
    }
    setDefaultPageImageDescriptor(RSCPlugin.getRSCPlugin()
        .getImageDescriptor("NewRDBDatabaseWiz"));
    setWindowTitle(RSCPlugin.getString("RSC_NEW_WIZARD_WINDOWTITLE_UI_"));
  }

  public void setViewer(DBAResourceNavigator viewer)
  {
    iViewer = viewer;
  }
}
