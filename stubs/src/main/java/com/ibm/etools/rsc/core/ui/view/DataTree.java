// Stand-in for the core.ui plug-in: builds the Data Definition tree of the workspace under its root.
package com.ibm.etools.rsc.core.ui.view;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.sqlmodel.providers.misc.RSCLocalRoot;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Style 0 shows the projects, with their folders, databases and scripts below them. Style 1
 * leaves the project hierarchy out: the databases of every document in the workspace, then every
 * script, directly under the root.
 */
public class DataTree {
	private final RSCLocalRoot root;
	private final int style;

	public DataTree(RSCLocalRoot root, int style) {
		this.root = root;
		this.style = style;
		refresh();
	}

	public int getStyle() {
		return style;
	}

	/** Empties the root, which a new tree then fills. */
	public void dispose() {
		root.getChildren().clear();
	}

	/** Reads the workspace again into the root and every node read so far, notifying the changes. */
	void refresh() {
		List wanted = new ArrayList();
		if (style == 0) {
			IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
			for (int i = 0; i < projects.length; i++)
				wanted.add(RSCResource.child(root.getChildren(), projects[i], root));
		} else {
			List scripts = new ArrayList();
			collect(ResourcesPlugin.getWorkspace().getRoot(), wanted, scripts);
			wanted.addAll(scripts);
		}
		RSCResource.update(root.getChildren(), wanted);
		for (Iterator i = new ArrayList(root.getChildren()).iterator(); i.hasNext();) {
			Object child = i.next();
			if (child instanceof RSCResource)
				((RSCResource) child).refresh();
		}
	}

	private void collect(IContainer container, List databases, List scripts) {
		IResource[] members;
		try {
			members = container.members();
		} catch (CoreException e) {
			return;
		}
		for (int i = 0; i < members.length; i++) {
			IResource member = members[i];
			if (member.getName().startsWith(".")) //$NON-NLS-1$
				continue;
			if (member instanceof IContainer) {
				collect((IContainer) member, databases, scripts);
			} else if (RSCResource.isScript(member)) {
				scripts.add(RSCResource.child(root.getChildren(), member, root));
			} else if (RSCResource.isDatabaseDocument(member)) {
				RDBDatabase database = RSCResource.loadDatabase((IFile) member, root);
				if (database != null)
					databases.add(database);
			}
		}
	}
}
