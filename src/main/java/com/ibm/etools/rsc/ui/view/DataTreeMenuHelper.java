/*
 * Builds the context menu for a database-model tree and routes key presses and double-clicks to
 * actions. The constructor creates the built-in actions and loads contributed action lists through
 * RSCUtil. fillContextMenu first refreshes every action's enablement through updateActions, then
 * picks one branch from the first selected element and the kind of the whole selection, and
 * appends groups of actions. updateGlobalActions stores the selection that handleKeyPressed later
 * reads to choose a kind-specific delete. Built with a TreeViewer, the helper also owns an SWT
 * Clipboard shared by the copy, cut and paste actions; without one those actions and rename stay
 * null, and dispose releases the clipboard.
 */
package com.ibm.etools.rsc.ui.view;

import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.ui.actions.CopyDataAction;
import com.ibm.etools.rsc.ui.actions.CutDataAction;
import com.ibm.etools.rsc.ui.actions.DeleteDBAResourceAction;
import com.ibm.etools.rsc.ui.actions.ExecuteScriptAction;
import com.ibm.etools.rsc.ui.actions.NewDatabaseAction;
import com.ibm.etools.rsc.ui.actions.NewSchemaAction;
import com.ibm.etools.rsc.ui.actions.NewTableAction;
import com.ibm.etools.rsc.ui.actions.OpenDBAResourceAction;
import com.ibm.etools.rsc.ui.actions.PasteDataAction;
import com.ibm.etools.rsc.ui.actions.RenameDataAction;
import com.ibm.etools.rsc.ui.actions.SetVendorTypeAction;
import com.ibm.etools.rsc.ui.util.RSCUtil;
import com.ibm.etools.sqlmodel.providers.ProvidersPlugin;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;
import com.ibm.etools.sqlmodel.providers.rdbschema.RSCStatementsFolder;
import com.ibm.etools.sqlmodel.providers.rdbschema.SPFolder;
import com.ibm.etools.sqlmodel.providers.rdbschema.UDFFolder;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.emf.edit.provider.ItemProvider;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * This class creates the basic menu structure and the methods to:
 * add actions to sub menus
 */
public class DataTreeMenuHelper {

	public static final String copyright = "(c) Copyright Example Vendor 2000, 2001, 2002."; //$NON-NLS-1$

	//common actions
	private OpenDBAResourceAction fOpenDBAResourceAction;
	private NewDatabaseAction fNewDatabaseAction;
	private NewSchemaAction fNewSchemaAction;
	private NewTableAction fNewTableAction;
	/**
	 * Added by addDataModifyActions and run first by the DEL key, before any kind-specific delete
	 * is tried.
	 */
	private DeleteDBAResourceAction fDeleteDBAResourceAction;
	private SetVendorTypeAction fSetVendorTypeAction;
	private ExecuteScriptAction fExecuteScriptAction;

	/**
	 * The clipboard and rename actions are created only when a viewer was supplied, so every use
	 * of them is guarded by a viewer check or a null check.
	 */
	private CopyDataAction fCopyDataAction;
	private CutDataAction fCutDataAction;
	private PasteDataAction fPasteDataAction;
	private RenameDataAction fRenameDataAction;

	/**
	 * Contributed through RSCUtil; every place that adds or updates these actions checks them for
	 * null first.
	 */
	private Action fExportDataAction;
	private Action fExportScriptAction;

	private Action fGenerateScriptAction;
	
	//statement folder actions
	private Vector QueryFolderActions;
	/**
	 * Entries go into the New cascading submenu of a statements folder, while the plain list is
	 * added straight to the context menu.
	 */
	private Vector QueryFolderActions_New; //new cascading menu in QueryFolderActions
	
	/**
	 * Actions for selected statements; the default and delete query actions are picked from this
	 * list by RSCUtil.
	 */
	private Vector QueryActions;
	//query specific actions
	private Action defaultQueryAction;
	private Action deleteQueryAction;
	
    //view folder actions
	private Vector ViewFolderActions;
	private Vector ViewFolderActions_New; //new cascading menu in ViewFolderActions
	
