// Stand-in for the output view plug-in: a plain view that shows a titled message or the rows of a result.
package com.ibm.etools.outputview;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.part.ViewPart;

public class OutputView extends ViewPart {
	public static final String ID = "com.ibm.etools.outputview.OutputView"; //$NON-NLS-1$

	private Label title;
	private Table table;

	public void createPartControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		title = new Label(composite, SWT.WRAP);
		title.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		table = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
	}

	/** Shows the columns and rows (String[] each) under the title. */
	public void showResult(String text, String[] columns, List<String[]> rows) {
		clear(text);
		for (String column : columns)
			new TableColumn(table, SWT.LEFT).setText(column);
		for (String[] row : rows)
			new TableItem(table, SWT.NONE).setText(row);
		for (TableColumn column : table.getColumns())
			column.pack();
	}

	/** Shows a message, such as an error, and no rows. */
	public void showMessage(String text) {
		clear(text);
	}

	private void clear(String text) {
		title.setText(text);
		table.removeAll();
		for (TableColumn column : table.getColumns())
			column.dispose();
		title.getParent().layout();
	}

	public Table getTable() {
		return table;
	}

	public void setFocus() {
		table.setFocus();
	}
}
