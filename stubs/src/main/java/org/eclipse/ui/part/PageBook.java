// Stand-in for the Eclipse 2.1 workbench: a composite showing one of its children at a time.
package org.eclipse.ui.part;

import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PageBook extends Composite {
	private final StackLayout layout = new StackLayout();

	public PageBook(Composite parent, int style) {
		super(parent, style);
		setLayout(layout);
	}

	/** Shows the page, which must be a child of this book. */
	public void showPage(Control page) {
		if (page.isDisposed() || page.getParent() != this)
			return;
		layout.topControl = page;
		layout();
	}
}