	private Vector ViewActions;
	//view specific actions
	private Action defaultViewAction;
	/**
	 * Found among the view folder New actions by getNewViewAction and reused in the New submenu of
	 * databases and schemas; null when no entry matches.
	 */
	private Action newViewAction; 

	//stored procedure actions
	private Vector SPFolderActions;
	/**
	 * Besides the stored procedure folder, these are also appended to a schema's New submenu after
	 * a separator.
	 */
	private Vector SPFolderActions_New; //new cascading menu in SPFolderActions
	
	private Vector SPActions;
	//stored procedure specific actions
	private Action defaultSPAction;
	private Action deleteSPAction;
	
	//user defined function folder actions
	private Vector UDFFolderActions;
	/**
	 * Besides the UDF folder, these are also appended to a schema's New submenu after the stored
	 * procedure entries.
	 */
	private Vector UDFFolderActions_New; //new cascading menu in UDFFolderActions
	
	private Vector UDFActions;
	//user defined function specific actions
	private Action defaultUDFAction;
	private Action deleteUDFAction;
	
	//system clipboard
	private Clipboard clipboard = null;
	
	//current viewer
	private TreeViewer viewer;
	
	//current selection
	private IStructuredSelection selection;
	
	/**
	 * Without a viewer there is no clipboard, so the copy, cut, paste and rename actions are never
	 * created.
	 */
	public DataTreeMenuHelper() {
		initAllActions();
	}

	public DataTreeMenuHelper(TreeViewer viewer) { 
		this.viewer = viewer;
		// Created before initAllActions because initLocalActions hands it to the paste, copy and
		// cut actions; it is bound to the tree's display and released in dispose.
		clipboard = new Clipboard(viewer.getTree().getShell().getDisplay());
		initAllActions();
	}

