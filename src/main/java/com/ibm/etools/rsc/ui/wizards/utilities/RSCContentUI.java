/*
 * Edits one column of a new-table wizard's column page: a two-column grid holds name, type combo,
 * default value, an optional comment field, nullable and primary-key check boxes, and a type
 * renderer control below a separator. displayItem and displayItemCheckName load an item's column
 * into the widgets, or hide the panel for the factory node. saveToItem validates the name and
 * writes the widget values back into the column and the page's column list. handleEvent reacts to
 * live edits by updating the column, the tree label, the page's error state and the next
 * (primary-key) page. The nullable and key check boxes are kept mutually exclusive by disabling
 * each while the other is checked.
 */
package com.ibm.etools.rsc.ui.wizards.utilities;

import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBField;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.GridUtil;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.util.TypeRenderer;
import com.ibm.etools.rsc.ui.util.TypeRendererFactory;
import com.ibm.etools.rsc.ui.wizards.NewTableWizard;
import com.ibm.etools.rsc.ui.wizards.NewTableWizard_ColsPage;
import com.ibm.etools.rsc.ui.wizards.NewTableWizard_PKPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class RSCContentUI extends ContentUI implements Listener {

	public static final String copyright = "(c) Copyright Sample Vendor 2000, 2001, 2002."; //$NON-NLS-1$

	private Label columnName;
	/** column name field */
	public Text colName;
	/** column type label */
	private Label colType;
	/** column types combo box */
	private Combo types;
	/** column default value label */
	private Label Default;
	/** column default value field */
	private Text Default_val;
	/** is nullable */
	private Button nullable_button;
	/** is primary key */
	private Button isinkey_button;
	/** type renderer for the column type field */
	TypeRenderer tr;
	/** column comment */
	private Text commentsField;
	/** comment label */
	private Label comments;
	/**
	 * Set true only when the database domain allows schema object comments; every use of comments
	 * and commentsField is guarded by it, because those widgets stay null otherwise.
	 */
	private boolean enableComments = false;

	private Button self_referencing_button;
	private Label self_referencing;

	/**
	 * Widgets are created in pairs (label, then field) because the two-column GridLayout fills row
	 * by row, so this creation order fixes the visual layout. The page's wizard must be a
	 * NewTableWizard for the widget factory cast to work.
	 */
	public RSCContentUI(NewTableWizard_ColsPage p_Page) {
		super(p_Page);
		Composite parent = p_Page.getComposite();
		RSCCoreUIWidgetFactory wf = ((NewTableWizard) p_Page
				.getWizard()).getWidgetFactory();
		super.container = wf.createComposite(parent, SWT.NONE);

		GridLayout colsLayout = new GridLayout();
		colsLayout.numColumns = 2;
		super.container.setLayout(colsLayout);
		super.container.setLayoutData(GridUtil.createFill());

		// column name
		columnName = wf.createLabel(super.container, SWT.READ_ONLY);
		columnName.setText(RSCCoreUIPlugin
				.getString("CUI_WIZUTILS_COLNAME_LBL_UI_")); //$NON-NLS-1$
		colName = wf.createText(super.container, SWT.BORDER);
		colName.setLayoutData(GridUtil.createHorizontalFill());

		// column type
		colType = wf.createLabel(super.container, SWT.READ_ONLY);
		colType.setText(RSCCoreUIPlugin
				.getString("CUI_WIZUTILS_COLTYPE_LBL_UI_")); //$NON-NLS-1$
		types = wf.createCombo(super.container, SWT.READ_ONLY
				| SWT.BORDER | SWT.DROP_DOWN);
		types.setLayoutData(GridUtil.createHorizontalFill());

		// default value
		Default = wf.createLabel(super.container, SWT.READ_ONLY);
		Default.setText(RSCCoreUIPlugin
				.getString("CUI_WIZUTILS_DEFAULT_LBL_UI_")); //$NON-NLS-1$
		Default_val = wf.createText(super.container, SWT.BORDER);
		Default_val.setLayoutData(GridUtil.createHorizontalFill());

		// comments (if appropriate)
		if (getPage().getDatabase().getDomain().allowSchemaObjectComments()) {
			comments = wf.createLabel(super.container, SWT.READ_ONLY);
			comments.setText(RSCPlugin
					.getString("RSC_NEWDBWIZARD_COMMENTS_LBL_UI_")); //$NON-NLS-1$
			commentsField = wf.createText(super.container,
					SWT.BORDER);
			commentsField.setLayoutData(GridUtil.createHorizontalFill());
			enableComments = true;
		}

		// is key or not null
		Composite nullComp = wf.createComposite(super.container,
				SWT.NONE);
		GridLayout nullLayout = new GridLayout();
		nullLayout.numColumns = 2;
		nullComp.setLayout(nullLayout);
		nullable_button = wf.createButton(nullComp, SWT.CHECK);
		nullable_button.setText(RSCCoreUIPlugin
				.getString("CUI_WIZUTILS_NULLABLE_LBL_UI_")); //$NON-NLS-1$

		Composite isKeyComp = wf.createComposite(super.container,
				SWT.NONE);
		GridLayout isKeyLayout = new GridLayout();
		isKeyLayout.numColumns = 2;
		isKeyComp.setLayout(isKeyLayout);
		isinkey_button = wf.createButton(isKeyComp, SWT.CHECK);
		isinkey_button.setText(RSCCoreUIPlugin
				.getString("CUI_WIZUTILS_ISINKEY_LBL_UI_")); //$NON-NLS-1$

		Label lab = wf.createLabel(super.container,
				SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData g = new GridData(GridData.FILL_HORIZONTAL);
		g.horizontalSpan = 2;
		lab.setLayoutData(g);

		// tForm spans both grid columns, so the type renderer gets a full-width row under the
		// separator.
		GridData tForm = new GridData();
		tForm.horizontalAlignment = GridData.FILL;
		tForm.grabExcessHorizontalSpace = true;
		tForm.verticalAlignment = GridData.FILL;
		tForm.grabExcessVerticalSpace = false;
		tForm.horizontalSpan = 2;

		// The factory's result is cast to Composite and Control below, so it must be a widget.
		// Defaults and the type list are filled before any listener is attached, so the initial
		// type selection never reaches handleEvent.
		tr = TypeRendererFactory.instanceOf().getFormatterFor(
				super.container,
				super.container.getStyle() | SWT.BORDER, p_Page.getDatabase()
						.getDataTypeSet().getDomain());

		((Composite) tr).setLayout(new GridLayout());
		((Control) tr).setLayoutData(tForm);
		tr.createContents();

		setDefaults();
		populateTypes();

		//set the listeners:
		nullable_button.addListener(SWT.Selection, this);
		isinkey_button.addListener(SWT.Selection, this);
		types.addListener(SWT.Modify, this);
		colName.addListener(SWT.Modify, this);

		// The panel stays hidden until displayItem shows a real column item.
		super.container.setVisible(false);
	}

	/**
	 * For a null column, only the name is set to a placeholder; the other widgets keep whatever
	 * the previously shown item left in them. Because colName's Modify listener is attached,
	 * setting its text here runs handleEvent's name checks.
	 */
	public void displayItem(ContentItem i) {
		if (i instanceof RSCContentFactory) {
			super.container.setVisible(false);
			return;
		}

		RDBColumn col = ((RSCContentItem) i).getColumn();

		if (col == null) {
			colName.setText(RSCPlugin.getString("RSC_WIZUTILS_NONAME_UI_")); //$NON-NLS-1$
		} else {
			setDefaults();

			//set all the fields to their respective values, and then stop listening.
			colName.setText(col.getName());
			nullable_button.setSelection(col.isAllowNull());
			// The order matters. Nullable is set first, then key is enabled only if not nullable,
			// then key is selected, then nullable is enabled only if not key. For example, a
			// nullable non-key column ends with the key box disabled.
			isinkey_button.setEnabled(!nullable_button.getSelection());
			isinkey_button
					.setSelection(((RSCContentItem) i).getIsinkey());
			nullable_button.setEnabled(!isinkey_button.getSelection());

			if (col.hasDefaultValue()) {
				Default_val.setText(col.getDefaultValue());
			}

			if(enableComments && col.hasComments())
				commentsField.setText(col.getComments());

			if (col.getType() != null) {
				tr
						.renderType((RDBPredefinedType) col
								.getType());

				// The Modify listener is detached so this programmatic selection does not call
				// handleEvent and re-render the type a second time. If the rendered string is not
				// in the combo, indexOf gives -1, SWT ignores the out-of-range select, and the
				// previous selection stays.
				types.removeListener(SWT.Modify, this);
				types.select(types
						.indexOf(((RDBPredefinedType) col.getType())
								.getRenderedString()));
				types.addListener(SWT.Modify, this);
			} else {
				// The fallback chain is INTEGER, then INT, then the first entry. For example, a
				// type list containing neither name selects index 0, and that item's name is then
				// passed to the renderer.
				int defType = types.indexOf("INTEGER"); //$NON-NLS-1$
				if (defType < 0) defType = types.indexOf("INT"); //$NON-NLS-1$
				if (defType < 0) defType = 0;
				types.removeListener(SWT.Modify, this);
				types.select(defType);
				types.addListener(SWT.Modify, this);
				tr.renderType(types.getItem(types.getSelectionIndex()));
			}
		}

		super.container.setVisible(true);
	}

	/**
	 * Same as displayItem, except the name text is replaced only when it differs from the column's
	 * name. This avoids firing colName's Modify event, and with it handleEvent's validation and
	 * tree update, when the name is unchanged.
	 */
	public void displayItemCheckName(ContentItem i) {
		if (i instanceof RSCContentFactory) {
			super.container.setVisible(false);
			return;
		}

		RDBColumn col = ((RSCContentItem) i).getColumn();

		if (col == null) {
			colName.setText(RSCPlugin.getString("RSC_WIZUTILS_NONAME_UI_")); //$NON-NLS-1$
		} else {
			setDefaults();

			// only reset the name when it differs from the column's name
			if (!colName.getText().equals(col.getName()))
				colName.setText(col.getName());

			//set all the fields to their respective values, and then stop listening.
			nullable_button.setSelection(col.isAllowNull());
			isinkey_button.setEnabled(!nullable_button.getSelection());
			isinkey_button.setSelection(((RSCContentItem) i).getIsinkey());
			nullable_button.setEnabled(!isinkey_button.getSelection());

			if (col.hasDefaultValue()) {
				Default_val.setText(col.getDefaultValue());
			}

			if(enableComments && col.hasComments())
				commentsField.setText(col.getComments());

			if (col.getType() != null) {
				tr
						.renderType((RDBPredefinedType) col
								.getType());

				types.removeListener(SWT.Modify, this);
				types.select(types
						.indexOf(((RDBPredefinedType) col.getType())
								.getRenderedString()));
				types.addListener(SWT.Modify, this);
			} else {
				int defType = types.indexOf("INTEGER"); //$NON-NLS-1$
				if ( defType < 0) defType = types.indexOf("INT"); //$NON-NLS-1$
				if (defType < 0) defType = 0;

				types.removeListener(SWT.Modify, this);
				types.select(defType);
				types.addListener(SWT.Modify, this);
				tr.renderType(types.getItem(types.getSelectionIndex()));
			}
		}

		super.container.setVisible(true);
	}

	/**
	 * Clears both check boxes and re-enables them, so the mutual disabling left by the previous
	 * item does not carry over to the next one.
	 */
	private void setDefaults() {
		nullable_button.setSelection(false);
		nullable_button.setEnabled(true);
		isinkey_button.setSelection(false);
		isinkey_button.setEnabled(true);
		Default_val.setText(""); //$NON-NLS-1$
		if (enableComments)
			commentsField.setText(""); //$NON-NLS-1$
	}

	/**
	 * Items are appended without clearing the combo, so the loop index equals the combo index only
	 * when the combo starts empty. Matching is case-insensitive, and the last INTEGER or INT entry
	 * in the list ends up selected.
	 */
	public void populateTypes() {
		String[] vals = tr.getTypes();
		for (int i = 0; i < vals.length; i++) {
			types.add(vals[i]);
			if (vals[i].equalsIgnoreCase("INTEGER") //$NON-NLS-1$
					|| vals[i].equalsIgnoreCase("INT")) //$NON-NLS-1$
				types.select(i);
		}
	}

	/**
	 * Items that are not RSCContentItem return true with no change. The typed name is first passed
	 * through the domain's generateIdentifier, and both the emptiness and the uniqueness checks
	 * apply to that generated identifier. A false return leaves the column untouched and sets the
	 * page error.
	 */
	public boolean saveToItem(ContentItem i) {
		if (i instanceof RSCContentItem) {
			RDBColumn col = ((RSCContentItem) i).getColumn();

			SQLVendor dom = getPage().getDatabase().getDomain();
			String identifier = dom.generateIdentifier(colName.getText().trim());

			// Check if the name is valid
			if (identifier.trim().length() == 0) {
				getPage().setErrorMessage(RSCCoreUIPlugin.getString("CUI_WIZUTILS_COLNAME_UI_")); //$NON-NLS-1$
				return false;
			}

			// Check if the name is unique in the table
			if (!i.isNameUniqueAmongPeers(identifier)) {
				String errorMsg = RSCPlugin
						.getString("RSC_WIZUTILS_DUPLCOL_UI_"); //$NON-NLS-1$
				errorMsg = TString.change(errorMsg, "%1", colName.getText()); //$NON-NLS-1$
				getPage().setErrorMessage(errorMsg);
				return false;
			}

			col.setName(identifier);

			col.setAllowNull(nullable_button
					.getSelection());

			// The default value is stored trimmed, and a blank default is stored as null.
			if (Default_val.getText().trim().length() > 0) {
				col.setDefaultValue(Default_val
						.getText().trim());
			} else {
				col.setDefaultValue(null);
			}
			
			// A comment is stored as typed (untrimmed) only when it has non-blank text; otherwise,
			// or when comments are disabled, it is set to null.
			if (enableComments && commentsField.getText().trim().length() > 0) {
				col.setComments(commentsField.getText());
			} else {
				col.setComments(null);
			}

			col.setType(tr.getRenderedType());

			// The column is looked up in the page's column list using the domain's identifier
			// comparison. On a match only that entry's type is updated; otherwise the column is
			// appended. For example, with list [ID, NAME], saving NAME stops at index 1, copies
			// the type there and appends nothing.
			boolean found = false;
			int flen = getPage().getTableCols().size();

			for (int ii = 0; ii < flen && !found; ii++) {
				RDBField rhs = (RDBColumn) getPage().getTableCols()
						.elementAt(ii);

				found = dom.isEqualIdentifiers(col.getName(), rhs
						.getName());
				if (found) {
					rhs.setType(col.getType());
					break;
				}
			}
			if (!found)
				getPage().getTableCols().addElement(col);

			return true;
		}
		return true;
	}

	/**
	 * Dispatches on the widget that raised the event: the name field, the key box, the nullable
	 * box or the type combo.
	 */
	public void handleEvent(Event event) {
		
		Widget source = event.widget;
		//do the checkings, and the appropriate changes in data:
		if (source == colName) {// a change to the column name has to be reflected in the tree
			// The name checks run in order: blank, duplicate among peers (on the trimmed raw
			// text), then domain validity. Each failure sets an error, marks the page incomplete
			// and returns before the column model is touched.
			if (colName.getText().trim().length() == 0) {
				
				getPage().setErrorMessage(RSCCoreUIPlugin.getString("CUI_WIZUTILS_COLNAME_UI_")); //$NON-NLS-1$
				getPage().setPageComplete(false);
				return;
			}
			if (!getCurrentItem().isNameUniqueAmongPeers(
					colName.getText().trim())) {
				
				String msg = TString.change(RSCPlugin
						.getString("RSC_WIZUTILS_DUPLCOL_UI_"), "%1", colName //$NON-NLS-1$ //$NON-NLS-2$
						.getText());
				getPage().setErrorMessage(msg);
				getPage().setPageComplete(false);
				return;
			}
			
			if(!getPage().getDatabase().getDomain().isValidIdentifier(colName.getText().trim())) {
				getPage().setErrorMessage(RSCPlugin.getString("RSC_INVALID_IDENTIFIER_UI_")); //$NON-NLS-1$
				getPage().setPageComplete(false);
				return;
			}
				
			((RSCContentItem) getCurrentItem()).getColumn()
					.setName(getPage().getDatabase().getDomain().generateIdentifier(
							colName.getText().trim()));
			getCurrentItem().updateName();

			getPage().setErrorMessage(null);
			getPage().setPageComplete(true);
			((NewTableWizard_PKPage) getPage().getNextPage()).updatePKCols();
		} else if (source == isinkey_button) {
			// Marking the key shows the column again from its model, so unsaved edits go there first.
			saveToItem(getCurrentItem());
			String[] colNames = {
				((RSCContentItem) getCurrentItem()).getName()
			};
			boolean check = ((NewTableWizard_PKPage) getPage().getNextPage())
					.updateTablePK(colNames, isinkey_button.getSelection());
			// When the primary-key page rejects the change, the check box is flipped back with its
			// listener removed, so the revert is not handled as a new toggle and the item's key
			// flag is left as it was.
			if (!check) {
				isinkey_button.removeListener(SWT.Selection, this);
				isinkey_button.setSelection(!isinkey_button.getSelection());
				isinkey_button.addListener(SWT.Selection, this);
				return;
			}
			// Once accepted, nullable is disabled while the column is a key, and the item records
			// the key flag so that displayItem can restore it later.
			nullable_button.setEnabled(!isinkey_button.getSelection());
			((RSCContentItem) getCurrentItem())
					.setIsinkey(isinkey_button.getSelection());
		} else if (source == nullable_button) {
			// The nullable state is written to the column immediately, not through saveToItem, and
			// the key box is disabled while the column is nullable.
			isinkey_button.setEnabled(!nullable_button.getSelection());
			((RSCContentItem) getCurrentItem())
					.getColumn().setAllowNull(nullable_button.getSelection());
			((NewTableWizard_PKPage) getPage().getNextPage()).updatePKCols();
		} else if (source == types) {
			Combo c = ((Combo) event.widget);

			// An index of -1 means no item is selected, so there is nothing to render.
			if (c.getSelectionIndex() == -1)
				return;

			String selection = c.getItem(c.getSelectionIndex());

			// Only the renderer changes here; the column's type is written when saveToItem reads
			// tr.getRenderedType().
			tr.renderType(selection);

		}
	}

}
