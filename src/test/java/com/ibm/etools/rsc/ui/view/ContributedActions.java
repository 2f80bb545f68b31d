package com.ibm.etools.rsc.ui.view;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * The actions the test plug-in rsc.test.contributions contributes; each run is recorded by class.
 */
public class ContributedActions extends SelectionListenerAction {
	static final List runs = new ArrayList();

	public ContributedActions() {
		super("contributed");
	}

	public void run() {
		runs.add(getClass().getSimpleName());
	}

	public static class New extends ContributedActions {
	}

	/** Records the node it runs on instead of its class. */
	public static class Folder extends ContributedActions {
		public void run() {
			runs.add(getStructuredSelection().getFirstElement());
		}
	}

	public static class Default extends ContributedActions {
	}

	public static class Delete extends ContributedActions {
	}

	public static class Disabled extends ContributedActions {
		protected boolean updateSelection(IStructuredSelection selection) {
			return false;
		}
	}
}
