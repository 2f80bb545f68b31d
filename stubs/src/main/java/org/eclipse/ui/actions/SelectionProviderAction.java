// Stand-in for the Eclipse 2.1 workbench: an action that listens to the selection of one provider.
package org.eclipse.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

public abstract class SelectionProviderAction extends Action implements ISelectionChangedListener {
	protected SelectionProviderAction(ISelectionProvider provider, String text) {
		super(text);
		provider.addSelectionChangedListener(this);
	}

	public void selectionChanged(SelectionChangedEvent event) {
		ISelection s = event.getSelection();
		selectionChanged(s instanceof IStructuredSelection ? (IStructuredSelection) s : StructuredSelection.EMPTY);
	}

	/** Subclasses update their enablement here. */
	public void selectionChanged(IStructuredSelection selection) {
	}
}
