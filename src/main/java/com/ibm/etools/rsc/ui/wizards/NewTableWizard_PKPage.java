package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBField;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLReference;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rdbschema.impl.SQLConstraintImpl;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.CList;
import com.ibm.etools.rsc.core.ui.util.GridUtil;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.wizards.utilities.ContentItem;
import com.ibm.etools.rsc.ui.wizards.utilities.FKContentItem;
import com.ibm.etools.rsc.ui.wizards.utilities.FKContentUI;
import com.ibm.etools.rsc.ui.wizards.utilities.RSCContentItem;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The wizard page for the Primary key page of the new table wizard.
 */

public class NewTableWizard_PKPage extends WizardPage {


	protected void aboutToOpen() {
	}
  public static final String copyright = "(c) Copyright Acme Software 2000, 2001, 2002.";  //$NON-NLS-1$

  GridData spec;
  Group groupWidget;  
  public Label pkNameLabel;
  public Text pkName;
  public CList sourceList;
  public CList targetList;
  public Label targetListLabel;
  public Label sourceListLabel;
  public Button add;
  public Button remove;
  public Button addAll;
  public Button removeAll;
  
  private RDBSchemaFactory iFactory;
  private RDBTable iTable;
  private SQLReference primaryKey = null;
  private RSCCoreUIWidgetFactory iWidgetFactory;
  
  /**
   * This requires the previous page to be the column page; any other page causes a
   * ClassCastException.
   */
  public Vector getTableCols() {
  	return  ((NewTableWizard_ColsPage)getPreviousPage()).getTableCols();
  }
  
	/**
	 * Override setVisible of Dialog to check the Primary Key Column restriction and
	 * show the Error Message.
	 */
  public void setVisible(boolean visible) {
  		// The warning reflects the source list at the moment the page is shown. Hiding the page
  		// leaves the message as it was.
  		if (visible) {
  			if (sourceList.getList().getItemCount() == 0) {
  				setMessage(RSCPlugin.getString("RSC_NEWTBLWIZARD_NONONNULLCOLS_UI_")); //$NON-NLS-1$
  			}
  			else {
  				setMessage(null);
  			}			
  		}
  		super.setVisible(visible);	
  }
    
  /**
   * Updates the source list of primary key page with all the non-nullable columns .
   */
   public void populatePKSourceCols() {
	   	// Only the source list is refilled: non-nullable columns that are not already in the key.
	   	// The key entries are kept, except those whose column no longer exists on the column page.
	   	sourceList.getList().removeAll();
		Vector tableCols = getTableCols();
		for( int i=0; i<tableCols.size(); i++){
			if(!(((RDBColumn)tableCols.elementAt(i)).isAllowNull()) 
				&& !targetList.contains(((RDBColumn)tableCols.elementAt(i)).getName())){
				sourceList.add(((RDBColumn)tableCols.elementAt(i)).getName());
			}
		}
		// Walked from the end, so a removal does not shift the entries still to be checked.
		for(int i=targetList.getList().getItemCount()-1; i>=0; i--) {
			String colName = (String)targetList.getItem(i);
			boolean inCols = false;
			for(int j=0; j<tableCols.size(); j++) {
				if(colName.equals(((RDBColumn)tableCols.elementAt(j)).getName())) {
					inCols = true;
					break;
				}
			}
			if(!inCols)
				targetList.remove(colName);
		}
		
		if(targetList.getList().getItemCount() == 0)
			pkName.setText("");   //$NON-NLS-1$
		// Only non-nullable columns can be offered, so an empty source list means there is nothing
		// to choose, and the warning says so.
		if (sourceList.getList().getItemCount() == 0) {
			setMessage(RSCPlugin.getString("RSC_NEWTBLWIZARD_NONONNULLCOLS_UI_")); //$NON-NLS-1$
		}
		else {
			setMessage(null);
		}		
   }  

