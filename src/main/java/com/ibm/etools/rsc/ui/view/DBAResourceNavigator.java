/*
 * Shows the workspace's database resources in a multi-select tree whose content and labels come
 * from EMF item providers for schema, query and routine models, rooted at an RSCLocalRoot that a
 * DataTree wraps. createPartControl builds the viewer, drag and drop, providers, filter, context
 * menu and global edit actions, and wires viewer events to handlers that mostly forward to a
 * DataTreeMenuHelper. Data preferences set both the filter's style bits and whether the DataTree
 * shows projects or connections, and filtersChanged re-reads them and refreshes. dispose releases
 * what createPartControl built.
 */
package com.ibm.etools.rsc.ui.view;

import com.ibm.etools.emf.workbench.plugin.EMFWorkbenchPlugin;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.help.ControlContextComputer;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.core.ui.view.DataTree;
import com.ibm.etools.rsc.core.ui.view.DataTreeFilter;
import com.ibm.etools.rsc.core.ui.view.DataTreeSynchronizer;
import com.ibm.etools.rsc.ui.actions.DBAResourceNavigatorFilterAction;
import com.ibm.etools.rsc.ui.actions.SelectConnectionAction;
import com.ibm.etools.rsc.ui.dnd.DBAResourceNavigatorDropAdapter;
import com.ibm.etools.rsc.ui.filters.DataPreferenceHelper;
import com.ibm.etools.sqlmodel.providers.DataTreeDragSourceAdapter;
import com.ibm.etools.sqlmodel.providers.DataTreeDragSourceListener;
import com.ibm.etools.sqlmodel.providers.LocalSelectionTransfer;
import com.ibm.etools.sqlmodel.providers.RDBAbstractTableDragSourceListener;
import com.ibm.etools.sqlmodel.providers.RDBDatabaseDragSourceListener;
import com.ibm.etools.sqlmodel.providers.RDBSchemaDragSourceListener;
import com.ibm.etools.sqlmodel.providers.RLRoutineDragSourceListener;
import com.ibm.etools.sqlmodel.providers.misc.RSCLocalRoot;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;
import com.ibm.etools.sqlmodel.providers.rdbschema.RDBSchemaItemProviderAdapterFactory;
import com.ibm.etools.sqlmodel.providers.rlogic.RLogicItemProviderAdapterFactory;
import com.ibm.etools.sqlmodel.providers.sqlquery.SQLQueryItemProviderAdapterFactory;

import java.util.ArrayList;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.part.ViewPart;

/**
 * A view to display database resources of the workspace.
 */
public class DBAResourceNavigator extends ViewPart implements ISetSelectionTarget, IMenuListener {
	public static final String copyright = "(c) Copyright Example Corporation 2000, 2001, 2002.";

	/**
	 * Created in createPartControl, and every accessor and handler goes through it, so none of
	 * them may run before the part control exists.
	 */
	private TreeViewer fViewer;
	private SelectConnectionAction fSelectConnectionAction;
	private IDialogSettings settings;
	private static final boolean ESTAB_CONN = false;
	private RSCLocalRoot root = null;
	/**
	 * updateFilter can replace this tree when the projects/connections preference changes, so
	 * other code should not hold on to an earlier instance.
	 */
	private DataTree dataTree;
	private DataTreeMenuHelper dataTreeMenuHelper;
	/**
	 * Bound to dataTree and always replaced together with it in updateFilter.
	 */
	private DataTreeSynchronizer dataTreeSynchronizer;
	/**
	 * One filter serves the whole life of the view; updateFilter only resets its style and adds
	 * the custom filter.
	 */
	private DataTreeFilter dataTreeFilter;
	private RDBSchemaItemProviderAdapterFactory rdbschemaItemProviderAdapterFactory = null;
	/**
	 * Shared by the label provider, the content provider and the root, and disposed in dispose.
	 */
	private ComposedAdapterFactory adapterFactory = null;
	private RSCAdapterFactoryLabelProvider labelProvider = null;
	private AdapterFactoryContentProvider contentProvider = null;

	private DBAResourceNavigatorFilterAction filterAction;
	private ArrayList filterElements;

	/**
	 * @see org.eclipse.ui.part.ISetSelectionTarget#selectReveal(ISelection)
	 */
	public void selectReveal(ISelection selection) {
		getResourceViewer().setSelection(selection, true);
	}

