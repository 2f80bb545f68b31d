// Stand-in for the core.ui plug-in: one multi-selection SWT list of names, made directly in its parent.
package com.ibm.etools.rsc.core.ui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

public class CList {
	private final List list;

	/** The label names the list for the reader of the screen and in its tool tip. */
	public CList(Composite parent, String label) {
		list = new List(parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		list.setToolTipText(label);
	}

	public List getList() {
		return list;
	}

	public void add(Object item) {
		list.add(item.toString());
	}

	public void remove(Object item) {
		int index = list.indexOf(item.toString());
		if (index >= 0)
			list.remove(index);
	}

	public boolean contains(Object item) {
		return list.indexOf(item.toString()) >= 0;
	}

	public Object getItem(int index) {
		return list.getItem(index);
	}

	/** The first selected item, or null. */
	public Object getSelectedItem() {
		int index = list.getSelectionIndex();
		return index < 0 ? null : list.getItem(index);
	}

	public String[] getSelectedItems() {
		return list.getSelection();
	}

	public void clearSelection() {
		list.deselectAll();
	}
}
