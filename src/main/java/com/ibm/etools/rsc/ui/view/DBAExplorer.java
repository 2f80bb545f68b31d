/*
 * Provides a workbench view that shows database connections and their contents in a multi-select
 * tree, fed by a shared catalog root. The constructor loads contributed stored-procedure,
 * user-defined-function and script-generation actions before any widget exists. createPartControl
 * then builds the viewer, its composed item-provider factory, the label and content providers, two
 * filters, the context menu, the built-in actions and the listeners. Each selection change passes
 * the selection to the actions through updateActions. The context menu calls updateActions again,
 * then picks its items by the type of the first selected element. Preference changes reach the
 * tree through filtersChanged, which rebuilds the filter style and refreshes the tree.
 */
package com.ibm.etools.rsc.ui.view;

import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.SQLPrimitives;
import com.ibm.etools.rdbschema.impl.SQLPrimitivesImpl;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.actions.ImportToFolderAction;
import com.ibm.etools.rsc.core.ui.help.ControlContextComputer;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.core.ui.view.DataTreeFilter;
import com.ibm.etools.rsc.ui.actions.DBServerFilterAction;
import com.ibm.etools.rsc.ui.actions.DeleteConnectionAction;
import com.ibm.etools.rsc.ui.actions.DisconnectAction;
import com.ibm.etools.rsc.ui.actions.EditConnectionFilterAction;
import com.ibm.etools.rsc.ui.actions.NewConnectionAction;
import com.ibm.etools.rsc.ui.actions.ReconnectAction;
import com.ibm.etools.rsc.ui.actions.RefreshConnectionAction;
import com.ibm.etools.rsc.ui.actions.SampleContentsAction;
import com.ibm.etools.rsc.ui.filters.DataPreferenceHelper;
import com.ibm.etools.rsc.ui.util.RSCUtil;
import com.ibm.etools.sqlmodel.providers.DataTreeDragSourceAdapter;
import com.ibm.etools.sqlmodel.providers.DataTreeDragSourceListener;
import com.ibm.etools.sqlmodel.providers.RDBAbstractTableDragSourceListener;
import com.ibm.etools.sqlmodel.providers.RDBConnectionDragSourceListener;
import com.ibm.etools.sqlmodel.providers.RDBDatabaseDragSourceListener;
import com.ibm.etools.sqlmodel.providers.RDBSchemaDragSourceListener;
import com.ibm.etools.sqlmodel.providers.RLRoutineDragSourceListener;
import com.ibm.etools.sqlmodel.providers.misc.RSCCatalogRoot;
import com.ibm.etools.sqlmodel.providers.rdbschema.DBAExplorerRDBSchemaItemProviderAdapterFactory;
import com.ibm.etools.sqlmodel.providers.rdbschema.RSCStatementsFolder;
import com.ibm.etools.sqlmodel.providers.rdbschema.SPFolder;
import com.ibm.etools.sqlmodel.providers.rdbschema.UDFFolder;
import com.ibm.etools.sqlmodel.providers.rlogic.RLogicItemProviderAdapterFactory;
import com.ibm.etools.sqlmodel.providers.sqlquery.SQLQueryItemProviderAdapterFactory;

import java.util.Vector;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.part.ViewPart;

public class DBAExplorer extends ViewPart implements ISetSelectionTarget {
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	/**
	 * Created in createPartControl and null before then; getShell reads it, so makeActions can
	 * only run after the tree exists.
	 */
	private TreeViewer fViewer;
	/**
	 * Composes the schema, routine and query item-provider factories. The label provider, the
	 * content provider and the catalog root all dispatch through it, and dispose releases it.
	 */
	private ComposedAdapterFactory adapterFactory = null;
	private AdapterFactoryLabelProvider labelProvider = null;
	private AdapterFactoryContentProvider contentProvider = null;
	/**
	 * Hides statements folders; see ExplorerViewFilter.
	 */
	private ViewerFilter fViewerFilter;
	/**
	 * Configured from preferences by updateFilter and added to the viewer before the input is set.
	 */
	private DataTreeFilter dataTreeFilter;
	/**
	 * Obtained through RSCCatalogRoot.instance() and handed this view's factory before it becomes
	 * the tree input.
	 */
	private RSCCatalogRoot root;
	/**
	 * Contributed action lists filled in the constructor through RSCUtil. The *_New lists go into
	 * a submenu and the others go straight into the context menu. Each element is cast to Action
	 * when shown and to SelectionListenerAction in updateActions, so it must be both.
	 */
	private Vector SPFolderActions;
	private Vector SPFolderActions_New;
	private Vector SPActions;
	/**
	 * Chosen by RSCUtil from SPActions and run on a double-click over stored procedures; when it
	 * is null, the double-click does nothing for them.
	 */
	private Action defaultSPAction;
	private Vector UDFFolderActions;
	private Vector UDFFolderActions_New;
	private Vector UDFActions;
	private Action defaultUDFAction;
	/**
	 * Contributed script action, which may be null, so every use checks it first.
	 */
	private Action fGenerateScriptAction;