	/**
	 * Fills every action field and list; later methods read the Vector fields without null checks,
	 * so this must have run first.
	 */
	public void initAllActions() {
		 
		// init local actions
		initLocalActions();

		// init contributed actions
		initContributedActions();

	}
	/**
	 * Enablement is refreshed before anything is added, so each added action reflects this
	 * selection. An empty selection or the J2EE data group gets only New Database and returns
	 * early; folders get their actions only for a single selection; statement, view, procedure and
	 * UDF selections use their contributed lists; anything else is handled by the type of the
	 * first element. All branches end with the additions separator.
	 */
	public void fillContextMenu(IMenuManager manager, IStructuredSelection selection) {
		
		// updates actions with selection 
		updateActions(selection);  

		// get the selected object
		Object obj = selection.getFirstElement();

		// These flags come from RSCUtil and describe the whole selection, while the instanceof
		// tests below look only at the first element.
		boolean statementsSelected = RSCUtil.selectionsAreStatements(selection);
		boolean viewsSelected = RSCUtil.selectionsAreViews(selection);
		boolean storedProceduresSelected = RSCUtil.selectionsAreStoredProcedures(selection);
		boolean UDFsSelected = RSCUtil.selectionsAreUDFs(selection);

		// Open is left out for procedures, views and UDFs, which run their own default actions on
		// double-click instead.
		if (!storedProceduresSelected && !UDFsSelected && !viewsSelected) {
			if (obj != null) {
				manager.add(fOpenDBAResourceAction);		
				manager.add(new Separator());			
			}
		}

		// The New submenu is built up front but added to the menu only in branches that put
		// entries into it.
		MenuManager newMenu = new MenuManager(RSCPlugin.getString("DBARESOURCENAVIGATOR_CONTEXTMENU_STR_UI_")); //$NON-NLS-1$

		// The data group is recognised by its class name, so no type from its package is
		// referenced; since this branch returns early it adds the additions separator itself.
		if (obj == null || 
			(obj instanceof ItemProvider && obj.getClass().getName().equals("com.ibm.etools.j2ee.provider.J2EEDataGrp")) ){ //$NON-NLS-1$
			manager.add(newMenu);
			newMenu.add(fNewDatabaseAction);
 
			manager.add(new Separator("additions")); //$NON-NLS-1$
			return; 
		}

		// The Views folder has no type of its own and is recognised by its localized label.
		if (obj instanceof RSCStatementsFolder || obj instanceof SPFolder || obj instanceof UDFFolder
				|| ((obj instanceof ItemProvider) && ((ItemProvider) obj).getText().equals(ProvidersPlugin.getString("SQLModel.providers.Views")))) { //$NON-NLS-1$
			// folders only get their actions for a single selection
			if (selection.size() == 1) {
				if (obj  instanceof RSCStatementsFolder) { 
					// The submenu is added only when it would have entries, so no empty cascade
					// appears.
					if( ! QueryFolderActions_New.isEmpty()){
						manager.add(newMenu);
						for(int i=0;i<QueryFolderActions_New.size();i++){
							newMenu.add((Action)QueryFolderActions_New.elementAt(i));
						}
					}
					
					if( ! QueryFolderActions.isEmpty()){
						for(int i=0;i<QueryFolderActions.size();i++){
							manager.add((Action)QueryFolderActions.elementAt(i));
						}
					}
				}else if (obj  instanceof SPFolder) { 
					if( ! SPFolderActions_New.isEmpty()){
						manager.add(newMenu);
						for(int i=0;i<SPFolderActions_New.size();i++){
							newMenu.add((Action)SPFolderActions_New.elementAt(i));
						}
					}
					if( ! SPFolderActions.isEmpty()){
						for(int i=0;i<SPFolderActions.size();i++){
							manager.add((Action)SPFolderActions.elementAt(i));
						}
					}
				}else if (obj  instanceof UDFFolder) { 
					if( ! UDFFolderActions_New.isEmpty()){
						manager.add(newMenu);
						for(int i=0;i<UDFFolderActions_New.size();i++){
							newMenu.add((Action)UDFFolderActions_New.elementAt(i));
						}
					}
					
					if( ! UDFFolderActions.isEmpty()){
						for(int i=0;i<UDFFolderActions.size();i++){
							manager.add((Action)UDFFolderActions.elementAt(i));
						}
					}
				}else{
					// Reached only for the Views folder, the last alternative of the folder test
					// above.
					if( ! ViewFolderActions_New.isEmpty()){
						manager.add(newMenu);
						for(int i=0;i<ViewFolderActions_New.size();i++){
							newMenu.add((Action)ViewFolderActions_New.elementAt(i));
						}
					}
					
					if( ! ViewFolderActions.isEmpty()){
						for(int i=0;i<ViewFolderActions.size();i++){
							manager.add((Action)ViewFolderActions.elementAt(i));
						}
					} 
				}
				addDataModifyActions(manager);
			}
		}else if (statementsSelected) {
			// add queries from the QueryAction list
			manager.add(new Separator());
			// Delete is held back and added after a separator so it ends the group; when
			// deleteQueryAction is null nothing equals it and the whole list is added here.
			for(int qa=0; qa<QueryActions.size(); qa++){				
				if (!QueryActions.elementAt(qa).equals(deleteQueryAction))
					manager.add((Action) QueryActions.elementAt(qa));
			}	
			manager.add(new Separator());
			if (deleteQueryAction != null) manager.add(deleteQueryAction);
			// Rename exists only when a viewer was supplied.
			if (viewer!=null) {
				manager.add(fRenameDataAction);
			}
		}else if (viewsSelected) {
			//add default action first
			manager.add(new Separator());
			// Example: ViewActions [A, D, B] with D as default gives defaultIndex 1 and the items
			// separator, D, separator, A, B. If several entries equal the default the last index
			// wins; with no match every entry goes into the second group.
			int defaultIndex = -1;
			for(int qa=0; qa<ViewActions.size(); qa++){		
				if (ViewActions.elementAt(qa).equals(defaultViewAction))
					defaultIndex = qa;
			}				
			if (defaultIndex != -1) manager.add((Action) ViewActions.elementAt(defaultIndex));
			//add the other view actions from the list
			manager.add(new Separator());
			for(int qa=0; qa<ViewActions.size(); qa++){				
				if (qa != defaultIndex)
					manager.add((Action) ViewActions.elementAt(qa));
			}
			
			if (fGenerateScriptAction != null) manager.add(fGenerateScriptAction);
			if (fExportDataAction != null) manager.add(fExportDataAction);																	
			addDataModifyActions(manager);
		}else if (storedProceduresSelected) {
			// add actions from the SP list
			manager.add(new Separator());
			// Procedures have no default or delete pulled out; the list is added in its own order.
			for(int qa=0; qa<SPActions.size(); qa++){				
				manager.add((Action) SPActions.elementAt(qa));
			}

			// Copy, cut and paste are added directly rather than through addDataModifyActions, so
			// the generic delete action is not offered for procedures.
			if (viewer!=null) {
				manager.add(new Separator());
				manager.add(fCopyDataAction);
				manager.add(fCutDataAction);
				manager.add(fPasteDataAction);
				if (fRenameDataAction != null) {
					manager.add(fRenameDataAction);
				}
			}			
		}else if (UDFsSelected) {
			// add actions from the UDF list
			manager.add(new Separator());
			// Handled like procedures: the whole list, then the clipboard actions and rename
			// without the generic delete.
			for(int qa=0; qa<UDFActions.size(); qa++){				
				manager.add((Action) UDFActions.elementAt(qa));
			}

			if (viewer!=null) {
				manager.add(new Separator());
				manager.add(fCopyDataAction);
				manager.add(fCutDataAction);
				manager.add(fPasteDataAction);
				if (fRenameDataAction != null) {
					manager.add(fRenameDataAction);
				}
			}			
		}else{
			// A non-file resource gets only New Database in its submenu.
			if(		(obj instanceof RSCResource) 
					&& (((RSCResource)obj).getResource().getType() != IResource.FILE)
					|| obj == null
			){
				manager.add(newMenu);
				newMenu.add(fNewDatabaseAction);
			}else if( (obj instanceof RDBDatabase) ){
				manager.add(newMenu);
				// A database that allows schemas offers only New Schema; otherwise tables and, if
				// contributed, views are created directly under it.
				if(			((RDBDatabase)obj).allowSchemas()){
					newMenu.add(fNewSchemaAction); 
				}else{
					newMenu.add(fNewTableAction); 
					if (newViewAction != null) 
						newMenu.add(newViewAction);
				}

				if (fGenerateScriptAction != null) manager.add(fGenerateScriptAction);
				if (fExportDataAction != null) manager.add(fExportDataAction);
						
			}else if( (obj instanceof RDBSchema) ){
				manager.add(newMenu);
				newMenu.add(fNewTableAction);
				if (newViewAction != null) 
					newMenu.add(newViewAction);
				
				if (fGenerateScriptAction != null) manager.add(fGenerateScriptAction);
				if (fExportDataAction != null) manager.add(fExportDataAction);
				
				// Each group of procedure and UDF New actions gets a leading separator only when
				// it has entries.
				if(SPFolderActions_New.size() > 0){
					newMenu.add(new Separator());				
				}
				for(int i=0; i < SPFolderActions_New.size(); i++){
					newMenu.add((Action) SPFolderActions_New.elementAt(i));
				}
				
				if(UDFFolderActions_New.size() > 0){
					newMenu.add(new Separator());				
				}
				for(int i=0; i < UDFFolderActions_New.size(); i++){
					newMenu.add((Action) UDFFolderActions_New.elementAt(i));
				}					
				
			}else if (obj instanceof ItemProvider && ((ItemProvider) obj).getText().equals(
												ProvidersPlugin.getString("SQLModel.providers.Tables"))){ //$NON-NLS-1$
				// The Tables folder is matched by its localized label, like the Views folder
				// above.
				manager.add(newMenu);
				newMenu.add(fNewTableAction);
			}else if ((obj instanceof RDBAbstractTable)) {
				// Tables get only script generation and data export here, plus the data-modify
				// actions added below.
				if (fGenerateScriptAction != null) manager.add(fGenerateScriptAction);
				if (fExportDataAction != null) manager.add(fExportDataAction);								
			}
			// Independent of the chain above: a file resource also gets vendor type, script
			// execution and, if contributed, script export.
			if(
				(obj instanceof RSCResource) 
				&& (((RSCResource)obj).getResource().getType() == IResource.FILE)
			){
				manager.add(new Separator());
				manager.add(fSetVendorTypeAction);
				manager.add(fExecuteScriptAction);
				if (fExportScriptAction != null) manager.add(fExportScriptAction);
			}
			// Every element reaching this fallback branch gets the data-modify actions, including
			// ones matched by none of the tests above.
			addDataModifyActions(manager);
											
		}

		// Standard group name where other contributions insert their menu items.
		manager.add(new Separator("additions")); //$NON-NLS-1$
	}
	/**
	 * Shared tail for folders, views and the fallback branch: delete is always added, while the
	 * clipboard actions and rename need a viewer.
	 */
	private void addDataModifyActions(IMenuManager manager) {
		manager.add(new Separator());
		if (viewer!=null) {
			manager.add(fCopyDataAction);
			manager.add(fCutDataAction);
			manager.add(fPasteDataAction);
		}
		manager.add(fDeleteDBAResourceAction);
		if (viewer!=null && fRenameDataAction != null) {
			manager.add(fRenameDataAction);
		}
	}

