// Stand-in for the Eclipse 2.1 workbench: an action whose enablement follows a structured selection.
package org.eclipse.ui.actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

public abstract class SelectionListenerAction extends Action implements ISelectionChangedListener {
	private IStructuredSelection selection = StructuredSelection.EMPTY;
	private List nonResources;

	/** Only sets the text: a subclass may override setText and isEnabled before its fields exist. */
	protected SelectionListenerAction(String text) {
		super(text);
	}

	public IStructuredSelection getStructuredSelection() {
		return selection;
	}

	/** Stores the selection, then sets the enablement that updateSelection answers. */
	public void selectionChanged(IStructuredSelection selection) {
		this.selection = selection == null ? StructuredSelection.EMPTY : selection;
		nonResources = null;
		setEnabled(updateSelection(this.selection));
	}

	public void selectionChanged(SelectionChangedEvent event) {
		ISelection s = event.getSelection();
		selectionChanged(s instanceof IStructuredSelection ? (IStructuredSelection) s : StructuredSelection.EMPTY);
	}

	protected boolean updateSelection(IStructuredSelection selection) {
		return true;
	}

	/** The selected elements that are neither resources nor adapt to one. */
	protected List getSelectedNonResources() {
		if (nonResources == null) {
			nonResources = new ArrayList();
			for (Iterator it = selection.iterator(); it.hasNext();) {
				Object o = it.next();
				if (!(o instanceof IResource)
						&& !(o instanceof IAdaptable && ((IAdaptable) o).getAdapter(IResource.class) != null))
					nonResources.add(o);
			}
		}
		return nonResources;
	}
}
