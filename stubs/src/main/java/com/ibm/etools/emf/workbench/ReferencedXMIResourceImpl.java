// Stand-in for the EMF workbench plug-in: an XMI document whose URI is a workspace path ("Proj/dir/x.dbxmi").
package com.ibm.etools.emf.workbench;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

public class ReferencedXMIResourceImpl extends XMIResourceImpl implements ReferencedResource {

	public ReferencedXMIResourceImpl(URI uri) {
		super(uri);
		// Catalog objects loaded from a live connection belong to no document: references to
		// them are left out of a saved document instead of failing the save.
		getDefaultSaveOptions().put(XMLResource.OPTION_PROCESS_DANGLING_HREF,
				XMLResource.OPTION_PROCESS_DANGLING_HREF_DISCARD);
	}

	/** Stable ids, so references between documents survive edits of lists. */
	protected boolean useUUIDs() {
		return true;
	}

	public IFile getFile() {
		return getFile(getURI());
	}

	/** The workspace file of a workspace-relative document URI. */
	public static IFile getFile(URI uri) {
		return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(URI.decode(uri.trimFragment().toString())));
	}
}
