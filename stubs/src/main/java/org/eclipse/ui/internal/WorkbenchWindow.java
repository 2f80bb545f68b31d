// Stand-in for the Eclipse 2.1 workbench: the one window, with the File and Window menus, the action-set tool bar, the page and the status line.
package org.eclipse.ui.internal;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.core.internal.plugins.PluginRegistry;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class WorkbenchWindow extends ApplicationWindow implements IWorkbenchWindow {
	private final Workbench workbench;
	private final PageLayout layout;
	private final String title;
	private final WorkbenchPage page;
	/** The tool bar items of the action sets and the delegates behind them. */
	private final Map<IAction, IActionDelegate> delegates = new LinkedHashMap<>();
	private boolean closing;

	WorkbenchWindow(Workbench workbench, PageLayout layout, String title) {
		super(null);
		this.workbench = workbench;
		this.layout = layout;
		this.title = title;
		page = new WorkbenchPage(this);
		workbench.setWindow(this);
		addMenuBar();
		addToolBar(SWT.FLAT);
		addStatusLine();
		// The tool bar items of the action sets the perspective adds (or that are visible). They are
		// added before the tool bar control exists: added later, they shrink the shell to the tool bar.
		for (IConfigurationElement set : elements("org.eclipse.ui.actionSets", "actionSet")) //$NON-NLS-1$ //$NON-NLS-2$
			if (layout.actionSets.contains(set.getAttribute("id")) || "true".equals(set.getAttribute("visible"))) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				for (IConfigurationElement action : set.getChildren("action")) //$NON-NLS-1$
					if (action.getAttribute("toolbarPath") != null) //$NON-NLS-1$
						addToolAction(action);
	}

	public IWorkbenchPage getActivePage() {
		return page;
	}

	public IWorkbench getWorkbench() {
		return workbench;
	}

	public StatusLineManager getStatusLineManager() {
		return super.getStatusLineManager();
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
		shell.setSize(1100, 760);
	}

	/** File (New > one item per new wizard, Exit) and Window (Preferences...). */
	protected MenuManager createMenuManager() {
		MenuManager bar = new MenuManager();
		MenuManager file = new MenuManager("&File"); //$NON-NLS-1$
		MenuManager newMenu = new MenuManager("&New"); //$NON-NLS-1$
		for (IConfigurationElement wizard : elements("org.eclipse.ui.newWizards", "wizard")) //$NON-NLS-1$ //$NON-NLS-2$
			newMenu.add(action(wizard.getAttribute("name"), wizard, a -> openWizard(wizard))); //$NON-NLS-1$
		file.add(newMenu);
		file.add(new Separator());
		file.add(action("E&xit", null, a -> close())); //$NON-NLS-1$
		MenuManager windowMenu = new MenuManager("&Window"); //$NON-NLS-1$
		windowMenu.add(action("&Preferences...", null, a -> openPreferences())); //$NON-NLS-1$
		bar.add(file);
		bar.add(windowMenu);
		return bar;
	}

	protected Control createContents(Composite parent) {
		return page.createContents(parent, layout);
	}

	public int open() {
		int result = super.open();
		page.focusActiveView();
		return result;
	}

	private void addToolAction(IConfigurationElement element) {
		try {
			IActionDelegate delegate = (IActionDelegate) element.createExecutableExtension("class"); //$NON-NLS-1$
			IAction proxy = action(element.getAttribute("label"), element, a -> delegate.run(a)); //$NON-NLS-1$
			proxy.setId(element.getAttribute("id")); //$NON-NLS-1$
			proxy.setToolTipText(element.getAttribute("tooltip")); //$NON-NLS-1$
			if (delegate instanceof IWorkbenchWindowActionDelegate)
				((IWorkbenchWindowActionDelegate) delegate).init(this);
			delegates.put(proxy, delegate);
			getToolBarManager().add(proxy);
		} catch (CoreException | RuntimeException | LinkageError e) {
			e.printStackTrace();
		}
	}

	/** Hands the page's new selection to the tool bar delegates. */
	void selectionChanged(ISelection selection) {
		for (Map.Entry<IAction, IActionDelegate> entry : delegates.entrySet()) {
			try {
				entry.getValue().selectionChanged(entry.getKey(), selection);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	private static List<IConfigurationElement> elements(String point, String name) {
		List<IConfigurationElement> list = new ArrayList<>();
		for (IConfigurationElement e : Platform.getPluginRegistry().getConfigurationElementsFor(point))
			if (name.equals(e.getName()))
				list.add(e);
		return list;
	}

	/** An action with the icon that the element names, relative to its plug-in's folder. */
	private static IAction action(String text, IConfigurationElement iconOwner, Consumer<IAction> run) {
		Action action = new Action(text) {
			public void run() {
				run.accept(this);
			}
		};
		String icon = iconOwner == null ? null : iconOwner.getAttribute("icon"); //$NON-NLS-1$
		if (icon != null) {
			try {
				URL base = iconOwner.getDeclaringExtension().getDeclaringPluginDescriptor().getInstallURL();
				action.setImageDescriptor(ImageDescriptor.createFromURL(new URL(base, icon)));
			} catch (IOException e) {
				// no icon
			}
		}
		return action;
	}

	private void openWizard(IConfigurationElement element) {
		try {
			INewWizard wizard = (INewWizard) element.createExecutableExtension("class"); //$NON-NLS-1$
			ISelection selection = page.getSelection();
			wizard.init(workbench, selection instanceof IStructuredSelection ? (IStructuredSelection) selection : StructuredSelection.EMPTY);
			WizardDialog dialog = new WizardDialog(getShell(), wizard);
			dialog.create();
			dialog.open();
		} catch (CoreException | RuntimeException e) {
			e.printStackTrace();
			MessageDialog.openError(getShell(), "New", "The wizard could not be opened: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/** The preference pages, each under the page its category names (id path with '/'), else at the top. */
	private void openPreferences() {
		PreferenceManager manager = new PreferenceManager('/');
		List<IConfigurationElement> pages = elements("org.eclipse.ui.preferencePages", "page"); //$NON-NLS-1$ //$NON-NLS-2$
		pages.sort(Comparator.comparingInt(e -> e.getAttribute("category") == null ? -1 : e.getAttribute("category").split("/").length)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (IConfigurationElement element : pages) {
			PreferenceNode node = new PreferenceNode(element.getAttribute("id"), element.getAttribute("name"), null, null) { //$NON-NLS-1$ //$NON-NLS-2$
				public void createPage() {
					setPage(createPreferencePage(element));
				}
			};
			String category = element.getAttribute("category"); //$NON-NLS-1$
			IPreferenceNode parent = category == null ? null : manager.find(category);
			if (parent != null)
				parent.add(node);
			else
				manager.addToRoot(node);
		}
		new PreferenceDialog(getShell(), manager).open();
	}

	private IPreferencePage createPreferencePage(IConfigurationElement element) {
		String name = element.getAttribute("name"); //$NON-NLS-1$
		try {
			IWorkbenchPreferencePage page = (IWorkbenchPreferencePage) element.createExecutableExtension("class"); //$NON-NLS-1$
			page.init(workbench);
			page.setTitle(name);
			return page;
		} catch (CoreException | RuntimeException e) {
			e.printStackTrace();
			return new PreferencePage(name) {
				protected Control createContents(Composite parent) {
					Label label = new Label(parent, SWT.WRAP);
					label.setText("This page could not be created: " + e.getMessage()); //$NON-NLS-1$
					return label;
				}
			};
		}
	}

	/** Disposes the views and the tool bar delegates, closes the shell, then shuts the plug-ins down. */
	public boolean close() {
		if (closing)
			return false;
		closing = true;
		page.disposeParts();
		for (IActionDelegate delegate : delegates.values())
			if (delegate instanceof IWorkbenchWindowActionDelegate)
				((IWorkbenchWindowActionDelegate) delegate).dispose();
		delegates.clear();
		boolean closed = super.close();
		PluginRegistry.shutdownAll();
		if (workbench.getActiveWorkbenchWindow() == this)
			workbench.setWindow(null);
		return closed;
	}
}