	/**
	 * Method initLocalActions.
	 */
	private void initLocalActions() {
		// Actions used in both DDL mode and Data mode
		fOpenDBAResourceAction = new OpenDBAResourceAction(viewer);

		fNewDatabaseAction = new NewDatabaseAction();
		fNewSchemaAction = new NewSchemaAction();
		fNewTableAction = new NewTableAction();

		fDeleteDBAResourceAction = new DeleteDBAResourceAction();

		fSetVendorTypeAction = new SetVendorTypeAction();
		fExecuteScriptAction = new ExecuteScriptAction();
		
		// Actions used in Data mode
		if(viewer!=null){
			// These depend on the clipboard made in the viewer constructor and remain null
			// otherwise.
			fPasteDataAction = new PasteDataAction(clipboard);
			fCopyDataAction = new CopyDataAction(clipboard);
			fCutDataAction = new CutDataAction(clipboard);
			fRenameDataAction = new RenameDataAction(viewer);
		}
	}

	/**
	 * Method updateActions.
	 * @param selection
	 */
	public void updateActions(IStructuredSelection selection) {
		// Updates the New actions, the folder lists and the single contributed actions, then hands
		// off to updateGlobalActions for the rest.
		fNewDatabaseAction.selectionChanged(selection);
		fNewSchemaAction.selectionChanged(selection);
		fNewTableAction.selectionChanged(selection);
		
		fSetVendorTypeAction.selectionChanged(selection);

		fExecuteScriptAction.selectionChanged(selection);
		
		if (fRenameDataAction!=null)
			fRenameDataAction.selectionChanged(selection);

		// Each element of the contributed lists is cast to SelectionListenerAction, so an entry of
		// another Action type would throw ClassCastException here.
		for(int i=0; i < QueryFolderActions.size(); i++){
			((SelectionListenerAction)QueryFolderActions.elementAt(i)).selectionChanged(selection);
		}

		for(int i=0; i < ViewFolderActions.size(); i++){
			((SelectionListenerAction)ViewFolderActions.elementAt(i)).selectionChanged(selection);
		}

		for(int i=0; i < SPFolderActions.size(); i++){
			((SelectionListenerAction)SPFolderActions.elementAt(i)).selectionChanged(selection);
		}

		for(int i=0; i < UDFFolderActions.size(); i++){
			((SelectionListenerAction)UDFFolderActions.elementAt(i)).selectionChanged(selection);
		}

		for(int i=0; i < QueryFolderActions_New.size(); i++){
			((SelectionListenerAction)QueryFolderActions_New.elementAt(i)).selectionChanged(selection);
		}

		for(int i=0; i < ViewFolderActions_New.size(); i++){
			((SelectionListenerAction)ViewFolderActions_New.elementAt(i)).selectionChanged(selection);
		}

		for(int i=0; i < SPFolderActions_New.size(); i++){
			((SelectionListenerAction)SPFolderActions_New.elementAt(i)).selectionChanged(selection);
		}

		for(int i=0; i < UDFFolderActions_New.size(); i++){
			((SelectionListenerAction)UDFFolderActions_New.elementAt(i)).selectionChanged(selection);
		}
		// The single contributed and default or delete actions are cast the same way, after a null
		// check.
		if (fGenerateScriptAction != null)
			((SelectionListenerAction)fGenerateScriptAction).selectionChanged(selection);
		if (fExportDataAction != null)
			((SelectionListenerAction)fExportDataAction).selectionChanged(selection);
		if (fExportScriptAction != null)
			((SelectionListenerAction)fExportScriptAction).selectionChanged(selection);
			
		if (defaultQueryAction!=null)
			((SelectionListenerAction)defaultQueryAction).selectionChanged(selection);
			
		if (defaultViewAction!=null)
			((SelectionListenerAction)defaultViewAction).selectionChanged(selection);
			
		if (defaultSPAction!=null)
			((SelectionListenerAction)defaultSPAction).selectionChanged(selection);
			
		if (defaultUDFAction!=null)
			((SelectionListenerAction)defaultUDFAction).selectionChanged(selection);

		if (deleteQueryAction!=null)
			((SelectionListenerAction)deleteQueryAction).selectionChanged(selection);
			
		if (deleteSPAction!=null)
			((SelectionListenerAction)deleteSPAction).selectionChanged(selection);
			
		if (deleteUDFAction!=null)
			((SelectionListenerAction)deleteUDFAction).selectionChanged(selection);
	
		// Runs last so the stored selection and the shared actions match what was just updated.
		updateGlobalActions(selection);
	}

