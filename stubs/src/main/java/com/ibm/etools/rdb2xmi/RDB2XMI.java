// Stand-in for the rdb2xmi plug-in: loads the catalog of a connection into the model.
package com.ibm.etools.rdb2xmi;

import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBConnectionFilter;
import com.ibm.etools.rsc.core.ui.connection.ConnectionUtil;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class RDB2XMI {
	/** A new live connection with the same values and filter, and the catalog read again. */
	public RDBConnection loadFromConnection(RDBConnection connection) throws Exception {
		RDBConnection copy = connection.getCopy();
		if (connection.getFilter() != null)
			copy.setFilter((RDBConnectionFilter) EcoreUtil.copy(connection.getFilter()));
		ConnectionUtil.doConnect(new NullProgressMonitor(), copy, "", true, true); //$NON-NLS-1$
		return copy;
	}
}