   /**
    * updates the Primary key list and sets the default Primary key name.
    */
   public void updatePKCols() {
   		 // Both lists are rebuilt from the column page tree. Key columns go to the target list and
   		 // the remaining non-nullable columns go to the source list. Nullable columns outside the
   		 // key appear in neither list.
   		 sourceList.getList().removeAll();
   		 targetList.getList().removeAll();
   		 
   		 RSCContentItem contentItem;
   		 ContentItem item;
   		 Enumeration children = ((NewTableWizard_ColsPage)getPreviousPage()).getTreeRoot().queryChildren().elements();
    	   while (children.hasMoreElements()) {
	       		item = (ContentItem) children.nextElement();
	       		if (item instanceof RSCContentItem) {
		       		contentItem = (RSCContentItem)item;
					if(contentItem.getIsinkey())
					{
						targetList.add(contentItem.getColumn().getName());				
					}
					else if(!contentItem.getColumn().isAllowNull())
					{
						sourceList.add(contentItem.getColumn().getName());
					}
	       		}
		} 
		
		// A name the user already typed is kept. A name is generated only when the key has columns
		// and the field is blank.
		if(targetList.getList().getItemCount() == 0)
			pkName.setText("");  //$NON-NLS-1$
		else if (pkName.getText().trim().length() < 1)
			pkName.setText(SQLConstraintImpl.generateSystemConstraintName());

   }
		   
