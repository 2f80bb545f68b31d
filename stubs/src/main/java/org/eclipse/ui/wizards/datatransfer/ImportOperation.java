// Stand-in for the Eclipse 2.1 workbench: copies files into a workspace container, asking before it overwrites.
package org.eclipse.ui.wizards.datatransfer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.IOverwriteQuery;

public class ImportOperation extends WorkspaceModifyOperation {
	private static final String PLUGIN_ID = "org.eclipse.ui"; //$NON-NLS-1$

	private final IPath containerPath;
	private final Object source;
	private final IImportStructureProvider provider;
	private final IOverwriteQuery overwriteQuery;
	private final List filesToImport;
	private boolean createContainerStructure = true;
	private boolean overwriteAll;
	private final List errors = new ArrayList();

	/**
	 * Imports the given elements of the source (each a file or folder of the provider's structure)
	 * into the container with that workspace path.
	 */
	public ImportOperation(IPath containerFullPath, Object source, IImportStructureProvider provider,
			IOverwriteQuery overwriteQuery, List filesToImport) {
		this.containerPath = containerFullPath;
		this.source = source;
		this.provider = provider;
		this.overwriteQuery = overwriteQuery;
		this.filesToImport = filesToImport;
	}

	/** With true, each element keeps its path below the source; with false it lands directly in the container. */
	public void setCreateContainerStructure(boolean value) {
		createContainerStructure = value;
	}

	protected void execute(IProgressMonitor monitor) throws CoreException, InterruptedException {
		if (monitor == null)
			monitor = new NullProgressMonitor();
		IResource target = ResourcesPlugin.getWorkspace().getRoot().findMember(containerPath);
		// A missing target only records an error here; the Eclipse operation creates the missing
		// containers of the path before it imports.
		if (!(target instanceof IContainer)) {
			errors.add(new Status(IStatus.ERROR, PLUGIN_ID, 0, "The import target does not exist: " + containerPath, null)); //$NON-NLS-1$
			return;
		}
		monitor.beginTask("Importing", filesToImport.size()); //$NON-NLS-1$
		try {
			for (Iterator it = filesToImport.iterator(); it.hasNext();) {
				if (monitor.isCanceled())
					throw new InterruptedException();
				Object element = it.next();
				importElement((IContainer) target, element, destinationPath(element));
				monitor.worked(1);
			}
		} finally {
			monitor.done();
		}
	}

	private IPath destinationPath(Object element) {
		if (!createContainerStructure)
			return new Path(provider.getLabel(element));
		String full = provider.getFullPath(element).replace('\\', '/');
		String base = provider.getFullPath(source).replace('\\', '/');
		return new Path(full.startsWith(base) ? full.substring(base.length()) : provider.getLabel(element)).makeRelative();
	}

	private void importElement(IContainer container, Object element, IPath relative) throws CoreException, InterruptedException {
		if (provider.isFolder(element)) {
			IFolder folder = container.getFolder(relative);
			if (!folder.exists())
				createFolders(folder);
			for (Iterator it = provider.getChildren(element).iterator(); it.hasNext();) {
				Object child = it.next();
				importElement(folder, child, new Path(provider.getLabel(child)));
			}
			return;
		}
		IFile file = container.getFile(relative);
		if (file.exists() && !overwriteAll) {
			String answer = overwriteQuery.queryOverwrite(file.getFullPath().toString());
			if (IOverwriteQuery.CANCEL.equals(answer))
				throw new InterruptedException();
			if (IOverwriteQuery.NO.equals(answer))
				return;
			if (IOverwriteQuery.ALL.equals(answer))
				overwriteAll = true;
		}
		InputStream in = provider.getContents(element);
		if (in == null) {
			errors.add(new Status(IStatus.ERROR, PLUGIN_ID, 0, "Cannot read " + provider.getFullPath(element), null)); //$NON-NLS-1$
			return;
		}
		try {
			if (file.getParent() instanceof IFolder && !file.getParent().exists())
				createFolders((IFolder) file.getParent());
			if (file.exists())
				file.setContents(in, true, false, null);
			else
				file.create(in, true, null);
		} catch (CoreException e) {
			errors.add(e.getStatus());
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// already read
			}
		}
	}

	private void createFolders(IFolder folder) throws CoreException {
		if (folder.getParent() instanceof IFolder && !folder.getParent().exists())
			createFolders((IFolder) folder.getParent());
		folder.create(true, true, null);
	}

	/** OK when every file was imported, otherwise the problems. */
	public IStatus getStatus() {
		if (errors.isEmpty())
			return Status.OK_STATUS;
		return new MultiStatus(PLUGIN_ID, 0, (IStatus[]) errors.toArray(new IStatus[errors.size()]),
				"Problems occurred while importing.", null); //$NON-NLS-1$
	}
}
