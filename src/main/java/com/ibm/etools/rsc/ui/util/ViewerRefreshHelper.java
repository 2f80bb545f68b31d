package com.ibm.etools.rsc.ui.util;

import org.eclipse.jface.viewers.TreeViewer;

/**
 * Implemented by an editor that refreshes the navigator's tree when it changes the model it
 * was opened on.
 */
public interface ViewerRefreshHelper {

	/**
	 * Hands the editor the tree viewer of the view that opened it.
	 */
	public void setViewerToRefresh(TreeViewer viewer);
}
