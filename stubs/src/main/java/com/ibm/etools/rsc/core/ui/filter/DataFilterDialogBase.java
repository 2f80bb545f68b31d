// Stand-in for the core.ui plug-in: the base of the two views' filter dialogs: the custom name filter and the routine languages.
package com.ibm.etools.rsc.core.ui.filter;

import com.ibm.etools.rdbschema.Filter;
import com.ibm.etools.rdbschema.FilterElement;
import com.ibm.etools.rdbschema.FilterOperator;
import com.ibm.etools.rdbschema.FilterTarget;
import com.ibm.etools.rdbschema.FilterType;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * The custom filter is a list of rows: enabled, the kind of object, LIKE or NOT LIKE, the
 * pattern and the operator joining the row to the next. OK makes a new Filter of the rows that
 * have a pattern, which is element 0 of the result.
 */
public class DataFilterDialogBase extends SelectionDialog {
	/** The rows the dialog offers; a stored filter with more elements gets as many. */
	private static final int ROWS = 4;

	/** 0 for the Data Definition view, 1 for the DB Servers view. */
	protected int mode;
	protected RSCCoreUIWidgetFactory iFactory = new RSCCoreUIWidgetFactory();
	protected GridLayout layout;
	protected Button sql_Language, java_Language, c_Language, other_Language;

	private Composite rows;
	private final List enabled = new ArrayList(), targets = new ArrayList(), predicates = new ArrayList(), texts = new ArrayList(),
			operators = new ArrayList();

	public DataFilterDialogBase(Shell parent, int mode) {
		super(parent);
		this.mode = mode;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		Group filterGroup = iFactory.createGroup(composite, SWT.NONE);
		filterGroup.setText("Show only the objects whose names match (% and _ as in LIKE)"); //$NON-NLS-1$
		filterGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		filterGroup.setLayout(new GridLayout());
		rows = iFactory.createComposite(filterGroup, SWT.NONE);
		rows.setLayout(new GridLayout(5, false));
		rows.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		String[] headers = { "", "Object", "Condition", "Pattern", "Operator" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		for (int i = 0; i < headers.length; i++)
			iFactory.createLabel(rows, SWT.NONE).setText(headers[i]);
		for (int i = 0; i < ROWS; i++)
			addRow();

		Group languages = iFactory.createGroup(composite, SWT.NONE);
		languages.setText("Show routines written in"); //$NON-NLS-1$
		languages.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		languages.setLayout(new GridLayout(4, true));
		sql_Language = check(languages, "SQL"); //$NON-NLS-1$
		java_Language = check(languages, "Java"); //$NON-NLS-1$
		c_Language = check(languages, "C"); //$NON-NLS-1$
		other_Language = check(languages, "Other"); //$NON-NLS-1$
		return composite;
	}

	private Button check(Composite parent, String text) {
		Button button = iFactory.createButton(parent, SWT.CHECK);
		button.setText(text);
		return button;
	}

	private void addRow() {
		enabled.add(iFactory.createButton(rows, SWT.CHECK));
		targets.add(combo(FilterTarget.VALUES));
		predicates.add(combo(FilterType.VALUES));
		Text text = iFactory.createText(rows, SWT.BORDER);
		GridData data = new GridData();
		data.widthHint = 90;
		text.setLayoutData(data);
		texts.add(text);
		operators.add(combo(FilterOperator.VALUES));
	}

	private Combo combo(List literals) {
		Combo combo = iFactory.createCombo(rows, SWT.READ_ONLY);
		for (int i = 0; i < literals.size(); i++)
			combo.add(literals.get(i).toString().replace('_', ' '));
		combo.select(0);
		return combo;
	}

	/** Shows the elements of a stored filter in the rows. */
	protected void primeFilterGroup(Filter filter) {
		List elements = filter == null ? Collections.EMPTY_LIST : filter.getFilterElement();
		while (texts.size() < elements.size())
			addRow();
		for (int i = 0; i < elements.size(); i++) {
			FilterElement element = (FilterElement) elements.get(i);
			((Button) enabled.get(i)).setSelection(element.isEnabled());
			select((Combo) targets.get(i), FilterTarget.VALUES.indexOf(element.getTarget()));
			select((Combo) predicates.get(i), FilterType.VALUES.indexOf(element.getPredicate()));
			((Text) texts.get(i)).setText(element.getText() == null ? "" : element.getText()); //$NON-NLS-1$
			if (element.hasOperator())
				select((Combo) operators.get(i), FilterOperator.VALUES.indexOf(element.getOperator()));
		}
	}

	private static void select(Combo combo, int index) {
		if (index >= 0)
			combo.select(index);
	}

	/** Makes the new Filter from the rows, before the dialog closes. */
	protected void okPressed() {
		Filter filter = RDBSchemaFactory.eINSTANCE.createFilter();
		for (int i = 0; i < texts.size(); i++) {
			String text = ((Text) texts.get(i)).getText().trim();
			if (text.length() == 0)
				continue;
			FilterElement element = RDBSchemaFactory.eINSTANCE.createFilterElement();
			element.setEnabled(((Button) enabled.get(i)).getSelection());
			element.setTarget((FilterTarget) FilterTarget.VALUES.get(((Combo) targets.get(i)).getSelectionIndex()));
			element.setPredicate((FilterType) FilterType.VALUES.get(((Combo) predicates.get(i)).getSelectionIndex()));
			element.setText(text);
			element.setOperator((FilterOperator) FilterOperator.VALUES.get(((Combo) operators.get(i)).getSelectionIndex()));
			filter.getFilterElement().add(element);
		}
		setResult(Collections.singletonList(filter));
		super.okPressed();
	}
}
