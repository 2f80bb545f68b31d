// Stand-in for the sqlmodel providers plug-in: the root of the Data Definition tree; a DataTree fills its children.
package com.ibm.etools.sqlmodel.providers.misc;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ItemProvider;

public class RSCLocalRoot extends ItemProvider {
	public RSCLocalRoot(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}
}
