// Stand-in for the Eclipse 2.1 workspace: a file handle.
package org.eclipse.core.internal.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

class FileResource extends Resource implements IFile {
	FileResource(Workspace workspace, IPath path) {
		super(workspace, path);
	}

	public int getType() {
		return FILE;
	}

	public boolean exists() {
		return file().isFile();
	}

	public InputStream getContents() throws CoreException {
		try {
			return Files.newInputStream(file().toPath());
		} catch (IOException e) {
			throw error("Could not read " + path, e);
		}
	}

	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException {
		if (file().exists()) {
			throw error("Resource " + path + " already exists.", null);
		}
		// Missing parent folders are made here, where Eclipse throws a CoreException because the
		// parent does not exist.
		file().getParentFile().mkdirs();
		write(source);
	}

	public void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor)
			throws CoreException {
		// Writes even when the file is absent, creating it, where Eclipse throws.
		write(source);
	}

	private void write(InputStream source) throws CoreException {
		try {
			if (source == null) {
				Files.write(file().toPath(), new byte[0]);
			} else {
				try (InputStream in = source) {
					Files.copy(in, file().toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (IOException e) {
			throw error("Could not write " + path, e);
		}
	}
}
