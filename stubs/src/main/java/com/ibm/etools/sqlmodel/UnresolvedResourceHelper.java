// Stand-in for the sqlmodel plug-in: asked what to do when a referenced document cannot be loaded.
package com.ibm.etools.sqlmodel;

import org.eclipse.emf.common.util.URI;

/** Registered with the extension point com.ibm.etools.sqlmodel.unresolvedResourceHelper. */
public interface UnresolvedResourceHelper {
	/** 1: don't continue (the load fails); 0: continue without the document. */
	int uriException(URI uri, Exception e);
}