	/**
	 * Can be called alone to refresh open, delete, the clipboard actions, rename and the per-kind
	 * item lists without touching the New actions; it stores the selection that handleKeyPressed
	 * reads later.
	 */
	public void updateGlobalActions(IStructuredSelection selection) {
		this.selection = selection;
		fOpenDBAResourceAction.selectionChanged(selection);
		fDeleteDBAResourceAction.selectionChanged(selection);
		// The clipboard and rename actions exist only with a viewer.
		if (viewer!=null){
			fCopyDataAction.selectionChanged(selection);
			fCutDataAction.selectionChanged(selection);
			fPasteDataAction.selectionChanged(selection);
			fRenameDataAction.selectionChanged(selection);
		}
		
		for(int i=0; i<QueryActions.size(); i++){
			((SelectionListenerAction)QueryActions.elementAt(i)).selectionChanged(selection);
		}	

		for(int i=0; i<ViewActions.size(); i++){
			((SelectionListenerAction)ViewActions.elementAt(i)).selectionChanged(selection);
		}	

		for(int i=0; i<SPActions.size(); i++){
			((SelectionListenerAction)SPActions.elementAt(i)).selectionChanged(selection);
		}	

		for(int i=0; i<UDFActions.size(); i++){
			((SelectionListenerAction)UDFActions.elementAt(i)).selectionChanged(selection);
		}	
	}

