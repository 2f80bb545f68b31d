// Stand-in for the sqlmodel providers plug-in: drag support of the data trees (model elements locally, scripts as files).
package com.ibm.etools.sqlmodel.providers;

import com.ibm.etools.sqlmodel.providers.misc.RSCResource;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;

/**
 * A drag starts when every selected element is of one listener's kind (it then goes through
 * LocalSelectionTransfer), or when every one is a .sql or .ddl file (then FileTransfer).
 */
public class DataTreeDragSourceAdapter extends DragSourceAdapter {
	private final StructuredViewer viewer;
	private final DataTreeDragSourceListener[] listeners;
	private ISelection previous;

	private DataTreeDragSourceAdapter(StructuredViewer viewer, DataTreeDragSourceListener[] listeners) {
		this.viewer = viewer;
		this.listeners = listeners;
	}

	public static void addDragSourceViewer(StructuredViewer viewer, DataTreeDragSourceListener[] listeners) {
		viewer.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE, new Transfer[] { LocalSelectionTransfer.getInstance(), FileTransfer.getInstance() },
				new DataTreeDragSourceAdapter(viewer, listeners));
	}

	private IStructuredSelection selection() {
		return (IStructuredSelection) viewer.getSelection();
	}

	public void dragStart(DragSourceEvent event) {
		IStructuredSelection selection = selection();
		boolean scripts = !selection.isEmpty() && areScripts(selection.toList());
		event.doit = scripts || isOneKind(selection.toList());
		if (event.doit) {
			// A drop target takes the first transfer both sides know, so only the right one is offered.
			((DragSource) event.widget).setTransfer(new Transfer[] { scripts ? FileTransfer.getInstance() : LocalSelectionTransfer.getInstance() });
			previous = LocalSelectionTransfer.getInstance().getSelection();
			LocalSelectionTransfer.getInstance().setSelection(selection);
		}
	}

	public void dragSetData(DragSourceEvent event) {
		IStructuredSelection selection = selection();
		if (FileTransfer.getInstance().isSupportedType(event.dataType)) {
			List list = selection.toList();
			String[] paths = new String[list.size()];
			for (int i = 0; i < paths.length; i++)
				paths[i] = ((RSCResource) list.get(i)).getResource().getLocation().toOSString();
			event.data = paths;
		} else {
			event.data = selection;
		}
	}

	/** The selection copied before the drag is handed back to a later paste. */
	public void dragFinished(DragSourceEvent event) {
		LocalSelectionTransfer.getInstance().setSelection(previous);
		previous = null;
	}

	private boolean isOneKind(List elements) {
		if (elements.isEmpty())
			return false;
		for (int l = 0; l < listeners.length; l++) {
			boolean all = true;
			for (Iterator i = elements.iterator(); all && i.hasNext();)
				all = listeners[l].isDraggable(i.next());
			if (all)
				return true;
		}
		return false;
	}

	private static boolean areScripts(List elements) {
		for (Iterator i = elements.iterator(); i.hasNext();) {
			Object o = i.next();
			if (!(o instanceof RSCResource) || ((RSCResource) o).getResource().getType() != IResource.FILE
					|| !RSCResource.isScript(((RSCResource) o).getResource()))
				return false;
		}
		return true;
	}
}
