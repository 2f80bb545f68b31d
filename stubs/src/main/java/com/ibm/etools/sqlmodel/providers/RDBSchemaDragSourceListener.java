// Stand-in for the sqlmodel providers plug-in: lets the data trees drag a schema.
package com.ibm.etools.sqlmodel.providers;

import com.ibm.etools.rdbschema.RDBSchema;

public class RDBSchemaDragSourceListener implements DataTreeDragSourceListener {
	public boolean isDraggable(Object element) {
		return element instanceof RDBSchema;
	}
}
