// Stand-in for the core.ui plug-in: the "use the default data folder" option of the data wizards, for EJB projects.
package com.ibm.etools.rsc.core.ui;

import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rsc.core.ui.widgets.FolderBrowseGroup;
import com.ibm.etools.sqlmodel.SQLModelHelper;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Button;

public class RSCPathHelper {

	/** The EJB project the folder path starts with, or null. */
	private static IProject ejbProject(String folderPath) {
		Path path = new Path(folderPath.trim());
		if (path.segmentCount() == 0)
			return null;
		IResource project = ResourcesPlugin.getWorkspace().getRoot().findMember(path.segment(0));
		return project instanceof IProject && SQLModelHelper.isEJBProject((IProject) project) ? (IProject) project : null;
	}

	/** The option is offered only while the folder is in an EJB project. */
	public static void handlePathModify(FolderBrowseGroup fbg, Button useDefault, SQLVendor vendor) {
		useDefault.setEnabled(ejbProject(fbg.getFolderNameFieldValue()) != null);
	}

	/** The vendor's data folder that the EJB tooling gives for the path's project, else the path itself. */
	public static String getContributedPath(String currentFolderPath, SQLVendor vendor) {
		IProject project = ejbProject(currentFolderPath);
		SQLModelHelper.EJBDataPathProvider provider = SQLModelHelper.getEJBDataPathProvider();
		if (project == null || provider == null || vendor == null)
			return currentFolderPath;
		String path = provider.getMetadataPath(project, vendor);
		return path == null ? currentFolderPath : path;
	}

	/** With the option on, a folder in an EJB project becomes the vendor's data folder. */
	public static void adjustPathIfNecessary(FolderBrowseGroup fbg, SQLVendor vendor, Button useDefault) {
		if (useDefault.getSelection() && ejbProject(fbg.getFolderNameFieldValue()) != null) {
			String path = getContributedPath(fbg.getFolderNameFieldValue(), vendor);
			if (!path.equals(fbg.getFolderNameFieldValue()))
				fbg.getFolderNameField().setText(path);
		}
	}

	/** With the option on, a folder of an EJB project must be the data folder the tooling gives. */
	public static String validateLocation(boolean useDefaultPath, String folderPath) {
		if (!useDefaultPath || ejbProject(folderPath) == null)
			return null;
		SQLModelHelper.EJBDataPathProvider provider = SQLModelHelper.getEJBDataPathProvider();
		if (provider == null)
			return null;
		IProject project = ejbProject(folderPath);
		String path = provider.getMetadataPath(project, null);
		if (path == null || new Path(path).isPrefixOf(new Path(folderPath.trim())))
			return null;
		return "With the default data folder chosen, the folder must be " + path + "."; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
