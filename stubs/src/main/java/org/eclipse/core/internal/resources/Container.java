// Stand-in for the Eclipse 2.1 workspace: a container handle (folder, project or root) over a directory.
package org.eclipse.core.internal.resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Looks up and lists members directly on disk at each call, whereas Eclipse answers from its
 * workspace tree, where files made outside it stay hidden until a refresh.
 */
abstract class Container extends Resource implements IContainer {
	Container(Workspace workspace, IPath path) {
		super(workspace, path);
	}

	/** The handle of what exists at that workspace path, or null. The root holds only projects. */
	Resource existing(IPath full) {
		Resource r;
		if (full.segmentCount() == 0) {
			r = (Resource) workspace.getRoot();
		} else if (full.segmentCount() == 1) {
			r = new Project(workspace, full);
		} else {
			File f = new File(workspace.getDirectory(), full.toOSString());
			r = f.isDirectory() ? new Folder(workspace, full) : new FileResource(workspace, full);
		}
		return r.exists() ? r : null;
	}

	public IResource findMember(String path) {
		return findMember(new Path(path));
	}

	public IResource findMember(IPath path) {
		return existing(this.path.append(path.makeRelative()));
	}

	public boolean exists(IPath path) {
		return findMember(path) != null;
	}

	public IResource[] members() throws CoreException {
		String[] names = file().list();
		if (names == null || !exists()) {
			throw error("Resource " + path + " does not exist.", null);
		}
		Arrays.sort(names);
		List<IResource> members = new ArrayList<>();
		for (String name : names) {
			Resource r = existing(path.append(name));
			if (r != null) {
				members.add(r);
			}
		}
		return members.toArray(new IResource[0]);
	}

	public IFile getFile(IPath path) {
		return new FileResource(workspace, this.path.append(path.makeRelative()));
	}

	public IFolder getFolder(IPath path) {
		return new Folder(workspace, this.path.append(path.makeRelative()));
	}
}
