// Stand-in for the Eclipse 2.1 workspace: a resource handle over java.io.File, equal by type and full path.
package org.eclipse.core.internal.resources;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Comparator;
import java.util.stream.Stream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.core.runtime.Status;

/** getAdapter is the served PlatformObject's: it asks the adapter manager (Platform.getAdapterManager()). */
abstract class Resource extends PlatformObject implements IResource {
	final Workspace workspace;
	final IPath path;

	Resource(Workspace workspace, IPath path) {
		this.workspace = workspace;
		this.path = path.makeAbsolute();
	}

	File file() {
		return new File(workspace.getDirectory(), path.toOSString());
	}

	static CoreException error(String message, Throwable cause) {
		return new CoreException(new Status(IStatus.ERROR, Workspace.PI_RESOURCES, message, cause));
	}

	public String getName() {
		return path.segmentCount() == 0 ? "" : path.lastSegment();
	}

	public String getFileExtension() {
		return path.getFileExtension();
	}

	public IPath getFullPath() {
		return path;
	}

	public IPath getLocation() {
		return new Path(file().getAbsolutePath());
	}

	public IContainer getParent() {
		int n = path.segmentCount();
		if (n == 0) {
			return null;
		}
		if (n == 1) {
			return (IContainer) workspace.getRoot();
		}
		return n == 2 ? new Project(workspace, path.uptoSegment(1)) : new Folder(workspace, path.removeLastSegments(1));
	}

	public IProject getProject() {
		return path.segmentCount() == 0 ? null : new Project(workspace, path.uptoSegment(1));
	}

	public IWorkspace getWorkspace() {
		return workspace;
	}

	public boolean exists() {
		return file().isDirectory();
	}

	/** The owner may not write it (its permission, so that it holds for root too). */
	public boolean isReadOnly() {
		try {
			return file().exists() && !Files.getPosixFilePermissions(file().toPath()).contains(PosixFilePermission.OWNER_WRITE);
		} catch (IOException e) {
			return !file().canWrite();
		}
	}

	/**
	 * force and the monitor are ignored: the tree on disk is removed even where Eclipse, without
	 * force, would refuse because the content is out of sync.
	 */
	public void delete(boolean force, IProgressMonitor monitor) throws CoreException {
		if (!file().exists()) {
			return;
		}
		try (Stream<java.nio.file.Path> tree = Files.walk(file().toPath())) {
			for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) tree.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(p);
			}
		} catch (IOException e) {
			throw error("Could not delete " + path, e);
		}
	}

	/** A relative destination is taken against the parent, so a one-segment path renames in place. */
	public void move(IPath destination, int updateFlags, IProgressMonitor monitor) throws CoreException {
		// updateFlags is never read, unlike Eclipse, which honours flags such as force and
		// keep-history.
		IPath target = destination.isAbsolute() ? destination : path.removeLastSegments(1).append(destination);
		File to = new File(workspace.getDirectory(), target.toOSString());
		if (!file().exists() || to.exists()) {
			throw error("Could not move " + path + " to " + target, null);
		}
		try {
			Files.move(file().toPath(), to.toPath());
		} catch (IOException e) {
			throw error("Could not move " + path + " to " + target, e);
		}
	}

	public boolean equals(Object other) {
		return other instanceof Resource r && r.getType() == getType() && r.path.equals(path);
	}

	public int hashCode() {
		return path.hashCode();
	}

	public String toString() {
		return getClass().getSimpleName() + " " + path;
	}
}
