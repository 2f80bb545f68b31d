// Stand-in for the sqlmodel providers plug-in: lets the data trees drag a stored procedure or user-defined function.
package com.ibm.etools.sqlmodel.providers;

import com.ibm.etools.rlogic.RLRoutine;

public class RLRoutineDragSourceListener implements DataTreeDragSourceListener {
	public boolean isDraggable(Object element) {
		return element instanceof RLRoutine;
	}
}