	/**
	 * Built-in actions created by makeActions; they are null until createPartControl has run, so
	 * updateActions and fillContextMenu depend on that order.
	 */
	ReconnectAction fReconnectAction;
	NewConnectionAction fNewConnectionAction;
	ImportToFolderAction fImportToFolderAction;
	EditConnectionFilterAction fEditConnectionFilterAction;
	DeleteConnectionAction fDeleteConnectionAction;
	RefreshConnectionAction fRefreshConnectionAction;
	SampleContentsAction fSampleContentsAction;

	DisconnectAction fDisconnectAction;
	/**
	 * Placed in the view's pull-down menu by fillLocalToolBar.
	 */
	DBServerFilterAction filterAction;

	public DBAExplorer() {
		// Loading contributed actions here means the lists exist before any selection event
		// reaches updateActions.
		initContributedActions();
	}

	public void createPartControl(Composite parent) {
		// SWT.MULTI allows several selected elements, which the status-line message and the
		// whole-selection stored-procedure and UDF checks account for.
		Tree tree = new Tree(parent, SWT.MULTI);
		fViewer = new TreeViewer(tree);
		// Add context help
		WorkbenchHelp.setHelp(tree, new ControlContextComputer(tree,
				"com.ibm.etools.rsc.view0002"));
		
		// Runs after fViewer is assigned because the drag adapter registers the viewer itself.
		initDragAndDrop(parent);

		// The schema factory is the base, and the routine and query factories are added to it so
		// one factory can supply providers for every kind of element in the tree.
		adapterFactory = new ComposedAdapterFactory(
				new DBAExplorerRDBSchemaItemProviderAdapterFactory());
		adapterFactory.addAdapterFactory(new RLogicItemProviderAdapterFactory());
		adapterFactory
				.addAdapterFactory(new SQLQueryItemProviderAdapterFactory());
		labelProvider = new RDBConnectionLabelProvider(this, adapterFactory);
		fViewer.setLabelProvider(labelProvider);
		contentProvider = new AdapterFactoryContentProvider(adapterFactory);
		fViewer.setContentProvider(contentProvider);
		root = RSCCatalogRoot.instance();
		root.setAdapterFactory(adapterFactory);
		fViewerFilter = new ExplorerViewFilter();
		dataTreeFilter = new DataTreeFilter();
		// The style is computed before the filter is added and before setInput, so the first
		// population of the tree is already filtered.
		initDataTreeFilter();
		fViewer.addFilter(dataTreeFilter);
		fViewer.addFilter(fViewerFilter);
		// The input is set only after the providers and filters are in place, so the tree's first
		// request for children goes through them.
		fViewer.setInput(root);
		
		
		
		// Create menu manager
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each show and rebuilt by fillContextMenu, so its items follow
		// the current selection.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager mgr) {
				fillContextMenu(mgr);
			}
		});

		// Create menu
		Menu menu = menuMgr.createContextMenu(fViewer.getTree());
		fViewer.getTree().setMenu(menu);

		// Register menu for extension.
		getSite().registerContextMenu(menuMgr, fViewer);

		// Make actions
		makeActions();

		// Must follow makeActions because it adds filterAction, which makeActions creates.
		fillLocalToolBar();

		fViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				handleSelectionChanged(event);
			}
		});

		fViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				handleDoubleClick(event);
			}
		});

		fViewer.addHelpListener(new HelpListener() {
			public void helpRequested(HelpEvent event) {
				handleHelp(event);
			}
		});

		fViewer.getControl().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				handleKeyPressed(event);
			}
		});
		
		// Publishes the tree's selection to the workbench, so other parts can react to it.
		getSite().setSelectionProvider(fViewer);
	}

	/**
	 * The catalog root outlives the view, so the item providers the factory attached to its
	 * objects are released here.
	 */
	public void dispose() {
		// Null when createPartControl never ran.
		if (adapterFactory != null) {
			adapterFactory.dispose();
		}
		super.dispose();
	}
	
	protected void initDragAndDrop(Composite parent) {
		// One listener per draggable element kind: connection, database, schema, table and
		// routine.
		DataTreeDragSourceListener[] dragListeners = {
		    new RDBConnectionDragSourceListener(),
		    new RDBDatabaseDragSourceListener(),
		    new RDBSchemaDragSourceListener(),
		    new RDBAbstractTableDragSourceListener(),
		    new RLRoutineDragSourceListener()
		};
		DataTreeDragSourceAdapter.addDragSourceViewer(fViewer, dragListeners);
	}

	
	public void fillContextMenu(IMenuManager manager){
		
//		 Other plug-ins can contribute their actions here
		
		MenuManager newActionsMenu = null;
		
		// Enablement is refreshed before any action is added, because the menu is rebuilt on every
		// show.
		IStructuredSelection sel = (IStructuredSelection)(getResourceViewer().getSelection());
		updateActions(sel);
		
		// Most branches test only the first element. The stored-procedure and UDF branches test
		// the whole selection through RSCUtil.
		Object firstSelObject = sel.getFirstElement();
		
		// New connection is offered whatever is selected, including an empty selection.
		manager.add(fNewConnectionAction);
		
		// A live connection gets import, refresh and disconnect, while a dead one gets reconnect.
		// Both get delete after a separator.
		if (firstSelObject instanceof RDBConnection){
			if ( ((RDBConnection)firstSelObject).isLive() ) {
				manager.add(new Separator());
				manager.add(fImportToFolderAction);
				manager.add(fRefreshConnectionAction);
				manager.add(fDisconnectAction);
			}
			else {
				manager.add(fReconnectAction);
			}
			manager.add(new Separator());
			manager.add(fDeleteConnectionAction);
		}
		else if (firstSelObject instanceof RDBDatabase 
				|| firstSelObject instanceof RDBSchema
				|| firstSelObject instanceof RDBAbstractTable) {
		
			manager.add(new Separator());
			manager.add(fImportToFolderAction);
			if (fGenerateScriptAction != null)
				manager.add(fGenerateScriptAction);
			
			// Sample contents is offered only when the first element is a table or view type.
			if (firstSelObject instanceof RDBAbstractTable) {
		        manager.add(new Separator());
				manager.add(fSampleContentsAction);
			}
		}
		
		else if (firstSelObject instanceof SPFolder || firstSelObject instanceof UDFFolder) {
			// Folder actions appear only for a single selection. With two elements and a folder
			// first, the menu holds just new connection and the additions group.
			if (sel.size() == 1 && firstSelObject != null) {
				if (firstSelObject instanceof SPFolder) {
			
					 
					// The submenu is created only when this list has entries, so an empty submenu
					// never appears.
					if (!SPFolderActions_New.isEmpty()) {
						if (newActionsMenu == null) {
							newActionsMenu = new MenuManager(RSCPlugin.getString("DBARESOURCENAVIGATOR_CONTEXTMENU_STR_UI_")); //$NON-NLS-1$
							manager.add(newActionsMenu);
						}
						for (int index = 0; index < SPFolderActions_New.size(); index++) {
							Action currentAction = (Action) SPFolderActions_New.elementAt(index);
							newActionsMenu.add(currentAction);
						}
					}
						
					if (!SPFolderActions.isEmpty()) {
						for (int index = 0; index < SPFolderActions.size(); index++) {
							Action currentAction = (Action) SPFolderActions.elementAt(index);
							manager.add(currentAction);
						}
					}
				} else if (firstSelObject instanceof UDFFolder) {
					
					
					if (!UDFFolderActions_New.isEmpty()) {
						if (newActionsMenu == null) {
							newActionsMenu = new MenuManager(RSCPlugin.getString("DBARESOURCENAVIGATOR_CONTEXTMENU_STR_UI_")); //$NON-NLS-1$
							manager.add(newActionsMenu);
						}
						for (int index = 0; index < UDFFolderActions_New.size(); index++) {
							Action currentAction = (Action) UDFFolderActions_New.elementAt(index);
							newActionsMenu.add(currentAction);
						}
					}
						
					if (!UDFFolderActions.isEmpty()) {
						for (int index = 0; index < UDFFolderActions.size(); index++) {
							Action currentAction = (Action) UDFFolderActions.elementAt(index);
							manager.add(currentAction);
						}
					}
				}
			}
		} else if (RSCUtil.selectionsAreStoredProcedures(sel)) {
			
			manager.add(new Separator());
			manager.add(fImportToFolderAction);
			for (int index = 0; index < SPActions.size(); index++) {
				Action currentAction = (Action) SPActions.elementAt(index);
				manager.add(currentAction);
			}
			
		} else if (RSCUtil.selectionsAreUDFs(sel)) {
			
			manager.add(new Separator());
			manager.add(fImportToFolderAction);
			for (int index = 0; index < UDFActions.size(); index++) {
				Action currentAction = (Action) UDFActions.elementAt(index);
				manager.add(currentAction);
			}
			
		}

		// Marks the group where contributions registered through registerContextMenu are placed;
		// it is added last in every case.
		manager.add(new Separator("additions"));
	}

	
	/**
	 * Adds the filter action to the view menu.
	 */
	protected void fillLocalToolBar() {
		IActionBars actionBars = getViewSite().getActionBars();
		actionBars.getToolBarManager();
		IMenuManager menu = actionBars.getMenuManager();
		// filterAction goes into the view's pull-down menu rather than onto the toolbar.
		menu.add(filterAction);
	}
			
	private void initContributedActions() {
		initDDLGenAction();
		initSPActions();
		initUDFActions();
	}

	private void initDDLGenAction() {
		// May return null; the menu and updateActions both check for that.
		fGenerateScriptAction = RSCUtil.getContributedDDLGenAction();
	}


	private void initSPActions() {
		
		// The plain key gives entries placed directly in the folder's context menu, and the .New
		// key gives the entries placed in the submenu.
		SPFolderActions = RSCUtil.getSPActions("SPFolderAction", "dbserver"); //$NON-NLS-1$ //$NON-NLS-2$
		SPFolderActions_New = RSCUtil.getSPActions("SPFolderAction.New", "dbserver"); //$NON-NLS-1$ //$NON-NLS-2$
		
		SPActions = RSCUtil.getSPActions("SPAction", "dbserver"); //$NON-NLS-1$ //$NON-NLS-2$
		// A null result here disables running anything on a double-click over stored procedures.
		defaultSPAction = RSCUtil.getDefaultSPAction(SPActions);
	}
	
	private void initUDFActions() {
		
		UDFFolderActions = RSCUtil.getUDFActions("UDFFolderAction", "dbserver"); //$NON-NLS-1$ //$NON-NLS-2$
		UDFFolderActions_New = RSCUtil.getUDFActions("UDFFolderAction.New", "dbserver"); //$NON-NLS-1$ //$NON-NLS-2$
		
		UDFActions = RSCUtil.getUDFActions("UDFAction", "dbserver"); //$NON-NLS-1$ //$NON-NLS-2$
		// A null result here disables running anything on a double-click over UDFs.
		defaultUDFAction = RSCUtil.getDefaultUDFAction(UDFActions);
	}

	public TreeViewer getResourceViewer() {
		return fViewer;
	}

	protected String getToolTipText() {
		return RSCPlugin.getString("DBAEXPLORER_TOOLTIP_UI_");  //$NON-NLS-1$
	}
	public Shell getShell() {
		// Reaches through the tree, so it works only after createPartControl.
		return getResourceViewer().getTree().getShell();
	}

	protected void handleDoubleClick(DoubleClickEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();

		Object object = selection.getFirstElement();

		// If a double-click occurs over an expandable element, expand/collapse
		// it.
		if (fViewer.isExpandable(object)) {
			// Expandable elements toggle first: a collapsed schema expands and an expanded one
			// collapses. Only a non-expandable selection falls through to the default routine
			// actions.
			fViewer.setExpandedState(object, !fViewer.getExpandedState(object));
		}
		else if ( RSCUtil.selectionsAreStoredProcedures(selection) && defaultSPAction != null ) {
			defaultSPAction.run();
		}
		else if ( RSCUtil.selectionsAreUDFs(selection) && defaultUDFAction != null ) {
			defaultUDFAction.run();
		} 
	}

	protected void handleHelp(HelpEvent event) {
	}

	void handleKeyPressed(KeyEvent event) {

		// Only a plain Delete counts, because stateMask must be 0; Shift+Delete is ignored. The
		// delete runs only when updateActions has left the action enabled.
		if (event.character == SWT.DEL && event.stateMask == 0) {
			if (fDeleteConnectionAction.isEnabled())
				fDeleteConnectionAction.run();
		}
	}

	protected void handleSelectionChanged(SelectionChangedEvent event) {
		// The status line and the action enablement both follow the new selection.
		updateStatusLine((IStructuredSelection) event.getSelection());
		updateActions((IStructuredSelection) event.getSelection());
	}

	private void updateStatusLine(IStructuredSelection selection) {

		String msg = getStatusLineMessage(selection);
		IActionBars actionBars = getViewSite().getActionBars();
		actionBars.getStatusLineManager().setMessage(msg);
	}

	private String getStatusLineMessage(IStructuredSelection selection) {
		// One element gives the fixed message. Three elements give the many-items message with
		// "%1" replaced by "3". An empty selection gives "", which clears the status line.
		if (selection.size() == 1) {
			return RSCPlugin.getString("DBAResourceNavigator.oneItemSelected"); //$NON-NLS-1$
		}
		if (selection.size() > 1) {
			return TString.change(RSCPlugin.getString("DBAResourceNavigator.manyItemsSelected"), "%1", String.valueOf(selection.size())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return ""; //$NON-NLS-1$
	}

	protected void makeActions() {
		// Called from createPartControl after the tree exists, because getShell reads it.
		Shell shell = getShell();
		fNewConnectionAction = new NewConnectionAction(this, shell);
		fReconnectAction = new ReconnectAction(this, shell, true);
		fRefreshConnectionAction = new RefreshConnectionAction(this);
		fDisconnectAction = new DisconnectAction(shell);
		fImportToFolderAction = new ImportToFolderAction(shell);
		fEditConnectionFilterAction = new EditConnectionFilterAction(this, shell);
		fDeleteConnectionAction = new DeleteConnectionAction(this, shell);
		fSampleContentsAction = new SampleContentsAction();

		filterAction = new DBServerFilterAction(this,shell);

	}

		

	public void selectReveal(ISelection selection) {
		// Passing true scrolls the tree so the selected elements become visible.
		getResourceViewer().setSelection(selection, true);
	}

	public void setFocus() {
		getResourceViewer().getTree().setFocus();
	}
	/**
	 * SelectionListenerAction.selectionChanged recomputes each action's enablement. Contributed
	 * entries are cast, so each must be a SelectionListenerAction.
	 */
	protected void updateActions(IStructuredSelection selection) {

		fNewConnectionAction.selectionChanged(selection);
		fReconnectAction.selectionChanged(selection);
		fRefreshConnectionAction.selectionChanged(selection);
		fDisconnectAction.selectionChanged(selection);
		fImportToFolderAction.selectionChanged(selection);
		fDeleteConnectionAction.selectionChanged(selection);
		fSampleContentsAction.selectionChanged(selection);
		
		for (int index = 0; index < SPActions.size(); index++) {
			((SelectionListenerAction) SPActions.elementAt(index)).selectionChanged(selection);
		}
		
		for (int index = 0; index < SPFolderActions.size(); index++) {
			((SelectionListenerAction) SPFolderActions.elementAt(index)).selectionChanged(selection);
		}
		
		for (int index = 0; index < SPFolderActions_New.size(); index++) {
			((SelectionListenerAction) SPFolderActions_New.elementAt(index)).selectionChanged(selection);
		}

		for (int index = 0; index < UDFActions.size(); index++) {
			((SelectionListenerAction) UDFActions.elementAt(index)).selectionChanged(selection);
		}
		
		for (int index = 0; index < UDFFolderActions.size(); index++) {
			((SelectionListenerAction) UDFFolderActions.elementAt(index)).selectionChanged(selection);
		}
		
		for (int index = 0; index < UDFFolderActions_New.size(); index++) {
			((SelectionListenerAction) UDFFolderActions_New.elementAt(index)).selectionChanged(selection);
		}
		
		// The script action is optional and may be null.
		if (fGenerateScriptAction != null) {
			((SelectionListenerAction) fGenerateScriptAction).selectionChanged(selection);
		}
			
	}
	
	// ----------- Inner Class ------------------------
	static class ExplorerViewFilter extends ViewerFilter {
		public ExplorerViewFilter() {
		}
		
		// this method decides which object should be shown in the tree.
		public boolean select(Viewer viewer, Object parentElement, Object element) 
		{
			// Statements folders are dropped, and every other element passes. dataTreeFilter is
			// applied as well, so an element must pass both filters to appear.
			if (element instanceof RSCStatementsFolder)
				return false;			
			return true;
		}
	}

	public void filtersChanged() {
		// The style is rebuilt from the preferences first, and the refresh then reapplies both
		// filters.
		updateFilter();
		fViewer.refresh();
	}
	
	private void initDataTreeFilter(){
		
		// Shares updateFilter with filtersChanged so the first style and later ones come from the
		// same rules.
		updateFilter();
	}
	
	private  void updateFilter(){
		DataPreferenceHelper preferenceHelper = RSCPlugin.getDataPreferenceHelper();
		// Each enabled preference ORs one bit into style. Routine-language indexes 0 to 3 give
		// 0x200, 0x400, 0x800 and 0x1000, and hidden columns give 0x40. With indexes 0 and 2 on
		// and columns shown, style is 0x200 | 0x800 = 0xA00.
		int style = 0;
		if (preferenceHelper.getRoutineLanguages(0, "dbserver_options"))
			style |= 0x200;
		if (preferenceHelper.getRoutineLanguages(1, "dbserver_options"))
			style |= 0x400;
		if (preferenceHelper.getRoutineLanguages(2, "dbserver_options"))
			style |= 0x800;
		if (preferenceHelper.getRoutineLanguages(3, "dbserver_options"))
			style |= 0x1000;
		if (!preferenceHelper.getShowColumns("dbserver_options"))
			style |= 0x40;
		dataTreeFilter.setStyle(style);
		
		
		// After the style, the custom filter from the preferences is passed to the data tree
		// filter as well.
		dataTreeFilter.addFilter(preferenceHelper.getDBServerCustomFilter());
		
		
	}

	/**
	 * Labels connections with extra detail and defers every other label to the composed factory.
	 */
	private static class RDBConnectionLabelProvider extends
			AdapterFactoryLabelProvider {
		private final DBAExplorer dbaExplorer;

		/**
		 * Create the label provider, specifying the factory to dispatch to.
		 */
		public RDBConnectionLabelProvider(DBAExplorer dbaExplorer,
				AdapterFactory adapterFactory) {
			super(adapterFactory);
			this.dbaExplorer = dbaExplorer;
		}

		/**
		 * Builds on the factory's text; a connection labelled "myConn" on database "orders"
		 * becomes "myConn (orders: X)", where X is the rendered value-domain name.
		 */
		public String getText(Object object) {
			String text = super.getText(object);
			if (object instanceof RDBConnection) {
				text = text + " (" + ((RDBConnection) object).getDbName() + ": ";
				RDBConnection rdbConnection = (RDBConnection) object;
				// Reaches the data type set through the connection's driver and its vendor.
				SQLPrimitives dTS = rdbConnection.getJdbcDriver().getVendor().getDataTypeSet();
				text = text + (SQLPrimitivesImpl.getRenderedDomainName(dTS.getValueDomain())) + ")";
			}
			return text;
		}
	}
}
