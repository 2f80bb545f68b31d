// Stand-in for the sqlmodel providers plug-in: the root of the DB Servers tree, holding the session's connections.
package com.ibm.etools.sqlmodel.providers.misc;

import java.util.Collection;

import org.eclipse.emf.edit.provider.ItemProvider;

public class RSCCatalogRoot extends ItemProvider {
	private static RSCCatalogRoot instance;

	public static synchronized RSCCatalogRoot instance() {
		if (instance == null)
			instance = new RSCCatalogRoot();
		return instance;
	}

	/** The connections: a modifiable list that notifies the viewer. */
	public Collection getElements(Object object) {
		return super.getElements(object);
	}
}