   /**
    * Creates the primary key name field and the source/target column lists.
    */
   public void createControl(Composite parent) {
    
		// The widget factory must be fetched before any widget is created. This requires the
		// wizard to be a NewTableWizard.
		iWidgetFactory = ((NewTableWizard)getWizard()).getWidgetFactory();
	   
		WorkbenchHelp.setHelp(parent, "com.ibm.etools.rsc.tabl0020"); //$NON-NLS-1$
     
		Composite top = iWidgetFactory.createComposite(parent, SWT.NONE);
		GridLayout topLayout = new GridLayout();
		topLayout.numColumns = 1;
		top.setLayout(topLayout);
		GridData data =  GridUtil.createFill(); 
		top.setLayoutData(data);
	    
		WorkbenchHelp.setHelp(top, "com.ibm.etools.rsc.tabl0030"); //$NON-NLS-1$
	     	     
		// Primary Key Name.
		Composite singleRowComp = iWidgetFactory.createComposite(top, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		singleRowComp.setLayout(layout);
		singleRowComp.setLayoutData(GridUtil.createHorizontalFill());  
	     
		pkNameLabel = iWidgetFactory.createLabel(singleRowComp, SWT.NONE);
		pkNameLabel.setText(RSCPlugin.getString("RSC_NEWTBLWIZARD_PKNAME_LBL_UI_")); //$NON-NLS-1$
		pkName = iWidgetFactory.createText(singleRowComp, SWT.BORDER);
		pkName.setLayoutData(GridUtil.createHorizontalFill());  
	     
		// Columns.
		groupWidget = iWidgetFactory.createGroup(top, SWT.SHADOW_ETCHED_IN);
		groupWidget.setText(RSCPlugin.getString("RSC_NEWTBLWIZARD_SOURCECOLSGRP_LBL_UI_")); //$NON-NLS-1$
		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 3;
		groupWidget.setLayout(groupLayout);
		groupWidget.setLayoutData(GridUtil.createFill());  
	     
		sourceList = new CList(groupWidget, RSCCoreUIPlugin.getRSCCoreUIPlugin().getResourceBundle().getString("SORTBTN_STR_UI_")); //$NON-NLS-1$
		spec = new GridData();
		spec.widthHint = 100;
		spec.verticalAlignment = GridData.FILL;
		spec.horizontalAlignment = GridData.FILL;
		spec.grabExcessVerticalSpace = true;
		spec.grabExcessHorizontalSpace = true;
		spec.verticalSpan = 4;
		sourceList.getList().setLayoutData(spec);           
		
		Composite buttonComp = iWidgetFactory.createComposite(groupWidget, SWT.NONE);
		GridLayout buttonLayout  = new GridLayout();
		buttonLayout.numColumns = 1;
		buttonComp.setLayout(buttonLayout);
        
		// This spacer and the one below grab the extra vertical space, which centres the four
		// buttons between the lists.
		Label topSpacer = iWidgetFactory.createLabel(buttonComp, SWT.PUSH);
		topSpacer.setText("");  //$NON-NLS-1$
		spec = new GridData();
		spec.grabExcessVerticalSpace = true;
		spec.verticalAlignment = GridData.FILL;
		topSpacer.setLayoutData(spec);

		add = new Button(buttonComp, SWT.PUSH);
		add.setText(">");  //$NON-NLS-1$
		spec = new GridData();
		spec.horizontalAlignment = GridData.FILL;
		add.setLayoutData(spec);

		remove = new Button(buttonComp, SWT.PUSH);
		remove.setText("<");  //$NON-NLS-1$
		spec = new GridData();
		spec.horizontalAlignment = GridData.FILL;
		remove.setLayoutData(spec);

		addAll = new Button(buttonComp, SWT.PUSH);
		addAll.setText(">>");  //$NON-NLS-1$
		spec = new GridData();
		spec.horizontalAlignment = GridData.FILL;
		addAll.setLayoutData(spec);

		removeAll = new Button(buttonComp, SWT.PUSH);
		removeAll.setText("<<");  //$NON-NLS-1$
		spec = new GridData();
		spec.horizontalAlignment = GridData.FILL;
		removeAll.setLayoutData(spec);

		Label bottomSpacer = new Label(buttonComp, SWT.PUSH);
		bottomSpacer.setText("");  //$NON-NLS-1$
		spec = new GridData();
		spec.grabExcessVerticalSpace = true;
		spec.verticalAlignment = GridData.FILL;
		bottomSpacer.setLayoutData(spec);
	                  
		targetList = new CList(groupWidget, RSCCoreUIPlugin.getRSCCoreUIPlugin().getResourceBundle().getString("SORTBTN_STR1_UI_")); //$NON-NLS-1$
		spec = new GridData();
		spec.widthHint = 100;
		spec.verticalAlignment=GridData.FILL;
		spec.horizontalAlignment=GridData.FILL;
		spec.grabExcessVerticalSpace = true;
		spec.grabExcessHorizontalSpace = true;
		spec.verticalSpan = 4;
		targetList.getList().setLayoutData(spec);           
		
		add.addListener(SWT.Selection, new ButtonListener());
		remove.addListener(SWT.Selection, new ButtonListener());
		addAll.addListener(SWT.Selection, new ButtonListener());
		removeAll.addListener(SWT.Selection, new ButtonListener());
	     
		pkName.addModifyListener(new TextListener());
		sourceList.getList().addSelectionListener(new ListSelListener());
		targetList.getList().addSelectionListener(new ListSelListener());
		                
		setControl(top);
   }
   
   public RDBTable getTable() {
   		return ((NewTableWizard_ColsPage)getPreviousPage()).getTable();
   }

	protected boolean reportInvalidColumn(String message) {		
		MessageDialog.openError(null, RSCPlugin.getString("RSC_WIZARD_ERRTITLE_UI_"), message);  //$NON-NLS-1$
		return false;		
	}

   
		/**
		 * Allow only one list to have selected Items.
		 */
   class ListSelListener implements SelectionListener
   {
		public void widgetSelected(SelectionEvent e) {
			// Selecting in one list clears the other, so the add and remove actions each act on
			// one side only.
			if (e.widget == sourceList.getList() &&	sourceList.getSelectedItem() != null)
				targetList.clearSelection();
			else
			if (e.widget == targetList.getList() && targetList.getSelectedItem() != null)
				sourceList.clearSelection();
		}
   public void widgetDefaultSelected(SelectionEvent e) {
		// A double-click moves the selected items, the same as the arrow buttons.
		if (e.widget == sourceList.getList()){
		String colItems[] = sourceList.getSelectedItems();
		updateTablePK(colItems, true);  
	   }
	   else
		   if (e.widget == targetList.getList()){
			   String colItems[] = targetList.getSelectedItems();
			   updateTablePK(colItems, false);
		   }
		}
   }   

   /**
    * Adds / removes the Columns from PrimaryKey lists. 
    */

	class ButtonListener implements Listener
	{
	public void handleEvent(Event e) 
	{
		// The single-arrow buttons move the selected items. The double-arrow buttons move every
		// item in the list.
		if (e.widget == add) 
		{
			String colItems[] = sourceList.getSelectedItems();
			updateTablePK(colItems, true);  
		}    	
		else 
		if (e.widget == addAll)
		{
			String colItems[] = sourceList.getList().getItems();
			updateTablePK(colItems, true);
		}
		else 
		if (e.widget == remove) {
			String colItems[] = targetList.getSelectedItems();
			updateTablePK(colItems, false);
		}
		else 
		if (e.widget == removeAll) { 
			String colItems[] = targetList.getList().getItems();
			updateTablePK(colItems, false);
		}
	}
	}

   /**
	* Check if the PK_Name is valid and that it doesn't conflict with any FK.
	*/
   class TextListener implements ModifyListener {
	public void modifyText(ModifyEvent e) {
		if (e.widget == pkName) {
			String pk_Name = getPK_Name();
			RDBDatabase database = ((NewTableWizard)getWizard()).getDatabase();
			// The identifier check applies only when the key has columns and a database is set. An
			// empty key always passes.
			if (targetList.getList().getItemCount() > 0 && database != null && !database.getDomain().isValidIdentifier(pk_Name)) {				
				setErrorMessage(RSCPlugin.getString("RSC_INVALID_IDENTIFIER_UI_")); //$NON-NLS-1$
				setPageComplete(false);
			}   	
			else {
				setErrorMessage(null);	
				setPageComplete(true);
			}

			// The name must also differ from every foreign key name under the database's
			// identifier comparison. A clash overrides the success state set just above. With no
			// database, no clash is found.
			String[] allFK_Names = ((NewTableWizard)getWizard()).getFKPage().getFKList();
			for (int i=0; i<allFK_Names.length; i++) { 
				if (database != null && database.getDomain().isEqualIdentifiers(allFK_Names[i], pk_Name)) {
					setErrorMessage(RSCPlugin.getString("RSC_NEWTBLWIZARD_PKDUP_UI_")); //$NON-NLS-1$	
					setPageComplete(false);    			
					return;
				}  
			}
		}
	}	
}

   protected RDBSchemaFactory getEFactoryInstance() {
	return iFactory;
   }
   
	/**
	* Returns the primary key name, converted to an identifier of the database domain when a database is set.
	* @return java.lang.String
	*/
	public String getPK_Name() {
		RDBDatabase database = ((NewTableWizard)getWizard()).getDatabase();

		// Without a database, the trimmed text is returned. With a database, the domain's
		// generated identifier replaces it.
		String result = (pkName.getText()).trim();
		if (database != null) {
			result = (database.getDomain()).generateIdentifier(result);    
		}
		return result;
	}
  
  /**
   * Gets the targetList.
   * @return Returns a CList
   */
  public CList getTargetList() {
  	return targetList;
  }
  
   /**
	* Returns true if this column is in this primary key.
	*/
   boolean isInPrimaryKey(String colItem) {
   		// The database's identifier comparison is used, not String.equals. This needs the wizard
   		// to have a database.
   		SQLVendor domain = ((NewTableWizard)getWizard()).getDatabase().getDomain();
   		for (int i=0; i<targetList.getList().getItemCount(); i++) {
   			if (domain.isEqualIdentifiers(colItem, (String) targetList.getItem(i)))
   				return true;
   		}
   		return false;
   }

	/**
	* Removes this column from this primary key.
	*/
   void removeFromPK(String colItem) {
   		SQLVendor domain = ((NewTableWizard)getWizard()).getDatabase().getDomain();
   		// updateTablePK takes an array, so the match is wrapped in one. The key entry's own
   		// spelling is passed so that the list removal finds it. Only the first match is removed.
   		String[] newValue = new String[1];

   		for (int i=0; i<targetList.getList().getItemCount(); i++) {
   			String pkColItem = (String) targetList.getItem(i);
   			if (domain.isEqualIdentifiers(colItem, pkColItem)) {
   				newValue[0] = pkColItem;
   				updateTablePK(newValue, false);
   				return;
   			}
   		}
   }
  
  /**
   * Constructor.
   */
  public NewTableWizard_PKPage(String pageName, RDBSchemaFactory factory) {
 	super(pageName);
	setTitle(RSCPlugin.getString("RSC_NEWTBLWIZARD_PKPAGE_TITLE_UI_")); //$NON-NLS-1$
	setDescription(RSCPlugin.getString("RSC_NEWTBLWIZARD_PKPAGE_DESC_UI_")); //$NON-NLS-1$
	iFactory = factory;	
  } 

  /**
   * This is called as soon as someone asks for the primary key object.
   * Based on the column list and name field, it will construct the
   * primary key object for the wizard.
   */
  public SQLReference getPrimaryKeyObject() {
    
    // return null if no primary key fields have been chosen
    if (targetList.getList().getItemCount() < 1) {
		// The key is detached from the table before it is dropped, so the table is not left
		// holding an empty key.
		if (primaryKey != null)
          primaryKey.setTable(null);
        
        primaryKey = null;
        return primaryKey;
    }
    
    // if currently no primary key object has been created, then
    // we will create one
    if (primaryKey == null)
      primaryKey = iFactory.createSQLReference();
    
    // get objects members list, emptied to be filled again from the key list
    List members = primaryKey.getMembers();
    members.clear();
    
    // set the primary key name
    String pk_Name = getPK_Name();
    if (pk_Name.length() == 0) {
		primaryKey.setName(SQLConstraintImpl.generateSystemConstraintName());
    }
    else {
		primaryKey.setName(pk_Name);
    }
    
    // for each column in the column list, we will add
    // it to the support primary key, and for robustness, we need to
    // be sure that the list hasn't been tampered with previous to this call.
    Vector tableCols = getTableCols();
    // Key names are matched case-sensitively against the column page's columns. A name with no
    // matching column adds no member.
    for (int i=0; i<targetList.getList().getItemCount(); i++) {
      String colName = (String)targetList.getItem(i);
      RDBField col;
        for (int j=0; j<tableCols.size(); j++) {      
          col = (RDBColumn)tableCols.elementAt(j); 
          if (col.getName().equals(colName)) {
            try {
              // if we found this column in our columns list, add it to the primary key
		      members.add(col);
            }
            catch (Exception exc) {
              // report the failure and go on with the next column
              String excString = TString.change(RSCPlugin.getString("RSC_NEWTBLWIZARD_ADDPKCOL_EXC_"),"%1",exc.toString()); //$NON-NLS-1$ //$NON-NLS-2$
              // A failure is only printed to standard output; the remaining columns are still
              // added.
              System.out.println(excString);
            }
            break;
          }
        }
    } 
    
    // set the table to indicate it is owned
    primaryKey.setTable(getTable());
        
    // done
    return primaryKey;
  } // end of getPrimaryKeyObject()
	 /**
	  * updates the target table with Primary key.
	  * @param colItems - the list of Column items added/removed.
	  * @param add 	- true if the column item is added, false if it is removed from the key.
		 */
	   public boolean updateTablePK(String colItems[], boolean add) {
		if (colItems == null) return(true);
		if (colItems.length < 1) return(true); 
	
		// The foreign key check runs only while the key already has columns, so adding the first
		// column never asks a question.
		if (targetList.getList().getItemCount() > 0) {
			// Look for existing FRs that have this PK as a reference
			NewTableWizard_FKPage fkPage = ((NewTableWizard)getWizard()).getFKPage();
			if (fkPage.treeRoot != null) {
				RDBTable refTable;
				Vector targetRefs = new Vector();
				StringBuffer fkNames = new StringBuffer();
				Vector children = fkPage.getChildrenOf(fkPage.treeRoot);
				for (int i=0; i<children.size(); i++) {
					FKContentItem fkItem = (FKContentItem) ((TreeItem)children.elementAt(i)).getData();
					
					// The foreign key open for editing on the FK page is read from its UI, so its
					// referenced table counts even before it is stored. Every other foreign key is
					// read from its stored constraint and skipped when it has no target key.
					if (fkPage.currentItem == children.elementAt(i)) {
						FKContentUI contentUI = (FKContentUI) ((FKContentItem)fkPage.currentItem.getData()).getUI();
						refTable = contentUI.getRefTable();
					}
					else {
						SQLReference reference = fkItem.getFKConstraint().getReferenceByKey().getTarget();
						if (reference == null) continue;
							
						refTable = reference.getTable();
					}
					// Each foreign key that references this new table is collected twice: its name
					// goes into the comma-separated message text (for example 'FK1, FK2') and into
					// targetRefs, which selects the items to remove.
					if (refTable != null && refTable.equals(getTable())) {
						if (fkNames.length() > 0) fkNames.append(", "); //$NON-NLS-1$
					  	fkNames.append(fkItem.getName());
					  	targetRefs.add(fkItem.getName());
					}
				}
				
				if (targetRefs.size() > 0) {			
					String confirmMsg = TString.change(RSCPlugin.getString("RSC_NEWTBLWIZARD_PKPAGE_CONFIRMPKTEXT_ERROR_"),"%1", "'" + fkNames.toString ()+ "'"); //$NON-NLS-1$ //$NON-NLS-2$
					// If the user declines, false is returned before either list or the column
					// page changes. If the user accepts, every collected foreign key is removed
					// before the key columns change.
					if (!MessageDialog.openQuestion(null, RSCPlugin.getString("RSC_WIZARD_ERRTITLE_UI_"), confirmMsg)) { //$NON-NLS-1$
						return(false);  // Cancel the changes
					}
	
					// Remove referenced fields from current tree:
					for (int i=0; i<fkPage.getChildrenOf(fkPage.treeRoot).size(); i++) {
						FKContentItem fkItem = (FKContentItem) ((TreeItem)fkPage.getChildrenOf(fkPage.treeRoot).elementAt(i)).getData();
						if (targetRefs.indexOf(fkItem.getName()) != -1) {
							fkPage.removeItem(fkItem);
							i--; // Decrement to fill in gap produced by deletion
						}
					}
				}
			}
		}
	
		// Each moved name leaves one list and enters the other, which keeps the two lists
		// disjoint. The same change is copied into the column page's key flags.
		if (add) {
	    	for (int i=0; i<colItems.length; i++) {
	    	  targetList.add(colItems[i]);
			  sourceList.remove(colItems[i]);
			  ((NewTableWizard_ColsPage)getPreviousPage()).addToKey(colItems[i]);
			}
			sourceList.clearSelection();
			// When the first column enters the key and the name is empty, a generated constraint
			// name is filled in. Emptying the key clears the name again.
			if(pkName.getText().length() == 0 && targetList.getList().getItemCount()>0)  //$NON-NLS-1$
			 	pkName.setText(SQLConstraintImpl.generateSystemConstraintName());
		}
		else {
			for ( int i=0; i<colItems.length; i++) {
			  sourceList.add(colItems[i]);
			  targetList.remove(colItems[i]);
			  ((NewTableWizard_ColsPage)getPreviousPage()).removeFromKey(colItems[i]);
			}
			targetList.clearSelection();
			if(targetList.getList().getItemCount() == 0)
				pkName.setText("");  //$NON-NLS-1$
		}
	
		// This runs for both adding and removing. The FK page offers this table as a target only
		// while the key has at least one column.
		updateFKTargetTableList(add);
		return(true);
	}

	/**
	 * Update the target table combo on the FK Tab according to the Primary Key
	 * If PK is defined, then it's not empty. If PK is not defined, then it's
	 * empty.
	 */
	public void updateFKTargetTableList(boolean add){
		NewTableWizard_FKPage fkPage = ((NewTableWizard)getWizard()).getFKPage();
		if(fkPage != null && fkPage.fContentUI != null){
			Combo targetTableCombo = fkPage.fContentUI.targetTable_val  ;
			if(targetTableCombo != null){
				String tableName = fkPage.getTableName(true);
				int index = targetTableCombo.indexOf(tableName);
				if(add){
					// An index of -1 means the table is not in the combo yet, so adding it again
					// never creates a duplicate.
					if (index == -1)
						targetTableCombo.add(tableName);
					}
				else{
					// The table is taken out of the combo only after the last key column is gone.
					if (targetList.getList().getItemCount() < 1){
						if(index != -1)
							targetTableCombo.remove(index);
					}
				}
			}
		}
	}  
	  
}
