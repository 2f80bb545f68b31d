// Stand-in for the sqlmodel providers plug-in: lets the data trees drag a table or view.
package com.ibm.etools.sqlmodel.providers;

import com.ibm.etools.rdbschema.RDBAbstractTable;

public class RDBAbstractTableDragSourceListener implements DataTreeDragSourceListener {
	public boolean isDraggable(Object element) {
		return element instanceof RDBAbstractTable;
	}
}
