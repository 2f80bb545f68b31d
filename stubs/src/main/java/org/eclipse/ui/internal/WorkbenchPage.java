// Stand-in for the Eclipse 2.1 workbench: the page of the window, with the views of the perspective, the editor area and the selection.
package org.eclipse.ui.internal;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

public class WorkbenchPage implements IWorkbenchPage {
	private static final String VIEWS_POINT = "org.eclipse.ui.views"; //$NON-NLS-1$

	private final WorkbenchWindow window;
	/** The open views, in the order they were created. */
	private final List<PartSite> views = new ArrayList<>();
	private final Map<CTabItem, PartSite> viewTabs = new HashMap<>();
	private final Map<CTabItem, Composite> bars = new HashMap<>();
	private final List<CTabFolder> viewFolders = new ArrayList<>();
	private PartSite activeView;
	private CTabFolder editorArea;

	WorkbenchPage(WorkbenchWindow window) {
		this.window = window;
	}

	public IWorkbenchWindow getWorkbenchWindow() {
		return window;
	}

	/**
	 * Only a view is ever made active in this stub, so the result is never an editor; in the
	 * Eclipse workbench an activated editor becomes the active part too.
	 */
	public IWorkbenchPart getActivePart() {
		return activeView == null ? null : activeView.part;
	}

	WorkbenchWindow getWindow() {
		return window;
	}

	/** The selection of the active view's selection provider, or an empty selection. */
	public ISelection getSelection() {
		ISelectionProvider provider = activeView == null ? null : activeView.getSelectionProvider();
		ISelection selection = provider == null ? null : provider.getSelection();
		return selection == null ? StructuredSelection.EMPTY : selection;
	}

	void selectionChanged(PartSite site, ISelection selection) {
		if (site == activeView)
			window.selectionChanged(selection);
	}

	void activate(PartSite site) {
		if (site == activeView)
			return;
		activeView = site;
		window.selectionChanged(getSelection());
	}

	/** Builds the folders and views of the layout inside the parent; the first view created becomes active. */
	Control createContents(Composite parent, PageLayout layout) {
		Map<String, IConfigurationElement> declared = declaredViews();
		Control control = build(parent, layout.prune(declared::containsKey), declared);
		if (!views.isEmpty())
			activate(views.get(0));
		return control;
	}

	private static Map<String, IConfigurationElement> declaredViews() {
		Map<String, IConfigurationElement> declared = new HashMap<>();
		for (IConfigurationElement e : Platform.getPluginRegistry().getConfigurationElementsFor(VIEWS_POINT))
			if ("view".equals(e.getName()) && e.getAttribute("id") != null) //$NON-NLS-1$ //$NON-NLS-2$
				declared.put(e.getAttribute("id"), e); //$NON-NLS-1$
		return declared;
	}

	private Control build(Composite parent, PageLayout.Node node, Map<String, IConfigurationElement> declared) {
		if (node.id == null) {
			SashForm sash = new SashForm(parent, node.vertical ? SWT.VERTICAL : SWT.HORIZONTAL);
			build(sash, node.first, declared);
			build(sash, node.second, declared);
			int first = Math.round(node.ratio * 1000);
			sash.setWeights(first, 1000 - first);
			return sash;
		}
		if (node.id.equals(PageLayout.ID_EDITOR_AREA)) {
			editorArea = new CTabFolder(parent, SWT.BORDER | SWT.CLOSE);
			return editorArea;
		}
		CTabFolder folder = createViewFolder(parent);
		for (String id : node.views)
			createView(folder, declared.get(id));
		showTab(folder, folder.getItem(0));
		return folder;
	}

	private CTabFolder createViewFolder(Composite parent) {
		CTabFolder folder = new CTabFolder(parent, SWT.BORDER);
		folder.addListener(SWT.Selection, e -> {
			showTab(folder, (CTabItem) e.item);
			PartSite site = viewTabs.get(e.item);
			if (site != null) {
				activate(site);
				site.part.setFocus();
			}
		});
		viewFolders.add(folder);
		return folder;
	}

	private void showTab(CTabFolder folder, CTabItem item) {
		folder.setSelection(item);
		folder.setTopRight(bars.get(item), SWT.RIGHT);
	}

