// Stand-in for the sqlmodel providers plug-in: lets the data trees drag a database.
package com.ibm.etools.sqlmodel.providers;

import com.ibm.etools.rdbschema.RDBDatabase;

public class RDBDatabaseDragSourceListener implements DataTreeDragSourceListener {
	public boolean isDraggable(Object element) {
		return element instanceof RDBDatabase;
	}
}
