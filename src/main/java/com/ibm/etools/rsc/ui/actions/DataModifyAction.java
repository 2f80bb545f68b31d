package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;
import com.ibm.etools.sqlquery.SQLStatement;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Base for the copy and cut actions. selectionVector keeps only top-most items. An item is dropped
 * when its folder, database or schema is already listed.
 */
public class DataModifyAction extends SelectionListenerAction
{
  public final static String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

  /**
   * Static, so the buffer is shared by every instance.
   */
  private static IStructuredSelection dataBuffer = null;
  private boolean ensureIdenticalClass = false;
  protected Vector selectionVector = new Vector();
  /**
   * Static, so a cut in one action instance is seen by every other instance.
   */
  protected static boolean markedForDeletion = false;

  /**
   * Constructor for DataModifyAction
   */
  public DataModifyAction(String title)
  {
    super(title);
  }

  /**
   * Sets the data buffer
   */
  protected void setDataBuffer(IStructuredSelection buffer)
  {
    dataBuffer = buffer;
  }

  /**
   * Clears the data buffer
   */
  protected void clearDataBuffer()
  {
    dataBuffer = null;
  }

  /**
   * Gets the contents of the data buffer
   * @return IStructuredSelection
   */
  protected IStructuredSelection getDataBuffer()
  {
    return dataBuffer;
  }

  /**
   * Sets ensureIdenticalClass which indicates whether or not
   * this action is only operable across homogeneous types.
   * @param ensureIdentical - true will set this action to
   * handle only homogeneous selections.
   */
  protected void setEnsureIdenticalClass(boolean ensureIdentical)
  {
    ensureIdenticalClass = ensureIdentical;
  }

  /**
   * Sets markedForDeletion
   * @see #markedForDeletion
   * @param value - true marks the action for deletion
   */
  protected void setMarkForDeletion(boolean value)
  {
    markedForDeletion = value;
  }

  /**
   * Returns the current value of markedForDeletion
   * @return boolean - Value of markedForDeletion
   * @see #markedForDeletion
   */
  protected boolean isMarkedForDeletion()
  {
    return markedForDeletion;
  }

  /**
   * Overrides superclass's updateSelection method so that this
   * action is enabled only for selections of supported database
   * objects, SQL statements and files.
   * @param structuredSelection - The current structuredSelection
   * @see SelectionListenerAction
   */
  public boolean updateSelection(IStructuredSelection structuredSelection)
  {
    // Cleared first, so a rejected selection keeps nothing from the previous one.
    selectionVector.removeAllElements();
    if (!super.updateSelection(structuredSelection))
      return false;

    List listSelections = getSelectedNonResources();
    Iterator it = listSelections.iterator();

    Class testEachAsClass = null;

    Object next;
	// An empty selection is invalid. A non-empty one stays valid until an unsupported item clears
	// this.
	boolean selectionIsValid = it.hasNext();
    while (it.hasNext())
    {
      next = it.next();
      /*
       * If the selections should conform to a certain type and the selections
       * differ, return false
       */
      if (testEachAsClass != null && ensureIdenticalClass && !testEachAsClass.isInstance(next))
        return false;

	  if (next instanceof RDBDatabase)
	  {
		  /*
		   * If a parent of the current object is selected (for, example,
		   * selecting folder "MyFolder" implies that RDBDatabase TestDB is selected as well), then
		   * we don't have to add the database to the selection list.
		   */
		  if (!parentFolderSelected(((RDBDatabase)next).getDocumentPath()))
  			  selectionVector.addElement(next);
	  }
	  else if (next instanceof RDBSchema)
	  {
		  RDBSchema selectNext = (RDBSchema)next;
		  // Order matters here. A schema is skipped only if its database was added earlier in the
		  // loop. If the database comes later, both stay listed.
		  if (!parentFolderSelected(selectNext.getDocumentPath()) && !selectionVector.contains(selectNext.getDatabase()))
  			  selectionVector.addElement(selectNext);
	  }
	  else if (next instanceof RDBAbstractTable)
	  {
		  RDBAbstractTable selectNext = (RDBAbstractTable)next;
		  // Only tables and views are accepted. Any other abstract table rejects the whole
		  // selection at once.
		  if (!selectNext.isATable() && !selectNext.isAView())
		  	return false;
		  if (!parentFolderSelected(selectNext.getDocumentPath()) && !selectionVector.contains(selectNext.getSchema()) && !selectionVector.contains(selectNext.getDatabase()))
  			  selectionVector.addElement(selectNext);
	  }
	  else if (next instanceof RLRoutine)
	  {
		  RLRoutine selectNext = (RLRoutine)next;
		  if (!parentFolderSelected(selectNext.getDocumentPath()) && !selectionVector.contains(selectNext.getSchema()) && !selectionVector.contains(selectNext.getSchema().getDatabase()))
  			  selectionVector.addElement(selectNext);
	  }
	  else if (next instanceof SQLStatement)
	  {
		  // SQL statements are accepted without being added to the selection list
	  }
	  else if (next instanceof com.ibm.etools.sqlmodel.providers.misc.RSCResource)
	  {
		  IResource  selectNext = ((com.ibm.etools.sqlmodel.providers.misc.RSCResource)next).getResource();
		  // Only files are accepted. A folder or project invalidates the selection, but the loop
		  // goes on. continue skips recording its class.
		  if (selectNext.getType() == IResource.FILE) {
			  if (!parentFolderSelected(selectNext) && !selectionVector.contains(selectNext.getParent()))
			  {
				  selectionVector.addElement(selectNext);
			  }
		  }
		  else {
			  selectionIsValid = false;
			  continue;
		  }
	  }
	  else
	  {
		  /*
		   * If the next object isn't an instance of a type that may be selected for
		   * copy or cut, the entire group of objects is rejected
		   * (disabling the copy/cut action).
		   */
		  selectionIsValid = false;
	  }
	  
	  // The first item to reach this point sets the class that later items must match when
	  // ensureIdenticalClass is true.
	  if(testEachAsClass == null )
	  	testEachAsClass = next.getClass();
    }
    return selectionIsValid;
  }

  /*
   * Returns true if the workspace resource at the given path is already
   * in the selection list. Returns false if no resource is found at the path.
   */
  boolean parentFolderSelected(String folderPath)
  {
	  // Resolves a model object's document path to a workspace member.
	  IResource checkMember = RDBPlugin.getWorkspace().getRoot().findMember(folderPath);
	  if (	checkMember != null)
		  return parentFolderSelected(checkMember);
	  else
		  return false;
  }

  /*
   * Returns true if the given resource is already in the selection list.
   */
  boolean parentFolderSelected(IResource folder)
  {
	  // Only the resource itself is checked against the list, not its ancestors further up.
	  return selectionVector.contains(folder);

  }

}