	private void initContributedActions() {
		// initialize the generate script action
		initDDLGenAction();
		// initialize the export script actions
		initDataExportActions();
		// initialize the query actions
		initQueryActions();
		// initialize the view actions
		initViewActions();
		// initialize the stored procedure actions
		initSPActions();
		// initialize the UDF actions
		initUDFActions();
	}

	private void initDDLGenAction() {
		// Every use of this field checks it for null first.
		fGenerateScriptAction = RSCUtil.getContributedDDLGenAction();
	} 

	/**
	 * Method initDataExportActions.
	 */
	private void initDataExportActions() {
		// Both export actions come from the same lookup, told apart by the key passed in.
		fExportDataAction = RSCUtil.getContributedExportAction("exportdata"); //$NON-NLS-1$
		fExportScriptAction = RSCUtil.getContributedExportAction("exportscript"); //$NON-NLS-1$
	}
	/**
	 * Method initQueryActions.
	 */
	private void initQueryActions() {
		// Each list is looked up by an extension key plus the mode string; the .New keys fill the
		// New cascading submenus.
		QueryFolderActions = RSCUtil.getQueryActions("QueryFolderAction", "datadef"); //$NON-NLS-1$ //$NON-NLS-2$
		QueryFolderActions_New = RSCUtil.getQueryActions("QueryFolderAction.New", "datadef"); //$NON-NLS-1$ //$NON-NLS-2$
		
		QueryActions = RSCUtil.getQueryActions("QueryAction", "datadef");	 //$NON-NLS-1$ //$NON-NLS-2$
		
		// fillContextMenu compares QueryActions entries against deleteQueryAction by equality to
		// move it to the end of the menu.
		defaultQueryAction = RSCUtil.getDefaultQueryAction(QueryActions);	
		
		deleteQueryAction = RSCUtil.getDeleteQueryAction(QueryActions);
	}

