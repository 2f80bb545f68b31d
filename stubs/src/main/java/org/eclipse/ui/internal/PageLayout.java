// Stand-in for the Eclipse 2.1 workbench: the page layout a perspective factory fills, kept as a tree of splits and folders.
package org.eclipse.ui.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;

public class PageLayout implements IPageLayout {
	/** A folder (id set) or a split of two parts (id null). */
	static final class Node {
		final String id;
		final List<String> views = new ArrayList<>();
		Node first, second, parent;
		/** For a split: first above second (else first left of second), and the share of first. */
		boolean vertical;
		float ratio;

		Node(String id) {
			this.id = id;
		}
	}

	private Node root = new Node(ID_EDITOR_AREA);
	/** Folder ids and view ids to their folder, and the editor area to itself. */
	private final Map<String, Node> parts = new HashMap<>();
	final List<String> actionSets = new ArrayList<>();
	final List<String> newWizardShortcuts = new ArrayList<>();

	public PageLayout() {
		parts.put(ID_EDITOR_AREA, root);
	}

	public String getEditorArea() {
		return ID_EDITOR_AREA;
	}

	public IFolderLayout createFolder(String folderId, int relationship, float ratio, String refId) {
		Node ref = parts.getOrDefault(refId, parts.get(ID_EDITOR_AREA));
		Node folder = new Node(folderId);
		parts.put(folderId, folder);
		Node split = new Node(null);
		boolean before = relationship == LEFT || relationship == TOP;
		split.vertical = relationship == TOP || relationship == BOTTOM;
		split.ratio = Math.max(0.05f, Math.min(0.95f, ratio));
		split.parent = ref.parent;
		if (ref.parent == null)
			root = split;
		else if (ref.parent.first == ref)
			ref.parent.first = split;
		else
			ref.parent.second = split;
		split.first = before ? folder : ref;
		split.second = before ? ref : folder;
		ref.parent = split;
		folder.parent = split;
		return viewId -> {
			folder.views.add(viewId);
			parts.putIfAbsent(viewId, folder);
		};
	}

	public void addNewWizardShortcut(String id) {
		newWizardShortcuts.add(id);
	}

	public void addActionSet(String actionSetId) {
		actionSets.add(actionSetId);
	}

	/** The tree without the views that are not declared and without the folders left empty; the editor area stays. */
	Node prune(Predicate<String> declared) {
		return prune(root, declared);
	}

	private static Node prune(Node n, Predicate<String> declared) {
		if (n.id != null) {
			n.views.removeIf(declared.negate());
			return n.id.equals(ID_EDITOR_AREA) || !n.views.isEmpty() ? n : null;
		}
		Node a = prune(n.first, declared);
		Node b = prune(n.second, declared);
		if (a == null || b == null)
			return a == null ? b : a;
		n.first = a;
		n.second = b;
		return n;
	}
}
