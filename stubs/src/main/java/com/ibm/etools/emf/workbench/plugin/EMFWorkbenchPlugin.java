// Stand-in for the EMF workbench plug-in: the link between model documents and workspace files.
package com.ibm.etools.emf.workbench.plugin;

import com.ibm.etools.emf.workbench.ReferencedXMIResourceImpl;
import com.ibm.etools.sqlmodel.SQLModelPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

public class EMFWorkbenchPlugin {
	private static final ResourceHelper helper = new ResourceHelper();

	public static ResourceHelper getResourceHelper() {
		return helper;
	}

	/** Finds documents of the shared resource set and their files. */
	public static class ResourceHelper {
		/** The workspace file of a document. */
		public IFile getFile(Resource resource) {
			return ReferencedXMIResourceImpl.getFile(resource.getURI());
		}

		/** The loaded document with that workspace-relative URI, or null. */
		public Resource getResource(URI uri) {
			Resource resource = SQLModelPlugin.getResourceSet().getResource(uri, false);
			return resource != null && resource.isLoaded() ? resource : null;
		}
	}
}
