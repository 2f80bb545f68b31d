// Stand-in for the Eclipse 2.1 workbench: the site of a view or editor, with the view's action bars.
package org.eclipse.ui.internal;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

public class PartSite implements IViewSite, IActionBars {
	private final String id;
	private final WorkbenchPage page;
	final IWorkbenchPart part;
	private ISelectionProvider selectionProvider;
	private final ISelectionChangedListener selectionListener;
	private final MenuManager menuManager = new MenuManager();
	private final ToolBarManager toolBarManager = new ToolBarManager(SWT.FLAT);
	private final Map<String, IAction> globalHandlers = new HashMap<>();

	PartSite(String id, IWorkbenchPart part, WorkbenchPage page) {
		this.id = id;
		this.part = part;
		this.page = page;
		selectionListener = event -> page.selectionChanged(this, event.getSelection());
	}

	public String getId() {
		return id;
	}

	public IWorkbenchWindow getWorkbenchWindow() {
		return page.getWorkbenchWindow();
	}

	ISelectionProvider getSelectionProvider() {
		return selectionProvider;
	}

	public void setSelectionProvider(ISelectionProvider provider) {
		if (selectionProvider != null)
			selectionProvider.removeSelectionChangedListener(selectionListener);
		selectionProvider = provider;
		if (provider != null)
			provider.addSelectionChangedListener(selectionListener);
	}

	public void registerContextMenu(MenuManager menu, ISelectionProvider provider) {
	}

	public IActionBars getActionBars() {
		return this;
	}

	public IMenuManager getMenuManager() {
		return menuManager;
	}

	public IToolBarManager getToolBarManager() {
		return toolBarManager;
	}

	/**
	 * This hands out the window's own status line manager, whereas the real workbench gives each
	 * view a sub-manager whose items are hidden when the view is deactivated.
	 */
	public IStatusLineManager getStatusLineManager() {
		return page.getWindow().getStatusLineManager();
	}

	public void setGlobalActionHandler(String actionId, IAction handler) {
		globalHandlers.put(actionId, handler);
	}

	public IAction getGlobalActionHandler(String actionId) {
		return globalHandlers.get(actionId);
	}

	/** The view's tool bar and view menu button, for the top right of its folder; null when both are empty. */
	Composite createBar(Composite folder) {
		if (toolBarManager.getItems().length == 0 && menuManager.getItems().length == 0)
			return null;
		Composite bar = new Composite(folder, SWT.NONE);
		RowLayout layout = new RowLayout();
		layout.marginTop = layout.marginBottom = layout.marginLeft = layout.marginRight = 0;
		bar.setLayout(layout);
		if (toolBarManager.getItems().length > 0)
			toolBarManager.createControl(bar);
		if (menuManager.getItems().length > 0) {
			ToolBar menuBar = new ToolBar(bar, SWT.FLAT);
			ToolItem item = new ToolItem(menuBar, SWT.PUSH);
			item.setText("\u25BE"); //$NON-NLS-1$
			item.setToolTipText("View Menu"); //$NON-NLS-1$
			Menu menu = menuManager.createContextMenu(menuBar);
			item.addListener(SWT.Selection, e -> {
				Rectangle r = item.getBounds();
				menu.setLocation(menuBar.toDisplay(r.x, r.y + r.height));
				menu.setVisible(true);
			});
		}
		return bar;
	}
}
