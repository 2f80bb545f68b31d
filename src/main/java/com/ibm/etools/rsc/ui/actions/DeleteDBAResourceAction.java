/*
 * Deletes the database models and workspace resources selected in the navigator. updateSelection
 * fills selectionVector with the selected items, leaving out any item whose folder, database or
 * schema is already in it. run() then asks for confirmation per item and opens a progress dialog
 * that calls run(IProgressMonitor). The current item is passed through the selectionItem field, so
 * updateSelection must run before run(), and selectionItem must be set before each dialog starts.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.emf.workbench.plugin.EMFWorkbenchPlugin;
import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIConstants;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.view.DBAResourceNavigator;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;
import com.ibm.etools.sqlquery.SQLStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class DeleteDBAResourceAction
  extends SelectionListenerAction
  implements IRunnableWithProgress
{
  public static final String copyright="(c) Copyright Sample Vendor 2000, 2001, 2002.";
  public static final String ID="com.ibm.etools.rsc.ui.actions.DeleteDBAResourceAction"; //$NON-NLS-1$
  private Object srcObject;
  /**
   * Holds the items updateSelection accepted: databases, schemas, tables and workspace resources
   * from RSCResource wrappers.
   */
  private Vector selectionVector;
  /**
   * Set by run() for each item before the progress dialog starts; run(IProgressMonitor) reads only
   * this field to know what to delete.
   */
  private Object selectionItem;
  IWorkbenchPage wbPage;
	
  public DeleteDBAResourceAction(DBAResourceNavigator navigator, Shell shell) {
    super(RSCPlugin.getString("RSC_DELETEDBARESOURCEACTION_UI_"));	 //$NON-NLS-1$
    setToolTipText(RSCPlugin.getString("RSC_DELETEDBARESOURCEACTION_TOOLTIP_UI_")); //$NON-NLS-1$
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("delete")); //$NON-NLS-1$
    selectionVector= new Vector();
  }
	
  public DeleteDBAResourceAction() {
    super(RSCPlugin.getString("RSC_DELETEDBARESOURCEACTION_UI_"));	 //$NON-NLS-1$
    setToolTipText(RSCPlugin.getString("RSC_DELETEDBARESOURCEACTION_TOOLTIP_UI_")); //$NON-NLS-1$
    setImageDescriptor(RSCPlugin.getRSCPlugin().getImageDescriptor("delete")); //$NON-NLS-1$
    selectionVector= new Vector();
  }
  
  public void run() {
    // Loops over a copy because updateSelection empties and refills selectionVector whenever the
    // selection changes, which could happen while items are being deleted.
    Vector temp= (Vector) selectionVector.clone();
    int result=0;
    for (int i= 0; i < temp.size(); i++) {
      selectionItem= temp.elementAt(i);
      // once the user answered 1, the remaining items are deleted without asking again
      if (result!=1) {
        // A result of -1 or 3 ends the whole loop, and 2 skips only this item. A result of 1
        // deletes this item and stops later prompts; any other value deletes this item and asks
        // again for the next one.
        result= RSCCoreUIUtil.confirmDeleteDialog(selectionItem);
        switch (result) {
          case -1:
          case 3: return;
          case 2: continue;
          default: break;
        }
      }  
      Shell shell= PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell(); 
      Display display= shell.getDisplay();      
      Cursor waitCursor= new Cursor(display, SWT.CURSOR_WAIT);
      ProgressMonitorDialog pdg= null;
      try {     
        shell.setCursor(waitCursor); 
        pdg= new ProgressMonitorDialog(shell);
        // With fork false, run(IProgressMonitor) executes on the UI thread, so it can open dialogs
        // directly; cancelable true shows a cancel button.
        pdg.run(false, true, this);             
      }
      catch (InterruptedException e) {      	  
        if (pdg != null) pdg.close();   
        shell.setCursor(null);
        waitCursor.dispose();
      }
      catch (Exception e) {
        String msg= TString.change(RSCPlugin.getString("RSC_DELETEDBARESOURCEACTION_REMOVE_EXC_"), "%1", e.toString()); //$NON-NLS-1$ //$NON-NLS-2$
        System.out.println(msg);       
        shell.setCursor(null); 
        waitCursor.dispose();
      }
      shell.setCursor(null); 
      waitCursor.dispose();
    } 
  } 
  
  /**
   * Builds two lists for the current item: EMF resources, which go to list, and workspace
   * resources, which go to ioList. Schema and table items are first detached from their database
   * and saved. Both lists are then deleted, with progress reported in units of 60, 20 and 20 out
   * of 100.
   */
  public void run(IProgressMonitor pm) {
    Vector list= new Vector();
    Vector ioList= new Vector();
    pm.beginTask("", 100);  //$NON-NLS-1$
    RDBDatabase database= null;
    RDBSchema schema= null;
    if (selectionItem instanceof IResource) {
      if (((IResource)selectionItem).getType()==IResource.FILE) {
        ioList.addElement(selectionItem);
      } else {
        // A folder or project is always deleted itself, whether or not any data view documents are
        // found under it.
        ioList.addElement(selectionItem);
        // Projects are not scanned, so only folders have their data view documents added as EMF
        // resources.
        if (!(selectionItem instanceof IProject)) {
          processFolder((IContainer)selectionItem, list);
        }
      }  
    } else if (selectionItem instanceof RDBDatabase) {
       // A database is not edited or saved here; its own resource and those of its connections,
       // schemas, tables, statements and routines are all queued for deletion.
       database= (RDBDatabase) selectionItem;
       list.addElement(database.eResource());
       Iterator connections= database.getConnection().iterator();
       while (connections.hasNext()) list.addElement(((RDBConnection) connections.next()).eResource()); 
       Iterator schemas= database.getSchemata().iterator();
       while (schemas.hasNext()) list.addElement(((RDBSchema) schemas.next()).eResource()); 
       Iterator tables= database.getTableGroup().iterator();
       while (tables.hasNext()) {
         RDBAbstractTable table= (RDBAbstractTable) tables.next();
         list.addElement(table.eResource());
       } 
       Iterator sqlStatements= database.getStatement().iterator();
       while (sqlStatements.hasNext()) list.addElement(((SQLStatement) sqlStatements.next()).eResource()); 
       Iterator routines= database.getRoutines().iterator();
       while (routines.hasNext()) list.addElement(((RLRoutine) routines.next()).eResource());  
    } else if (selectionItem instanceof RDBSchema) {
       schema= (RDBSchema) selectionItem;
       database= schema.getDatabase();
       list.addElement(schema.eResource());
       // The tables are iterated from a copy because each one is removed from schema.getTables()
       // inside the loop.
       ArrayList tables= new ArrayList(schema.getTables());
       List tableGroup= database.getTableGroup();
       for (int i= 0; i < tables.size(); i++) {
         RDBAbstractTable aTable= (RDBAbstractTable) tables.get(i);
         if (aTable instanceof RDBTable) ((RDBTable) aTable).removeDanglingFKsPKs();
         schema.getTables().remove(aTable);
         tableGroup.remove(aTable);
         list.addElement(aTable.eResource());
       } 
       Iterator routines= schema.getRoutines().iterator();
       while (routines.hasNext()) list.addElement(((RLRoutine) routines.next()).eResource());
       // The schema is detached from the database only after all its tables are removed. The
       // database resource is then saved, and a failed save is printed but does not stop the
       // deletion.
       database.getSchemata().remove(schema);
       try {
         RDBPlugin.save(database.eResource());
       } catch (Exception e) {
         String msg= TString.change(RSCPlugin.getString("RSC_DELETEDBARESOURCEACTION_RESAV_EXC_"), "%1", database.eResource().getURI().toString()); //$NON-NLS-1$ //$NON-NLS-2$
         System.out.println(msg);
       }
    } else if (selectionItem instanceof RDBAbstractTable) {
       RDBAbstractTable table= (RDBAbstractTable) selectionItem;
       // A table may have no schema; in that case only the database's table group is changed and
       // saved.
       schema= table.getSchema();
       database= table.getDatabase();
       list.addElement(table.eResource());
       if (table instanceof RDBTable) ((RDBTable) table).removeDanglingFKsPKs();
       if (schema!=null) schema.getTables().remove(table);
       database.getTableGroup().remove(table);
       try {
         RDBPlugin.save(database.eResource());
         if (schema!=null) RDBPlugin.save(schema.eResource());
       } catch (Exception e) {
         String msg= TString.change(RSCPlugin.getString("RSC_DELETEDBARESOURCEACTION_RESAV_EXC_"), "%1",e.toString()); //$NON-NLS-1$ //$NON-NLS-2$
         System.out.println(msg);
       }
    }   
    pm.worked(60);     
    try {
      // EMF resources are deleted before workspace files. The first exception stops all later
      // deletions, and is printed and shown.
      RSCCoreUIUtil.deleteResources(list);
      pm.worked(20);    
      // Passing force true deletes the resource even if it is out of sync with the file system; no
      // progress monitor is passed.
      for (int i= 0; i < ioList.size(); i++) ((IResource) ioList.elementAt(i)).delete(true, null);
      pm.worked(20);      
    }
    catch (Exception e) {
      String msg= TString.change(RSCPlugin.getString("RSC_DELETEDBARESOURCEACTION_REMOVE_EXC_"), "%1", e.toString()); //$NON-NLS-1$ //$NON-NLS-2$
      System.out.println(msg);
      MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), RSCPlugin.getString("RSC_DELETEDBARESOURCEACTION_UI_"), msg); //$NON-NLS-1$
    } 
    pm.done();  
  }

  /**
   * Adds to resources the EMF resources of every data view document at any depth under parent. Any
   * child that is not a file is treated as a container and scanned recursively.
   */
  void processFolder(IContainer parent, Vector resources) {

     /*
     **  find and add all data view documents under the 'parent' folder
     */
     try {
       IResource[] children = parent.members();       
       for (int i=0; i < children.length; i++) {
         IResource child= children[i];
         if (child.getType() != IResource.FILE) {
           // Each recursive call catches its own exceptions, so an unreadable subfolder is
           // reported and the scan of its siblings goes on.
           processFolder((IContainer) child, resources);
         } else {           
           String ext = child.getFileExtension();
           if (RSCCoreUIConstants.isDataViewDoc(ext)) {
             // A workspace path such as /Proj/db/a.ext, in its OS form \Proj\db\a.ext, becomes the
             // relative URI Proj/db/a.ext. A document is added only when the resource helper
             // returns a resource for it.
             Resource resource= EMFWorkbenchPlugin.getResourceHelper().getResource(URI.createURI(child.getFullPath().toOSString().substring(1).replace('\\', '/')));
             if (resource!= null) resources.addElement(resource);
           } 
         }
       }  
       return;    
     }
     catch (Exception e){
		   // If members() fails, the folder's name is printed to standard error and whatever was
		   // added before the failure stays in resources.
		   String msg= TString.change(RSCPlugin.getString("RSC_DELETEDBARESOURCEACTION_FOLDER_EXC_"), "%1", parent.getName());//$NON-NLS-1$ //$NON-NLS-2$
		   System.err.println(msg);
     }
  }	
  
  public String getID() {
    return ID;
  }
			
  /* 
   * (non-Javadoc)
   * @see org.eclipse.ui.actions.SelectionListenerAction#updateSelection(IStructuredSelection)
   */
  public boolean updateSelection(IStructuredSelection selection) {
    // The vector is cleared first, so a rejected selection leaves run() with nothing to delete.
    selectionVector.removeAllElements();
    if (!super.updateSelection(selection)) {
      return false;
    } 
    
    boolean enabled= true;
    Iterator selectedNonResources= getSelectedNonResources().iterator();
    // An empty non-resource selection disables the action.
    if (selectedNonResources.hasNext()==false) {
      enabled= false;
    } 
    
    while (selectedNonResources.hasNext()) {
      Object element= selectedNonResources.next();
      if (element instanceof RDBDatabase) {
        if (!parentFolderSelected(((RDBDatabase) element).getDocumentPath())) selectionVector.addElement(element);
      } else if (element instanceof RDBSchema) {
        RDBSchema schema= (RDBSchema) element;
        // Only parents that come earlier in the selection are already in the vector, so a schema
        // listed before its database is kept as well.
        if (!parentFolderSelected(schema.getDocumentPath()))
          if (!(selectionVector.contains(schema.getDatabase()))) 
            selectionVector.addElement(schema);
      } else if (element instanceof RDBAbstractTable) {
        RDBAbstractTable table= (RDBAbstractTable) element;
        if (!parentFolderSelected(table.getDocumentPath()))
          if (!(selectionVector.contains(table.getSchema())))
            if (!(selectionVector.contains(table.getDatabase())))
              selectionVector.addElement(table);
      } else if (element instanceof RSCResource) {
        IResource resource= ((RSCResource) element).getResource();
        if (!parentFolderSelected(resource))
          if (!(selectionVector.contains(resource.getParent()))) 
            selectionVector.addElement(resource);
      } else {
        // One unsupported element disables the action, but the loop continues and still fills the
        // vector with the other elements.
        enabled= false;
      }
    } 
    return enabled;
  }
  	
  boolean parentFolderSelected(String path) {
    // findMember returns null when nothing exists at the path; such items are treated as having no
    // selected folder.
    IResource file= RDBPlugin.getWorkspace().getRoot().findMember(path);
    if (file != null)  return (parentFolderSelected(file));
    return false;
  }

  /**
   * True if the resource itself or a folder above it is in the vector.
   */
  boolean parentFolderSelected(IResource resource) {
    if (selectionVector.contains(resource)) {
      return true;
    }
    // The recursion stops at the workspace root, whose parent is null.
    return resource.getParent() != null && parentFolderSelected(resource.getParent());
  }

  public String getItemName(Object selectedObject) {
    return RSCCoreUIUtil.getItemName(selectedObject);
  }
}
