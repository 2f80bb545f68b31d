// Stand-in for the core.ui plug-in: creates the plain SWT widgets of the wizards and pages.
package com.ibm.etools.rsc.core.ui.util;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

public class RSCCoreUIWidgetFactory {
	public Composite createComposite(Composite parent, int style) {
		return new Composite(parent, style);
	}

	public Label createLabel(Composite parent, int style) {
		return new Label(parent, style);
	}

	public Button createButton(Composite parent, int style) {
		return new Button(parent, style);
	}

	public Text createText(Composite parent, int style) {
		return new Text(parent, style);
	}

	public Combo createCombo(Composite parent, int style) {
		return new Combo(parent, style);
	}

	public List createList(Composite parent, int style) {
		return new List(parent, style);
	}

	public Group createGroup(Composite parent, int style) {
		return new Group(parent, style);
	}

	public Tree createTree(Composite parent, int style) {
		return new Tree(parent, style);
	}
}