	/**
	 * Method initViewActions.
	 */
	private void initViewActions() {
		ViewFolderActions = RSCUtil.getViewActions("ViewFolderAction", "datadef"); //$NON-NLS-1$ //$NON-NLS-2$
		ViewFolderActions_New = RSCUtil.getViewActions("ViewFolderAction.New", "datadef"); //$NON-NLS-1$ //$NON-NLS-2$
		
		ViewActions = RSCUtil.getViewActions("ViewAction", "datadef");	 //$NON-NLS-1$ //$NON-NLS-2$
		
		defaultViewAction = RSCUtil.getDefaultViewAction(ViewActions);
	
		// Must follow the loading of ViewFolderActions_New, the list searched.
		newViewAction = getNewViewAction(ViewFolderActions_New);
	}

	/**
	 * Actions are matched by the class name of their target, so no type from that package is
	 * referenced here. The first match is returned.
	 */
	private Action getNewViewAction(Vector viewActions) {
		Iterator iterator = viewActions.iterator();
		while (iterator.hasNext()) {
			Action action = (Action) iterator.next();
			if (action.toString().equals("com.ibm.etools.viewbuilder.actions.NewViewAction")) //$NON-NLS-1$
				return action;
		}
		return null;
	}

	/**
	 * Method initSPActions.
	 */
	private void initSPActions() {
		SPFolderActions = RSCUtil.getSPActions("SPFolderAction", "datadef"); //$NON-NLS-1$ //$NON-NLS-2$
		SPFolderActions_New = RSCUtil.getSPActions("SPFolderAction.New", "datadef"); //$NON-NLS-1$ //$NON-NLS-2$
		
		SPActions = RSCUtil.getSPActions("SPAction", "datadef");	 //$NON-NLS-1$ //$NON-NLS-2$
		
		// The default action serves double-click and the delete action the DEL key for procedure
		// selections.
		defaultSPAction = RSCUtil.getDefaultSPAction(SPActions);
		
		deleteSPAction = RSCUtil.getDeleteSPAction(SPActions);
	}

	/**
	 * Method initUDFActions.
	 */
	private void initUDFActions() {
		UDFFolderActions = RSCUtil.getUDFActions("UDFFolderAction", "datadef"); //$NON-NLS-1$ //$NON-NLS-2$
		UDFFolderActions_New = RSCUtil.getUDFActions("UDFFolderAction.New", "datadef"); //$NON-NLS-1$ //$NON-NLS-2$
		
		UDFActions = RSCUtil.getUDFActions("UDFAction", "datadef");	 //$NON-NLS-1$ //$NON-NLS-2$
		
		// The delete action serves the DEL key and the default action double-click for UDF
		// selections.
		deleteUDFAction = RSCUtil.getDeleteUDFAction(UDFActions);
		
		defaultUDFAction = RSCUtil.getDefaultUDFAction(UDFActions);
		
	}

