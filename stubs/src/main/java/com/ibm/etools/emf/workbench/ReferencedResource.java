// Stand-in for the EMF workbench plug-in: a model document kept in a workspace file.
package com.ibm.etools.emf.workbench;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.resource.Resource;

public interface ReferencedResource extends Resource {
	/** The workspace file behind the document. */
	IFile getFile();
}
