// Stand-in for the sqlmodel providers plug-in: one kind of element that the data trees let the user drag.
package com.ibm.etools.sqlmodel.providers;

public interface DataTreeDragSourceListener {
	/** Whether the element is of this listener's kind. */
	boolean isDraggable(Object element);
}
