/*
 * Builds and drives the SWT panel where a foreign key of a table being defined in a wizard is
 * edited: a name field, on-delete and on-update combos, a target-table combo with a browse button,
 * and two column lists with four move buttons between them. displayItem loads the constraint of
 * the selected item into the widgets. The listeners move columns, resolve the target table and
 * re-run validateFK to set the page's completion. saveToItem writes the name, member columns,
 * target key and actions back to the constraint. The page's column list (colList) and the resolved
 * target table (refTable) are the state shared by the listeners, validateFK and saveToItem.
 */
package com.ibm.etools.rsc.ui.wizards.utilities;

import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBCommonTable;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBNamedGroup;
import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLConstraint;
import com.ibm.etools.rdbschema.impl.SQLConstraintImpl;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.CList;
import com.ibm.etools.rsc.core.ui.util.GridUtil;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.util.DBASelectionDialog;
import com.ibm.etools.rsc.ui.wizards.NewTableWizard_FKPage;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.emf.common.util.EList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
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

/**
 * Panel for the foreign key of the current item; its container stays hidden until displayItem
 * shows a real item.
 */
public class FKContentUI extends FKContentUIBase {
    public static final String copyright = "(c) Copyright Example Corporation 2000, 2001, 2002.";
    /**
     * Reused as the layout data for both lists and for each button in turn; every widget gets a
     * freshly created instance.
     */
    GridData spec;
    Group groupWidget;
    
    /**
     * Placed at index 0 of every enabled action combo; selecting it means "no action", and
     * saveToItem turns its trimmed, empty text into a null action.
     */
    private String blankEntry = " ";
    private org.eclipse.swt.widgets.Label fkName;
    public org.eclipse.swt.widgets.Text fkName_val;
    private org.eclipse.swt.widgets.Label onDelete;
    private org.eclipse.swt.widgets.Combo onDelete_val;
    private org.eclipse.swt.widgets.Label onUpdate;
    private org.eclipse.swt.widgets.Combo onUpdate_val;
    private org.eclipse.swt.widgets.Label targetTable;
    /**
     * Lists the qualified names of tables that may be referenced; ComboFocusListener adds or
     * removes the new table's own name here.
     */
    public org.eclipse.swt.widgets.Combo targetTable_val;
    private org.eclipse.swt.widgets.Button targetBrowseButton;
    /**
     * Holds the table columns that are not key members; together with targetList it holds each
     * name from colList once after displayItem.
     */
    public CList sourceList;
    /**
     * Holds the foreign key's member columns in order; saveToItem rebuilds the constraint's
     * members in this order, and validateFK compares their count with the target's key.
     */
    public CList targetList;    
    public org.eclipse.swt.widgets.Label targetListLabel;
    public org.eclipse.swt.widgets.Label sourceListLabel;
    public org.eclipse.swt.widgets.Button add, remove, addAll, removeAll;
    
    /**
     * Assigned only inside validateFK, just before the database comparison.
     */
    private RDBDatabase iDB;
    private RDBSchemaFactory iFactory;
    /**
     * The table being created; the displayed target and refTable are compared against it to detect
     * a self reference.
     */
    private RDBTable iTable;
    /**
     * Columns of the table being defined; the constructor replaces this empty vector with the
     * page's list, and resetSourceColumns re-reads it.
     */
    private Vector colList = new Vector();
    /**
     * Resolved target table, set by displayItem, by a combo selection and by the browse dialog;
     * validateFK and saveToItem read it through getRefTable.
     */
    private RDBTable refTable; 

