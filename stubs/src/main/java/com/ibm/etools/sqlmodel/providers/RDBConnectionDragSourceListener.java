// Stand-in for the sqlmodel providers plug-in: lets the data trees drag a connection.
package com.ibm.etools.sqlmodel.providers;

import com.ibm.etools.rdbschema.RDBConnection;

public class RDBConnectionDragSourceListener implements DataTreeDragSourceListener {
	public boolean isDraggable(Object element) {
		return element instanceof RDBConnection;
	}
}