	/**
	 * Character 127 (DEL) or F2 with no modifier keys pressed. For DEL the generic delete action
	 * wins when enabled. Otherwise the kind-specific delete action is chosen from the selection
	 * stored by updateGlobalActions. F2 runs the rename action. This returns true only when a
	 * delete action ran, so the caller can still handle the key otherwise.
	 */
	public boolean handleKeyPressed(KeyEvent keyEvent) {
		if(		(keyEvent.character == SWT.DEL || keyEvent.keyCode==SWT.F2)
				&& keyEvent.stateMask == 0
		){
			if (keyEvent.character == SWT.DEL && fDeleteDBAResourceAction.isEnabled()) {
				fDeleteDBAResourceAction.run();
				return true;
				
			} else if (keyEvent.keyCode==SWT.F2 && keyEvent.stateMask==0) {
				if (fRenameDataAction != null && fRenameDataAction.isEnabled()) {
					fRenameDataAction.run();
				}
			} else if (selection != null) {
				// Kinds are tried in the order statements, procedures, UDFs; the first kind that
				// matches and has a delete action runs, and views have no delete for the key.
				if (RSCUtil.selectionsAreStatements(selection) && deleteQueryAction != null) {
					deleteQueryAction.run();
					return true;
				}
				if (RSCUtil.selectionsAreStoredProcedures(selection) && deleteSPAction != null) {
					deleteSPAction.run();
					return true;
				}
				if (RSCUtil.selectionsAreUDFs(selection) && deleteUDFAction != null) {
					deleteUDFAction.run();
					return true;
				}
			}
		}	
		return false;			 
	}

	/**
	 * Tries in order: the open action if enabled, the default action for a selection of
	 * statements, views, procedures or UDFs, and finally toggling expansion of the first element;
	 * false only when none applies. The open action's enablement comes from the last
	 * updateGlobalActions call, while the kind tests use this event's selection and the viewer
	 * passed in.
	 */
	public boolean handleDoubleClick(TreeViewer viewer, DoubleClickEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();

		if (fOpenDBAResourceAction.isEnabled()) {
			fOpenDBAResourceAction.run();
			return true;

		} else {
			Object obj = selection.getFirstElement();
			
			// Only the query default is checked for enablement; the view, procedure and UDF
			// defaults run whenever they exist.
			if (RSCUtil.selectionsAreStatements(selection) && defaultQueryAction != null && defaultQueryAction.isEnabled()) {
				defaultQueryAction.run();
				return true;
			}
			if (RSCUtil.selectionsAreViews(selection) && defaultViewAction != null) {
				defaultViewAction.run();
				return true;
			}
			if (RSCUtil.selectionsAreStoredProcedures(selection) && defaultSPAction != null) {
				defaultSPAction.run();
				return true;
			}
			if (RSCUtil.selectionsAreUDFs(selection) && defaultUDFAction != null) {
				defaultUDFAction.run();
				return true;
			}
			// toggle expandable state
			if (viewer.isExpandable(obj)) {
				viewer.setExpandedState(obj, ! viewer.getExpandedState(obj));
				return true;
			}
		}
		
		return false;
	}
	
	public DeleteDBAResourceAction getDeleteAction() {
		return fDeleteDBAResourceAction;
	}
	
	/**
	 * The copy, cut, paste and rename getters return null when the helper was built without a
	 * viewer.
	 */
	public CopyDataAction getCopyAction() {
		return fCopyDataAction;
	}
	
	public CutDataAction getCutAction() {
		return fCutDataAction;
	}
	
	public PasteDataAction getPasteAction() {
		return fPasteDataAction;
	}
	
	public RenameDataAction getRenameAction() {
		return fRenameDataAction;
	}

	/**
	 * The clipboard is null only after the no-argument constructor, which never creates one.
	 */
	public void dispose() {
		// Dispose of the clipboard even if it wasn't used
		if (clipboard != null) {
			clipboard.dispose();
		}
	}
}