	/** A tab with the view; when the view cannot be made, the tab says why. */
	private PartSite createView(CTabFolder folder, IConfigurationElement element) {
		String id = element.getAttribute("id"); //$NON-NLS-1$
		CTabItem item = new CTabItem(folder, SWT.NONE);
		String name = element.getAttribute("name"); //$NON-NLS-1$
		item.setText(name == null ? id : name);
		String icon = element.getAttribute("icon"); //$NON-NLS-1$
		if (icon != null) {
			try {
				URL base = element.getDeclaringExtension().getDeclaringPluginDescriptor().getInstallURL();
				Image image = ImageDescriptor.createFromURL(new URL(base, icon)).createImage(false);
				if (image != null) {
					item.setImage(image);
					item.addListener(SWT.Dispose, e -> image.dispose());
				}
			} catch (IOException e) {
				// no icon
			}
		}
		Composite pane = new Composite(folder, SWT.NONE);
		pane.setLayout(new FillLayout());
		item.setControl(pane);
		try {
			IViewPart part = (IViewPart) element.createExecutableExtension("class"); //$NON-NLS-1$
			PartSite site = new PartSite(id, part, this);
			part.init(site);
			part.createPartControl(pane);
			views.add(site);
			viewTabs.put(item, site);
			Composite bar = site.createBar(folder);
			if (bar != null)
				bars.put(item, bar);
			pane.addListener(SWT.Activate, e -> activate(site));
			return site;
		} catch (Exception | LinkageError e) {
			e.printStackTrace();
			for (Control child : pane.getChildren())
				child.dispose();
			new Label(pane, SWT.WRAP).setText("The view " + id + " could not be created: " + e); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}

	public IViewPart findView(String viewId) {
		for (PartSite site : views)
			if (site.getId().equals(viewId))
				return (IViewPart) site.part;
		return null;
	}

	/** Shows the open view with that id, or opens it in the last view folder (the editor area when there is none). */
	public IViewPart showView(String viewId) throws PartInitException {
		PartSite site = null;
		for (PartSite s : views)
			if (s.getId().equals(viewId))
				site = s;
		if (site == null) {
			IConfigurationElement element = declaredViews().get(viewId);
			if (element == null)
				throw new PartInitException("No view is declared with the id " + viewId); //$NON-NLS-1$
			CTabFolder folder = viewFolders.isEmpty() ? editorArea : viewFolders.get(viewFolders.size() - 1);
			site = createView(folder, element);
			if (site == null)
				throw new PartInitException("The view " + viewId + " could not be created"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		for (Map.Entry<CTabItem, PartSite> tab : viewTabs.entrySet())
			if (tab.getValue() == site)
				showTab(tab.getKey().getParent(), tab.getKey());
		activate(site);
		site.part.setFocus();
		return (IViewPart) site.part;
	}

	/** Opens the file read-only in a text tab of the editor area, or brings its tab forward; the id is not used. */
	public IEditorPart openEditor(IFile input, String editorId) throws PartInitException {
		// In the Eclipse workbench this opens the editor registered under the id and activates it;
		// here every file gets the text tab below, and the active part stays on the current view.
		if (input == null)
			throw new PartInitException("There is no file to open."); //$NON-NLS-1$
		for (CTabItem item : editorArea.getItems()) {
			TextEditor editor = (TextEditor) item.getData();
			if (editor.file.equals(input)) {
				editorArea.setSelection(item);
				return editor;
			}
		}
		IPath location = input.getLocation();
		String text;
		try {
			if (location == null)
				throw new IOException("it is not in the file system"); //$NON-NLS-1$
			text = new String(Files.readAllBytes(location.toFile().toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new PartInitException("Cannot open " + input.getFullPath() + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		TextEditor editor = new TextEditor(input, new PartSite(editorId, null, this));
		CTabItem item = new CTabItem(editorArea, SWT.CLOSE);
		item.setText(input.getName());
		item.setToolTipText(input.getFullPath().toString());
		item.setData(editor);
		Composite pane = new Composite(editorArea, SWT.NONE);
		pane.setLayout(new FillLayout());
		editor.createPartControl(pane);
		editor.text.setText(text);
		item.setControl(pane);
		item.addListener(SWT.Dispose, e -> editor.dispose());
		editorArea.setSelection(item);
		return editor;
	}

	void focusActiveView() {
		if (activeView != null)
			activeView.part.setFocus();
	}

	/** Disposes every view and closes the editors. */
	void disposeParts() {
		if (editorArea != null && !editorArea.isDisposed())
			for (CTabItem item : editorArea.getItems())
				item.dispose();
		for (PartSite site : views) {
			try {
				site.part.dispose();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		views.clear();
		activeView = null;
	}

	/** A plain read-only text editor. */
	static final class TextEditor implements IEditorPart {
		final IFile file;
		private final PartSite site;
		StyledText text;

		TextEditor(IFile file, PartSite site) {
			this.file = file;
			this.site = site;
		}

		public void createPartControl(Composite parent) {
			text = new StyledText(parent, SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
			text.setFont(JFaceResources.getTextFont());
		}

		public void dispose() {
		}

		public IWorkbenchPartSite getSite() {
			return site;
		}

		public void setFocus() {
			text.setFocus();
		}
	}
}