    public FKContentUI( NewTableWizard_FKPage parent ){
	super(parent);
	// Columns and the table are read from the page before any widget is built, so the lists and
	// self-reference checks have data once listeners fire.
	colList = parent.getTableCols();
        // Create a composite which will hold all the widgets in the fk panel 
        RSCCoreUIWidgetFactory factory = parent.getWidgetFactory(); 
	iFactory = RSCPlugin.getRSCPlugin().getRDBSchemaFactory();
	iTable = parent.getTable(); 

	// The container comes from the base class; displayItem toggles its visibility.
	container = factory.createComposite(getPage().getComposite(), SWT.NULL) ;
	GridLayout gridlayout2 = new GridLayout();
	gridlayout2.marginHeight = 0;
        gridlayout2.numColumns = 1;
	container.setLayout(gridlayout2);
	container.setLayoutData( GridUtil.createFill() );
	    
	// create label, text, etc, and place them on the page
	// name label
	Composite composite1 = factory.createComposite(container,SWT.NULL); 
	GridLayout gl1_1 = new GridLayout();
	gl1_1.numColumns = 3;
	gl1_1.marginHeight = 0;
        gl1_1.verticalSpacing = 3;
	composite1.setLayout(gl1_1);
	GridData gd1_1 = new GridData();
	gd1_1.horizontalAlignment = GridData.FILL;
	gd1_1.grabExcessHorizontalSpace = true;
	gd1_1.verticalAlignment = GridData.FILL;
	composite1.setLayoutData(gd1_1);
	    
	fkName = factory.createLabel(composite1, SWT.READ_ONLY); 
	fkName.setText(RSCCoreUIPlugin.getString("CUI_WIZUTILS_FKNAME_LBL_UI_"));                           
	fkName_val = factory.createText(composite1,SWT.BORDER);
	GridData gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd.horizontalSpan = 2;
	fkName_val.setLayoutData(gd);
            	    
	// delete
	onDelete = factory.createLabel(composite1, SWT.READ_ONLY);
	onDelete.setText(RSCCoreUIPlugin.getString("CUI_WIZUTILS_ONDELETE_LBL_UI_")); 
	    
	onDelete_val = factory.createCombo(composite1, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
        gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd.horizontalSpan = 2;
	onDelete_val.setLayoutData(gd);
        // An empty option list from the domain leaves this combo disabled (see fillCombo), and the
        // rest of the class then skips it.
        fillCombo(onDelete_val, getPage().getDatabase().getDomain().getFKOnDeleteOptions());
            
	// update
	onUpdate = factory.createLabel(composite1, SWT.READ_ONLY); 
	onUpdate.setText(RSCCoreUIPlugin.getString("CUI_WIZUTILS_ONUPDATE_LBL_UI_")); 
	    
	onUpdate_val = factory.createCombo(composite1, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
        gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd.horizontalSpan = 2;
	onUpdate_val.setLayoutData(gd);
            
        fillCombo(onUpdate_val, getPage().getDatabase().getDomain().getFKOnUpdateOptions());
	    
	// target table
	targetTable = factory.createLabel(composite1, SWT.READ_ONLY); 
	targetTable.setText(RSCCoreUIPlugin.getString("CUI_WIZUTILS_TARGETTBL_LBL_UI_"));

	targetTable_val = factory.createCombo(composite1, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
	targetTable_val.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    
	// Only tables that already have a primary key are offered.
	fillTargetTableCombo(targetTable_val, getPage().getDatabase());
	targetTable_val.addSelectionListener( new ListSelListener() );
	// The focus listener decides on each focus whether the new table itself is offered as a
	// target.
	targetTable_val.addFocusListener( new ComboFocusListener() );
	    
	targetBrowseButton = factory.createButton(composite1, SWT.PUSH);
	targetBrowseButton.setText(RSCCoreUIPlugin.getString("CUI_BROWSEBTN_UI_"));
	gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	targetBrowseButton.setLayoutData(gd);
	    
	groupWidget = factory.createGroup(container, SWT.SHADOW_ETCHED_IN); 
	groupWidget.setText(RSCCoreUIPlugin.getString("CUI_WIZUTILS_SOURCECOLSGRP_LBL_UI_"));
	GridLayout gl2 = new GridLayout();
	gl2.numColumns = 3;
	gl2.verticalSpacing = 1;
	gl2.marginHeight = 0;
	groupWidget.setLayout(gl2);
	// The group has three columns: source list, a button column and target list.
	groupWidget.setLayoutData(GridUtil.createFill());
	    
	sourceList = new CList( groupWidget, RSCCoreUIPlugin.getString("SORTBTN_STR_UI_") );
	spec = new GridData();
	// give list a default width
	spec.widthHint = 100;
	spec.verticalAlignment = GridData.FILL;
	spec.horizontalAlignment = GridData.FILL;	
	spec.grabExcessVerticalSpace = true;	
	spec.grabExcessHorizontalSpace = true;	
	// Spanning four rows lets the list stretch beside the whole button column.
	spec.verticalSpan = 4;
        sourceList.getList().setLayoutData( spec );	    

	// place the buttons on the second column, in a separate composite
	Composite placeHolder = factory.createComposite(groupWidget,SWT.NULL);
	GridLayout gl2_1 = new GridLayout();
	gl2_1.numColumns = 1;
	gl2_1.marginHeight = 2;
	gl2_1.marginWidth = 2;
	gl2_1.verticalSpacing = 1;
	placeHolder.setLayout(gl2_1);

	add = new Button(placeHolder, SWT.PUSH);
	add.setText(">");
	spec = new GridData();
	spec.horizontalAlignment = GridData.FILL;
	add.setLayoutData(spec);
	    
	remove = new Button(placeHolder, SWT.PUSH);
	remove.setText("<");
	spec = new GridData();
	spec.horizontalAlignment = GridData.FILL;
	remove.setLayoutData(spec);
	    
	addAll = new Button(placeHolder, SWT.PUSH);
	addAll.setText(">>");
	spec = new GridData();
	spec.horizontalAlignment = GridData.FILL;
	addAll.setLayoutData(spec);
	    
	removeAll = new Button(placeHolder, SWT.PUSH);
	removeAll.setText("<<");
	spec = new GridData();
	spec.horizontalAlignment = GridData.FILL;
	removeAll.setLayoutData(spec);
	    
	// Empty filler that takes the spare vertical space, so the four buttons stay at the top of
	// their column.
	Label labelPlaceHolder = new Label(placeHolder, SWT.READ_ONLY);
	labelPlaceHolder.setText("");
	spec = new GridData();
	spec.grabExcessVerticalSpace = true;
	spec.verticalAlignment = GridData.FILL;
	labelPlaceHolder.setLayoutData(spec);

	targetList = new CList( groupWidget, RSCCoreUIPlugin.getString("SORTBTN_STR1_UI_")  );
	spec = new GridData();
	// give list a default width
	spec.widthHint = 100;
	spec.verticalAlignment = GridData.FILL;
	spec.horizontalAlignment = GridData.FILL;	
	spec.grabExcessVerticalSpace = true;	
	spec.grabExcessHorizontalSpace = true;	
	spec.verticalSpan = 4;
        targetList.getList().setLayoutData( spec );	    	   

	// Each button gets its own ButtonListener instance; handleEvent picks the action from
	// event.widget.
	add.addListener( SWT.Selection, new ButtonListener() );
        remove.addListener( SWT.Selection, new ButtonListener() );
        addAll.addListener( SWT.Selection, new ButtonListener() );
        removeAll.addListener( SWT.Selection, new ButtonListener() );

	// The browse button shares the selection listener used by the lists and the combo;
	// widgetSelected tells them apart by widget.
	targetBrowseButton.addSelectionListener( new ListSelListener() );
        fkName_val.addModifyListener( new TextListener() );
	    
	sourceList.getList().addSelectionListener( new ListSelListener() );
        targetList.getList().addSelectionListener( new ListSelListener() );
            
        // need to display an empty page to begin with
        container.setVisible(false);
    }    

    /**
     * Fills the panel from an item: the factory node hides the panel, and any other item is cast
     * to FKContentItem and its constraint is shown.
     */
    public void displayItem( FKContentItemBase item ){
	
	// display the appropriate ui
	if (item instanceof FKContentFactory) { 
	    container.setVisible(false);
	}else{
	    SQLConstraint fk = ((FKContentItem) item).getFKConstraint();
	    if ( fk == null ){
		// A missing constraint only gets the placeholder name; the lists and combos keep their
		// earlier contents.
		fkName_val.setText(RSCPlugin.getString("RSC_WIZUTILS_NONAME_UI_"));
	    }else{
		sourceList.getList().removeAll();
		targetList.getList().removeAll();
		
		// With a reference target the stored table, actions and members are shown; otherwise the
		// branch below resets the panel.
		if ( fk.getReferenceByKey() != null && fk.getReferenceByKey().getTarget() != null  ){
		    RDBReferenceByKey rBKey = fk.getReferenceByKey();
		    RDBTable target = rBKey.getTarget().getTable();
		    
		    // A self reference shows the page's name for the new table, while other targets show
		    // "schema.table" (for schema S and table T, "S.T") or the bare name and are resolved
		    // again by name.
		    if ( target.equals(iTable) ){
			targetTable_val.setText(getPage().getTableName(true));
			setRefTable(target);
		    }else{
			targetTable_val.setText( target.getSchema() == null ? target.getName() : target.getSchema().getName() + "." + target.getName() );
			setRefTable(locateTargetTable());
		    }
		    
		    // update fields on the page			
		    if( onDelete_val.isEnabled() ){
	    		// The stored action is selected only if the combo lists it; otherwise the blank
	    		// entry is selected.
	    		if ( rBKey.hasOnDelete() && onDelete_val.indexOf(rBKey.getOnDelete()) > -1 ){
			    onDelete_val.select(onDelete_val.indexOf(rBKey.getOnDelete()));
        		 } else
			    onDelete_val.select(onDelete_val.indexOf(blankEntry)); 

		    }
		    if( onUpdate_val.isEnabled() ){
	    		if ( rBKey.hasOnUpdate() && onUpdate_val.indexOf(rBKey.getOnUpdate()) > -1 ){
	    		    onUpdate_val.select(onUpdate_val.indexOf(rBKey.getOnUpdate()));
                         }else
			 onUpdate_val.select(onUpdate_val.indexOf(blankEntry)); 
		    }
		    
                    // Each member is matched by name against colList; the first member with no
                    // match clears targetList and the constraint's own member list and stops, so
                    // the key restarts empty.
                    List memberCols = rBKey.getMembers();
	            
	            Iterator it = memberCols.iterator();
	            boolean colFound = true;
	            while ( it.hasNext() ){
	            	RDBColumn col = (RDBColumn) it.next();
	            	colFound = false;
	            	for ( int i = 0; i < colList.size(); i++ ){
	            	    if ( ( (RDBColumn) colList.elementAt(i)).getName().equals(col.getName()) ){
	            		colFound = true;
	            		break;
	            	    }
	            	}
	            	if( colFound ){
	            	    targetList.add( col.getName() );
	    	        }else{
	    	            // a member column no longer exists in the table: drop all members
	    	            targetList.getList().removeAll();
	    	            memberCols.clear();
	    	            break;
	            	}
	            }
	            
	            // Every column not already shown as a member goes to the source list, keeping
	            // colList order.
	            for ( int i = 0; i < colList.size(); i++ ){
	            	if ( !targetList.contains( ( (RDBColumn) colList.elementAt(i)).getName() ) ) {
	        	    sourceList.add( ( (RDBColumn) colList.elementAt(i)).getName() );	            		
	            	}
	            }

		}else{
                    // clear the UI
		    if( onDelete_val.isEnabled() ){
    			// Without a target the actions return to blank, all columns become sources and the
    			// target text is cleared.
    			onDelete_val.select(onDelete_val.indexOf(blankEntry)); 
                    }
		    if( onUpdate_val.isEnabled() ){
    			onUpdate_val.select(onUpdate_val.indexOf(blankEntry)); 
		    }	 

	    	    for ( int i = 0; i < colList.size(); i++ ){
			sourceList.add( ( (RDBColumn) colList.elementAt(i)).getName() );	            		
	    	    }

                    targetTable_val.setText("");

		    // Page completion is recomputed here because the reset changed the lists and the
		    // target.
		    getPage().setPageComplete(validateFK());   		    
		}
		// In SWT, setText fires the modify listener, so TextListener validates again and renames
		// the constraint from this text.
		fkName_val.setText(fk.getName());
	    }
	    container.setVisible(true);
	}
    }
    
    private void fillCombo(Combo combo, EList list){
        // With no options the combo is disabled and gets no blank entry. Every later use checks
        // isEnabled first, so indexOf(blankEntry) only runs on combos that hold it.
        if( list.size() < 1){
            combo.setEnabled(false);
            return;
        }
        Iterator it = list.iterator();
        // Added first so the blank entry is always at index 0 of an enabled combo.
        combo.add(blankEntry);
        while (it.hasNext()){
            combo.add( (String)it.next() );
        }
    }    

    /**
     * Only re-reads the page's columns; the lists change on the next displayItem.
     */
    public void resetSourceColumns(){
	colList = getPage().getTableCols();
    }

    public RDBTable getRefTable(){ 
        return refTable;
    }  
    
    /**
     * Resolves the trimmed combo text through the database's findTable; empty text gives null
     * without a lookup.
     */
    private RDBTable locateTargetTable(){
        if ( targetTable_val.getText().trim().length() > 0 )
            return getPage().getDatabase().findTable( targetTable_val.getText().trim() );
        
        return null;
        
    } 
    
    /**
     * Writes the panel back into an FKContentItem and returns false if the name or the key fails
     * validation; other items are left alone and true is returned.
     */
    public boolean saveToItem( FKContentItemBase item ){
        boolean retval = true;
	if ( item instanceof FKContentItem ){
	    SQLConstraint fk = ((FKContentItem) item).getFKConstraint();
            RDBReferenceByKey rBKey = fk.getReferenceByKey();
            List memberCols = rBKey.getMembers();
	    getPage().setErrorMessage(null);
            // The entered text is first turned into an identifier by the database domain, and that
            // form is what uniqueness is checked against.
            String name = getPage().getDatabase().getDomain().generateIdentifier( fkName_val.getText() );
	    // A unique but blank name gets a system-generated constraint name; the constraint and its
	    // reference then share one name.
	    if  ( item.isNameUniqueAmongPeers( name ) ){
        	if(name.trim().length()==0)
	            rBKey.setName( SQLConstraintImpl.generateSystemConstraintName() );
        	else
        	    rBKey.setName( name );
	        fk.setName( rBKey.getName() );
	    }else{
		// The duplicate message shows the raw text as typed, not the generated identifier.
		String message = TString.change(RSCPlugin.getString("RSC_WIZUTILS_FKDUPL_UI_"), 
                                                             "%1", fkName_val.getText());
		getPage().setErrorMessage(message);
		retval = false;
	    }
	    
	    // Short-circuit: validateFK is skipped once the name has already failed, so the duplicate
	    // message is not overwritten.
	    retval = retval && validateFK();
	    if( retval ){
	        // Members are rebuilt from targetList order; a name with no matching column is
	        // skipped, and a failing add is printed and the loop goes on.
	        memberCols.clear();
	    	for( int i = 0; i < targetList.getList().getItemCount(); i++ ) {
        	    String memberName = (String) targetList.getItem( i );
	            for ( int k = 0; k < colList.size(); k++ ){
                	if ( memberName.equals( ((RDBColumn) colList.elementAt(k)).getName() ) ){
	                    try { 
            		        memberCols.add( (RDBColumn) colList.elementAt(k) );
            		    } catch ( Exception e ){
            			String msg = TString.change(RSCPlugin.getString("RSC_WIZUTILS_FKADDMEM_EXC_"), "%1", e.toString());
            			System.out.println(msg);
    	    		    }
	                    // Only the first column with a matching name is added.
	                    break;
                	}		    	            
	    	    } // inner for
	        } // outer for
	        
	        RDBCommonTable  target =  getRefTable();
		 
	        // a self reference to a table without a primary key yet targets the key defined in the wizard
	        if( target.getPrimaryKey() == null && target.equals(iTable)){
                 	rBKey.setTarget( getPage().getPrimaryKeyObject() );
	        }else{
                   	   // Otherwise the reference points at the target's existing primary key.
                   	   rBKey.setTarget(target.getPrimaryKey());
	        }
	        
	        // An action is stored only when the combo is enabled and not blank; the blank entry "
	        // " trims to empty and becomes null.
	        if ( onDelete_val.isEnabled() && onDelete_val.getText().trim().length() > 0){
	            rBKey.setOnDelete( onDelete_val.getText() );
	        }else{
	            rBKey.setOnDelete( null );
	        }
	        
	        if ( onUpdate_val.isEnabled() && onUpdate_val.getText().trim().length() > 0){
	            rBKey.setOnUpdate( onUpdate_val.getText() );
	        }else{
	            rBKey.setOnUpdate( null );
	        }        
	    }
	    else
	    	return false;
	}           
        // Reached both after a successful save and for items that are not FKContentItem.
        return true;
    }
    
    public void setRefTable( RDBTable theTable ){
        refTable = theTable ;
    }
    
    /**
     * Runs checks in order and stops at the first failure, leaving its message on the page; true
     * means the panel can complete.
     */
    public boolean validateFK(){
	// With no foreign keys on the page, or with the current node having no parent, there is
	// nothing to check.
	if ( getPage().getFKList().length == 0 )
	    return true;
	
	if ( getCurrentItem().getNode().getParentItem() == null ) 
	    return true;
	
	// Clears an earlier message so a passing run leaves no error shown.
	getPage().setErrorMessage(null);

	// Unlike saveToItem, this check uses the trimmed raw text, not the generated identifier.
	if( ! getCurrentItem().isNameUniqueAmongPeers( fkName_val.getText().trim() ) ){
	    String message = TString.change(RSCPlugin.getString("RSC_WIZUTILS_FKDUPL_UI_"), 
                                                    "%1", fkName_val.getText());
	    getPage().setErrorMessage(message);
            return false;
	}

	// The key's name must not equal the primary key name under the domain's identifier comparison.
	if( getPage().getDatabase().getDomain().isEqualIdentifiers(fkName_val.getText().trim(), getPage().getPKName() ) ){
		String message = RSCPlugin.getString("RSC_NEWTBLWIZARD_FKDUP_UI_");
		getPage().setErrorMessage(message);
		return false;
	}
	    	
        String name = fkName_val.getText().trim();
        if( !getPage().getDatabase().getDomain().isValidIdentifier(name)){
		getPage().setErrorMessage(RSCPlugin.getString("RSC_INVALID_IDENTIFIER_UI_"));
		// This branch also marks the page incomplete itself; the others leave that to the caller.
		getPage().setPageComplete(false);
		return false;
	}

 	RDBTable targetTableLive = getRefTable();
                
	// For a self reference the member count must match the primary key columns defined on the
	// page; for example 2 key columns and 1 member gives the message with "2". The database and
	// key checks below are skipped.
	if( ( targetTableLive != null && targetTableLive.equals(iTable)  ) ) {
            int pkColumnNo = getPage().getPKColumnNo();
            if (pkColumnNo != targetList.getList().getItemCount()){
                String str = RSCCoreUIPlugin.getString("CUI_WIZUTILS_FKNRCOLS_UI_");
                str = TString.change(str, "%1", Integer.toString(pkColumnNo));
                getPage().setErrorMessage(str);
                return false;
            }
            return true;
	}
	
	// Both displayed text and a resolved table are needed; text that names no found table fails
	// here.
	if(  targetTable_val.getText().length() == 0 || targetTableLive == null ) {    
	    getPage().setErrorMessage(RSCPlugin.getString("RSC_WIZUTILS_FKNOTARGET_UI_")); 
	    return false;
	}
	
	iDB = getPage().getDatabase();
	
	// the target table must belong to the same database as the source table
	if(iDB.getDataTypeSet().getDomain().intValue() != targetTableLive.getDatabase().getDataTypeSet().getDomain().intValue() ||
		! ( iDB.getName() ).equals( targetTableLive.getDatabase().getName()) ){
	    getPage().setErrorMessage(RSCPlugin.getString("RSC_WIZUTILS_FKINVALIDTARGET_UI_"));
	    return false;
	}
	
	// A target without a primary key cannot be referenced, and its name goes into the message.
	RDBNamedGroup rdbNameGroup = targetTableLive.getPrimaryKey();
	if (null == rdbNameGroup) {
	    String target = targetTableLive.getName();
	    String str = TString.change(RSCPlugin.getString("RSC_WIZUTILS_FKTARGETNOPK_UI_"), "%1", target);
	    getPage().setErrorMessage(str);	
	    return false;
	}
	// Only the number of members is compared with the target key's columns, not their types or
	// order.
	int nr = rdbNameGroup.getMembers().size();
	if (nr != targetList.getList().getItemCount()) {
	    String str = RSCCoreUIPlugin.getString("CUI_WIZUTILS_FKNRCOLS_UI_");
	    str = TString.change(str, "%1", Integer.toString(nr));
	    getPage().setErrorMessage(str);	
	    return false;
	}
        return true; 
    } 

    /**
     * One listener for both lists, the browse button and the target combo; the widget of the event
     * picks the branch.
     */
    class ListSelListener implements SelectionListener{
        public void widgetSelected(SelectionEvent se) {
    		if(se.widget == sourceList.getList() ){
    			// Selecting in one list clears the other, so the move buttons act on one side at a
    			// time.
    			if ( sourceList.getSelectedItem() != null ){
    				targetList.clearSelection();
    			}
    		}else if (se.widget == targetList.getList() ) {
    			if ( targetList.getSelectedItem() != null ){ 
    				sourceList.clearSelection();
    			}
		}
    		else if(se.widget == targetBrowseButton) {
		    handleTargetBrowseButtonPressed();
		    // Validates after the dialog whether or not a table was chosen.
		    FKContentUI.this.getPage().setPageComplete(FKContentUI.this.validateFK());
		}
		else if( se.widget == targetTable_val ) {
		    String name = targetTable_val.getText().trim();
		    if (name.length() > 0 ) {
     	                // A name not found in the database is still accepted if it equals,
     	                // ignoring case, the page's name for the new table; that self reference
     	                // resolves to iTable.
     	                RDBTable table = getPage().getDatabase().findTable(name);
     	    		if ((null != table) || name.equalsIgnoreCase(getPage().getTableName(true))) {
     	    		    if ( null == table ){
     	    			table = iTable;
     	    		    }		
	    		    // The table is stored through the page's content UI; an unknown name leaves
	    		    // refTable unchanged and skips validation.
	    		    getPage().getContentUI().setRefTable(table);
			    FKContentUI.this.getPage().setPageComplete(FKContentUI.this.validateFK());
	    		}
		    }
		}
	    	
        }

        /**
         * Opens a table chooser; the first selected result becomes the target, its qualified name
         * fills the combo and it is stored as the reference table.
         */
        void handleTargetBrowseButtonPressed() {
	    DBASelectionDialog dialog = 
	       new DBASelectionDialog(getPage().getShell(),
	                                RSCCoreUIPlugin.getString("CUI_WIZUTILS_SELTARGET_UI_"),
	                                0,
	                                DBASelectionDialog.TABLE);

	    dialog.open();
	    // A null result leaves the combo and refTable as they were.
	    if (dialog.getResult() != null) {
	        RDBAbstractTable table = (RDBTable) dialog.getResult()[0];
	        targetTable_val.setText (table.getQualifiedName());
	        getPage().getContentUI().setRefTable((RDBTable) dialog.getResult()[0]);
	    }
        }

        /**
         * A double-click moves the single selected item to the other list, then validates.
         */
        public void widgetDefaultSelected(SelectionEvent se) {
            
            if(se.widget == sourceList.getList()){ 
                Object item = sourceList.getSelectedItem();
                if( item != null ){
                    sourceList.remove( item );
                    targetList.add( item );
                    sourceList.clearSelection();                
                }
            }else if(se.widget == targetList.getList()){
		Object item = targetList.getSelectedItem();
                if( item != null ){
                    targetList.remove( item );
                    sourceList.add( item );
                    targetList.clearSelection();
                }
	    }
            
            FKContentUI.this.getPage().setPageComplete(FKContentUI.this.validateFK());    
	}
    };
	    
    /**
     * Moves names between the lists: add and remove move the selection, addAll and removeAll move
     * everything, and each branch ends by revalidating page completion.
     */
    class ButtonListener implements Listener{
        public void handleEvent( Event event ) {
            
	    if (event.widget == add){
    		String[] list = sourceList.getSelectedItems(); 
    		for( int k = 0; k < list.length; k++ ){
    		    targetList.add( list[k] );
    		    sourceList.remove( list[k] );
    		}
        	sourceList.clearSelection();
		FKContentUI.this.getPage().setPageComplete(FKContentUI.this.validateFK());
            } else if (event.widget == addAll){
        	// Items are copied by index and only removed afterwards in one call, since removing
        	// inside the loop would shift the indices and skip items.
        	for( int k = 0; k < sourceList.getList().getItemCount(); k++ ) {
            	    Object item = sourceList.getItem( k );
		    targetList.add( item );
	    	}
	    	sourceList.getList().removeAll();
		FKContentUI.this.getPage().setPageComplete(FKContentUI.this.validateFK());	    	
    	    } else if ( event.widget == remove ){
    		String[] list = targetList.getSelectedItems(); 
    		for( int k = 0; k < list.length; k++ ){
		    sourceList.add( list[k] );
		    targetList.remove( list[k] );
	    	}
                targetList.clearSelection();
		FKContentUI.this.getPage().setPageComplete(FKContentUI.this.validateFK());	    	
    	    } else if (event.widget == removeAll ){
        	for( int k = 0; k < targetList.getList().getItemCount(); k++ ) {
            	    Object item = targetList.getItem( k );
	    	    sourceList.add( item );
	    	}
	    	targetList.getList().removeAll();
		FKContentUI.this.getPage().setPageComplete(FKContentUI.this.validateFK());	    	
    	    }
    	}
    }; 
    
    /**
     * On each edit of the name, validates, then renames the current constraint to the domain
     * identifier of the text and calls updateName on the item.
     */
    class TextListener implements ModifyListener{
        public void modifyText(ModifyEvent mo) {
	    if( mo.widget == fkName_val ) {
		 FKContentUI.this.getPage().setPageComplete(FKContentUI.this.validateFK());
		( (FKContentItem) FKContentUI.this.getCurrentItem()).getFKConstraint().setName(FKContentUI.this.getPage().getDatabase().getDomain().generateIdentifier(FKContentUI.this.fkName_val.getText()));
                FKContentUI.this.getCurrentItem().updateName();
	    }
	}
    };

    /**
     * Offers every RDBTable of the database that has a primary key and a non-empty name; other
     * abstract tables are skipped.
     */
    private void fillTargetTableCombo(Combo combo, RDBDatabase db){
        // Retrieve all the tables from every table group
        List tableGroup = db.getTableGroup();
    	
    	for (int ii=0; ii < tableGroup.size(); ii++) {
    		RDBAbstractTable absTable = (RDBAbstractTable)tableGroup.get(ii);
    		if (absTable instanceof RDBTable) {
    			RDBTable rdbTable = (RDBTable)absTable;
    			// only tables with a primary key and a name can be targets
    	        if (  rdbTable.getPrimaryKey() != null && rdbTable.getName() != null && rdbTable.getName().length() >= 1 ) {
    	        	combo.add(absTable.getQualifiedName());
    	        }
    
    		}
    	
    	}
         
    }
    
    /**
     * Nothing happens on focus loss; focus gain adjusts whether the new table is listed.
     */
    class ComboFocusListener implements FocusListener{
        public void focusLost(FocusEvent fe){

        }

        public void focusGained(FocusEvent fe) {
            if( fe.widget == targetTable_val ) {
        	String tabName = getPage().getTableName(true);
        	// A non-empty primary key name lets the new table be its own target, so its name is
        	// added once; without one the name is removed again.
        	String pkName = getPage().getPKName().trim();
        	int index = targetTable_val.indexOf( tabName );
        	if (pkName != null && pkName.length() > 0) {
        	    if ( index == -1 ) {
            		targetTable_val.add( tabName );
        	    }
        	}else{
        	    if ( index != -1 ) {
            		targetTable_val.remove( index );
        	    }
        	}
            } 
        }
    };

}