	/**
	 * Answers whether the action marker can be created.
	 */
	public boolean canCreateMarker(int markerType) {
		return false;
	}

	/**
	 * @see IViewPart.createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {
		// SWT.MULTI allows several selected items, which the status line reports as a count.
		final Tree tree = new Tree(parent, SWT.MULTI);
		// The subclass follows the normal incremental add or remove with a full refresh whenever
		// the element is an RDBDatabase.
		fViewer = new TreeViewer(tree) {
			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.jface.viewers.StructuredViewer#add(java.lang.Object,
			 * java.lang.Object)
			 */
			public void add(Object parentElement, Object childElement) {
				super.add(parentElement, childElement);
				if (childElement instanceof RDBDatabase)
					super.refresh();
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.jface.viewers.StructuredViewer#remove(java.lang.Object)
			 */
			public void remove(Object element) {
				super.remove(element);
				if (element instanceof RDBDatabase)
					super.refresh();
			}
		};

		// Attaches the view's help context to the tree control.
		WorkbenchHelp.setHelp(tree, new ControlContextComputer(tree, "com.ibm.etools.rsc.view0003"));

		// Needs only fViewer, so it can run before the providers are set.
		initDragAndDrop(parent);

		rdbschemaItemProviderAdapterFactory = new RDBSchemaItemProviderAdapterFactory();
		// The composed factory serves schema, query and routine model objects from one adapter
		// factory, which the label provider, content provider and root all use.
		adapterFactory = new ComposedAdapterFactory(rdbschemaItemProviderAdapterFactory);
		adapterFactory.addAdapterFactory(new SQLQueryItemProviderAdapterFactory());
		adapterFactory.addAdapterFactory(new RLogicItemProviderAdapterFactory());

		labelProvider = new RSCAdapterFactoryLabelProvider(adapterFactory);
		fViewer.setLabelProvider(labelProvider);
		contentProvider = new AdapterFactoryContentProvider(adapterFactory);
		fViewer.setContentProvider(contentProvider);
		root = new RSCLocalRoot(adapterFactory);
		// tree style 0 shows projects, style 1 shows connections
		dataTree = new DataTree(root, RSCPlugin.getDataPreferenceHelper().getShowProjects() ? 0 : 1);
		dataTreeSynchronizer = new DataTreeSynchronizer(dataTree);
		dataTreeFilter = new DataTreeFilter();
		// Must follow the creation of dataTree and dataTreeFilter, because updateFilter reads
		// dataTree.getStyle() and writes to the filter, and must come before setInput so the first
		// display is already filtered.
		initDataTreeFilter();
		fViewer.addFilter(dataTreeFilter);
		fViewer.setInput(root);

		MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		// The menu is emptied each time it opens and refilled by fillContextMenu for the current
		// selection.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager m) {
				fillContextMenu(m);
			}
		});
		Menu menu = menuMgr.createContextMenu(fViewer.getTree());
		fViewer.getTree().setMenu(menu);

		// Registering the menu with the site lets contributions for this viewer appear in it.
		getSite().registerContextMenu(menuMgr, fViewer);

		// Must exist before fillLocalToolBar, which takes its delete, copy, cut and paste actions.
		dataTreeMenuHelper = new DataTreeMenuHelper(fViewer);

		// Creates filterAction, which fillLocalToolBar then adds to the view menu, so this call
		// must come first.
		makeDataViewSpecificActions();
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

		// Publishes the tree selection to the workbench so other parts can see what is selected
		// here.
		getSite().setSelectionProvider(fViewer);
	}

	/**
	 * Adds drag and drop support to the viewer.
	 * 
	 * @param parent
	 *            Composite - the parent for the control
	 */
	protected void initDragAndDrop(Composite parent) {
		// Drags are handled for database, schema, table and routine nodes, one listener each.
		DataTreeDragSourceListener[] sourceListeners = { new RDBDatabaseDragSourceListener(), new RDBSchemaDragSourceListener(), new RDBAbstractTableDragSourceListener(), new RLRoutineDragSourceListener()};
		DataTreeDragSourceAdapter.addDragSourceViewer(this.fViewer, sourceListeners);

		int dndOperations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
		// Drops may carry a local tree selection or files, and may copy, move or link.
		Transfer[] trans = new Transfer[] { LocalSelectionTransfer.getInstance(), FileTransfer.getInstance() };
		// Set the drop listener
		ViewerDropAdapter listener = new DBAResourceNavigatorDropAdapter(fViewer);
		// Turns off the drop adapter's insertion and scroll feedback while dragging.
		listener.setFeedbackEnabled(false);
		fViewer.addDropSupport(dndOperations, trans, listener);
	}

	/**
	 * @see IWorkbenchPart#dispose()
	 */
	public void dispose() {
		// The null checks let dispose run even when createPartControl never assigned these fields.
		if (adapterFactory != null) {
			adapterFactory.dispose();
		}
		if (dataTreeSynchronizer != null) {
			dataTreeSynchronizer.dispose();
		}
		if (dataTree != null) {
			dataTree.dispose();
		}
		if (dataTreeMenuHelper != null) {
			dataTreeMenuHelper.dispose();
		}
		// Drops the reference to the root so the model it wraps is no longer held by this view.
		root = null;
		super.dispose();
	}

	/**
	 * Create or update the marker. Does nothing here.
	 */
	public void doCreateMarker(int markerType) {
	}

	protected void fillLocalToolBar() {
		IActionBars actionBars = getViewSite().getActionBars();
		actionBars.getToolBarManager();

		actionBars.getMenuManager().add(filterAction);
		// Routes the workbench's Delete, Copy, Cut and Paste commands to the helper's actions
		// while this view is active.
		actionBars.setGlobalActionHandler(IWorkbenchActionConstants.DELETE, dataTreeMenuHelper.getDeleteAction());
		actionBars.setGlobalActionHandler(IWorkbenchActionConstants.COPY, dataTreeMenuHelper.getCopyAction());
		actionBars.setGlobalActionHandler(IWorkbenchActionConstants.CUT, dataTreeMenuHelper.getCutAction());
		actionBars.setGlobalActionHandler(IWorkbenchActionConstants.PASTE, dataTreeMenuHelper.getPasteAction());
	}

	/**
	 * Returns the tree viewer when asked for a selection provider.
	 */
	public Object getAdapter(Class clas) {
		// Lets callers that ask the part for an ISelectionProvider get the tree viewer itself.
		if (clas.equals(ISelectionProvider.class))
			return getResourceViewer();
		return super.getAdapter(clas);
	}

	/**
	 * Returns the tree viewer used to show resources.
	 */
	public TreeViewer getResourceViewer() {
		return fViewer;
	}

	public Shell getShell() {
		return getResourceViewer().getTree().getShell();
	}

	protected String getToolTipText() {
		return RSCPlugin.getString("DBARESOURCENAVIGATOR_TOOLTIP_UI_");
	}

	/**
	 * Implementation of handleDoubleClick(DoubleClickEvent)
	 */
	protected void handleDoubleClick(DoubleClickEvent event) {
		dataTreeMenuHelper.handleDoubleClick(fViewer, event);
	}

	/**
	 * Implementation of handleHelp(HelpEvent). Does nothing.
	 */
	protected void handleHelp(HelpEvent evt) {
	}

	/**
	 * Implementation of handleSelectionChanged(SelectionChangedEvent).
	 * 
	 */
	protected void handleSelectionChanged(SelectionChangedEvent event) {
		// The tree viewer delivers structured selections, so the cast holds for the status line
		// and for the helper, which enables the global actions to match the selection.
		updateStatusLine((IStructuredSelection)event.getSelection());
		dataTreeMenuHelper.updateGlobalActions((IStructuredSelection) event.getSelection());
	}
	
	private void updateStatusLine(IStructuredSelection selection) {
		
		String statusBarText = getStatusLineMessage(selection);
		IActionBars actionBars = getViewSite().getActionBars();
		IStatusLineManager statusLine = actionBars.getStatusLineManager();
		statusLine.setMessage(statusBarText);

		
	}

	private String getStatusLineMessage(IStructuredSelection selection) {
		// For one selected model object the status line shows the workspace path of the file
		// holding its resource, with the leading separator removed, e.g. "/P/f" becomes "P/f";
		// other single items get a fixed message.
		if (selection.size() == 1) {
			Object o = selection.getFirstElement();
			if (o instanceof EObject) {
				IPath fullPath = EMFWorkbenchPlugin.getResourceHelper().getFile(((EObject)o).eResource()).getFullPath();
				return fullPath.makeRelative().toString();
				
			} else if (o instanceof RSCResource) {
				IPath fullPath = ((RSCResource)o).getResource().getFullPath();
				return fullPath.makeRelative().toString();
			} else {
				return RSCPlugin.getString("DBAResourceNavigator.oneItemSelected");
			}
			
		} else if (selection.size() > 1) {
			String moreThanOne = RSCPlugin.getString("DBAResourceNavigator.manyItemsSelected");
			// Puts the count in place of "%1", so selecting 3 items shows the message with "3" in
			// it.
			return TString.change(moreThanOne, "%1", String.valueOf(selection.size()));
		} else {
			// With nothing selected the status line is cleared.
			return "";
		}
	}

	/**
	 * Creates the filter action of the view.
	 * 
	 */
	protected void makeDataViewSpecificActions() {
		Shell shell = getShell();
		filterAction = new DBAResourceNavigatorFilterAction(this, shell);
	}
	
	public void setFilterEnabled(boolean enabled) {
		// Switching the filter does not refresh the viewer by itself.
		dataTreeFilter.setEnabled(enabled);
	}
	

	/**
	 * Fills the context menu with the actions for the current selection.
	 */
	public void fillContextMenu(IMenuManager menuManager) {
		dataTreeMenuHelper.fillContextMenu(menuManager, (IStructuredSelection) getResourceViewer().getSelection());
	}

	/**
	 * Builds the same menu as fillContextMenu, from the viewer's current selection.
	 */
	public void menuAboutToShow(IMenuManager menuManager) {
		dataTreeMenuHelper.fillContextMenu(menuManager, (IStructuredSelection) getResourceViewer().getSelection());
	}

	/**
	 * Passes the focus request to the viewer's control.
	 */
	public void setFocus() {
		getResourceViewer().getTree().setFocus();
	}


	void handleKeyPressed(KeyEvent event) {
		dataTreeMenuHelper.handleKeyPressed(event);
	}

	/**
	 * Filter Callback
	 */

	public void filtersChanged() {
		// The filter is updated first and the refresh after, so the viewer reapplies the new style
		// and tree structure.
		updateFilter();
		fViewer.refresh();
	}

	private void initDataTreeFilter() {
		updateFilter();
	}
	
	private void updateFilter() {
		// also take care of projects/connections here
		DataPreferenceHelper prefs = RSCPlugin.getDataPreferenceHelper();

		// Each preference sets one bit: routine languages 0 to 3 give 0x200, 0x400, 0x800 and
		// 0x1000, only-DB-projects gives 1, hidden scripts give 2 and hidden columns give 0x40;
		// e.g. languages 0 and 2 on with scripts hidden gives 0x200|0x800|2 = 0xA02.
		int style = 0;

		if(prefs.getRoutineLanguages(0, "datadefinition_options"))
			style |= 0x200;

		if(prefs.getRoutineLanguages(1, "datadefinition_options"))
			style |= 0x400;

		if(prefs.getRoutineLanguages(2, "datadefinition_options"))
			style |= 0x800;

		if(prefs.getRoutineLanguages(3, "datadefinition_options"))
			style |= 0x1000;



		if(prefs.getShowOnlyDBProjects() == true)
			style |= 1;

		if(prefs.getShowScripts() == false)
			style |= 2;

		if(prefs.getShowColumns("datadefinition_options") == false)
			style |= 0x40;

		// The tree style can't be switched, so re-create the DataTree if it shows the wrong structure
		if((prefs.getShowProjects() == true && dataTree.getStyle() == 1) || (prefs.getShowProjects() == false && dataTree.getStyle() == 0)) {
			// The old tree and synchronizer are disposed before the replacements are built on the
			// same root.
			dataTree.dispose();
			dataTreeSynchronizer.dispose();
			dataTree = new DataTree(root, prefs.getShowProjects() ? 0 : 1);
			dataTreeSynchronizer = new DataTreeSynchronizer(dataTree);
		}

		dataTreeFilter.setStyle(style);		

		// Adds the custom data-definition filter from the preferences on top of the style bits.
		dataTreeFilter.addFilter(prefs.getDataDefinitionCustomFilter());
	}
}
