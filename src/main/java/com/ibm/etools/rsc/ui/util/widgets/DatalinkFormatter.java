/*
 * A two-column SWT panel that edits the length and link-control settings of a datalink column
 * type. The constructor builds every label, text field, combo and the recovery check box once,
 * fills the combos, and registers this object as their listener. render first hides and resets all
 * controls, then shows only the ones that apply to the given type and loads its values.
 * customizeType reads the same controls back into the model. handleEvent shows or hides the option
 * rows as the control combo changes, and re-fires each child edit as a Modify event from this
 * composite, so callers listen on the formatter rather than on its children.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.DataLinkControlOption;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLDatalink;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.sqlmodel.SQLModelPlugin;

import java.util.Iterator;

import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class DatalinkFormatter
	extends Composite
	implements TypeFormatter,
	Listener {

	public final static String copyright =
		"(c) Copyright Sample Vendor 2000, 2001, 2002.";

	/**
	 * SWT style bits from the caller, OR-ed into the text field and every combo when they are
	 * created and tested when the check box is built; it must be assigned before createMe runs.
	 */
	private int style;

	/**
	 * Enum of link-control literals from the schema package. It supplies the control combo
	 * entries, and handleEvent uses it to turn the combo text back into a literal.
	 */
	private EEnum controls;

	/**
	 * Entries of the option combos. customizeType compares combo text against these without regard
	 * to case, while showLinkControlOptions selects by an exact text match with the model's stored
	 * value.
	 */
	private final String DATALINKINTEGRITY_ALL = "ALL"; //$NON-NLS-1$

	private final String DATALINKINTEGRITY_SELECTIVE = "SELECTIVE"; //$NON-NLS-1$

	private final String DATALINKREADPERMISSION_FS = "FS"; //$NON-NLS-1$

	private final String DATALINKREADPERMISSION_DB = "DB"; //$NON-NLS-1$

	private final String DATALINKWRITEPERMISSION_FS = "FS"; //$NON-NLS-1$

	private final String DATALINKWRITEPERMISSION_BLOCKED = "BLOCKED"; //$NON-NLS-1$

	private final String DATALINKONUNLINK_RESTORE = "RESTORE"; //$NON-NLS-1$

	private final String DATALINKONUNLINK_DELETE = "DELETE"; //$NON-NLS-1$

	private Label length_lbl;

	private Text length_txt;

	protected Label control_lbl;

	protected CCombo control_cmb;

	protected Label integrity_lbl;

	protected CCombo integrity_cmb;

	protected Label readPermission_lbl;

	protected CCombo readPermission_cmb;

	protected Label writePermission_lbl;

	protected CCombo writePermission_cmb;

	protected Button recovery_btn;

	protected Label unlink_lbl;

	protected CCombo unlink_cmb;

	/**
	 * controls and style are assigned before createMe because populating the combos and creating
	 * the children read them.
	 */
	public DatalinkFormatter(Composite parent, int aStyle) {
		super(parent, SWT.NULL);
		controls =
			SQLModelPlugin.getRDBSchemaPackage().getDataLinkControlOption();
		style = aStyle;
		setFont(parent.getFont());
		createMe();
	}

	/**
	 * Resets every row to hidden with its default selection. It then shows the length and control
	 * rows only for the datalink type, and the option rows only when that datalink's control
	 * option has value 3. Any other type leaves the panel empty. Example: a datalink with control
	 * value 3 and integrity SELECTIVE shows all rows, with the integrity combo on its second
	 * entry.
	 */
	public void render(RDBPredefinedType data) {

		// Hiding first clears state from the previously rendered type, so a later type that skips
		// the datalink case shows no stale values.
		hideLength();
		hideLinkControl();
		hideLinkControlOptions();

		switch (data.getTypeEnum().getValue()) {
			case 23 : // datalink type
				showLength(((SQLDatalink) data).getLength());
				DataLinkControlOption opt =
					((SQLDatalink) data).getDatalinkControl();
				showLinkControl(opt);
				// control option 3 carries the integrity/permission/recovery/unlink options
				if (opt.getValue() == 3) {
					showLinkControlOptions((SQLDatalink) data);
				}
				break;
			default :
		}
	}

	/**
	 * Writes the control values back onto a datalink and leaves any other type untouched. A blank
	 * or whitespace-only length is stored as null rather than as an empty string.
	 */
	public void customizeType(RDBPredefinedType data) {
		switch (data.getTypeEnum().getValue()) {
			case 23 : // datalink type
				if (length_txt.getText().trim().length() > 0)
					((SQLDatalink) data).setLength(
						length_txt.getText().trim());
				else
					((SQLDatalink) data).setLength(null);

				// The control combo text is looked up by name in the option enum. The combo was
				// filled from that enum's literals, so its entries and this lookup must stay in
				// step.
				DataLinkControlOption option =
					DataLinkControlOption.get(control_cmb.getText());
				((SQLDatalink) data).setDatalinkControl(option);
				// Only option value 3 keeps the detail options. Any other control clears all five
				// to null, so the model keeps no leftover settings.
				if (option.getValue() == 3) {
					// Each two-entry combo maps to one of two setters: text matching the first
					// constant picks the first setter, and anything else falls through to the
					// second. A combo still on index 0 therefore yields ALL, FS, FS and RESTORE.
					if (integrity_cmb.getText().equalsIgnoreCase(
						DATALINKINTEGRITY_ALL))
						((SQLDatalink) data).setIntegrityToALL();
					else
						((SQLDatalink) data).setIntegrityToSELECTIVE();

					if (readPermission_cmb.getText().equalsIgnoreCase(
						DATALINKREADPERMISSION_FS))
						((SQLDatalink) data).setReadPermissionToFS();
					else
						((SQLDatalink) data).setReadPermissionToDB();

					if (writePermission_cmb.getText().equalsIgnoreCase(
						DATALINKWRITEPERMISSION_FS))
						((SQLDatalink) data).setWritePermissionToFS();
					else
						((SQLDatalink) data).setWritePermissionToBLOCKED();

					// Checked gives recovery YES and unchecked gives NO.
					if (recovery_btn.getSelection())
						((SQLDatalink) data).setRecoveryToYES();
					else
						((SQLDatalink) data).setRecoveryToNO();

					if (unlink_cmb.getText().equalsIgnoreCase(
						DATALINKONUNLINK_RESTORE))
						((SQLDatalink) data).setOnUnlinkToRESTORE();
					else
						((SQLDatalink) data).setOnUnlinkToDELETE();
				}
				else {
					((SQLDatalink) data).setIntegrity(null);
					((SQLDatalink) data).setReadPermission(null);
					((SQLDatalink) data).setWritePermission(null);
					((SQLDatalink) data).setRecovery(null);
					((SQLDatalink) data).setUnlink(null);
				}
				break;
			default :
		}
	}

	/**
	 * Runs for every child change. A change of the control combo shows the option rows when the
	 * chosen literal has value 3 and hides them otherwise. Text that matches no literal returns
	 * early, so no Modify is re-fired for it. Every other event goes straight to the re-fire
	 * below.
	 */
	public void handleEvent(Event e) {

		if (e.widget == control_cmb) {
			EEnumLiteral enumLit = getEnumFromString(control_cmb.getText());
			if (enumLit == null) {
				return;
			}
			if (enumLit.getValue() == 3) {
				integrity_lbl.setVisible(true);
				integrity_cmb.setVisible(true);
				readPermission_lbl.setVisible(true);
				readPermission_cmb.setVisible(true);
				writePermission_lbl.setVisible(true);
				writePermission_cmb.setVisible(true);
				recovery_btn.setVisible(true);
				unlink_lbl.setVisible(true);
				unlink_cmb.setVisible(true);
			}
			else {
				integrity_lbl.setVisible(false);
				integrity_cmb.setVisible(false);
				readPermission_lbl.setVisible(false);
				readPermission_cmb.setVisible(false);
				writePermission_lbl.setVisible(false);
				writePermission_cmb.setVisible(false);
				recovery_btn.setVisible(false);
				unlink_lbl.setVisible(false);
				unlink_cmb.setVisible(false);
			}
			redraw();
		}

		// Retargeting the source lets listeners of this formatter see it, not the inner control,
		// as the origin; the same event object is passed on.
		e.widget = this;
		this.notifyListeners(SWT.Modify, e);
	}

	/**
	 * Lays out label and field pairs in two columns and fills any extra space in both directions.
	 */
	private void createMe() {
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		this.setLayout(layout);

		// Configure this composite to expand when there's extra room from layouts...
		GridData layoutData = new GridData();
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.verticalAlignment = GridData.FILL;
		layoutData.grabExcessVerticalSpace = true;
		this.setLayoutData(layoutData);

		length_lbl = new Label(this, SWT.READ_ONLY);
		length_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LENGTH_LBL_UI_")); //$NON-NLS-1$
		length_lbl.setFont(getFont());
		length_txt = new Text(this, style);
		length_txt.setLayoutData(
			new GridData(GridData.FILL_HORIZONTAL));
		length_txt.setFont(getFont());

		control_lbl = new Label(this, SWT.READ_ONLY);
		control_lbl.setText(
			RSCPlugin.getString("RSC_WIZUTILS_DATALINKCONTROL_LBL_UI_")); //$NON-NLS-1$
		control_lbl.setFont(getFont());
		control_cmb = new CCombo(this, SWT.DROP_DOWN | SWT.READ_ONLY | style);
		control_cmb.setFont(getFont());
		control_cmb.setLayoutData(
			new GridData(GridData.FILL_HORIZONTAL));

		integrity_lbl = new Label(this, SWT.READ_ONLY);
		integrity_lbl.setText(
			RSCPlugin.getString("RSC_WIZUTILS_DATALINKINTEGRITY_LBL_UI_")); //$NON-NLS-1$
		integrity_lbl.setFont(getFont());
		integrity_cmb = new CCombo(this, SWT.DROP_DOWN | SWT.READ_ONLY | style);
		integrity_cmb.setLayoutData(
			new GridData(GridData.FILL_HORIZONTAL));
		integrity_cmb.setFont(getFont());

		readPermission_lbl = new Label(this, SWT.READ_ONLY);
		readPermission_lbl.setText(
			RSCPlugin.getString(
				"RSC_WIZUTILS_DATALINKREADPERMISSION_LBL_UI_")); //$NON-NLS-1$
		readPermission_lbl.setFont(getFont());
		readPermission_cmb = new CCombo(this, SWT.DROP_DOWN | SWT.READ_ONLY | style);
		readPermission_cmb.setLayoutData(
			new GridData(GridData.FILL_HORIZONTAL));
		readPermission_cmb.setFont(getFont());

		writePermission_lbl = new Label(this, SWT.READ_ONLY);
		writePermission_lbl.setText(
			RSCPlugin.getString(
				"RSC_WIZUTILS_DATALINKWRITEPERMISSION_LBL_UI_")); //$NON-NLS-1$
		writePermission_lbl.setFont(getFont());
		writePermission_cmb = new CCombo(this, SWT.DROP_DOWN | SWT.READ_ONLY | style);
		writePermission_cmb.setLayoutData(
			new GridData(GridData.FILL_HORIZONTAL));
		writePermission_cmb.setFont(getFont());

		recovery_btn =
			new Button(this, SWT.CHECK | (style == SWT.NULL ? SWT.FLAT : 1));
		recovery_btn.setText(
			RSCPlugin.getString("RSC_WIZUTILS_DATALINKRECOVERY_LBL_UI_")); //$NON-NLS-1$
		// The check box carries its own text and has no separate label, so it spans both columns
		// to keep the following pairs aligned.
		GridData recoveryData = new GridData();
		recoveryData.horizontalSpan = 2;
		recovery_btn.setLayoutData(recoveryData);
		recovery_btn.setFont(getFont());

		unlink_lbl = new Label(this, SWT.READ_ONLY);
		unlink_lbl.setText(
			RSCPlugin.getString("RSC_WIZUTILS_DATALINKONUNLINK_LBL_UI_")); //$NON-NLS-1$
		unlink_lbl.setFont(getFont());
		unlink_cmb = new CCombo(this, SWT.DROP_DOWN | SWT.READ_ONLY | style);
		unlink_cmb.setLayoutData(
			new GridData(GridData.FILL_HORIZONTAL));
		unlink_cmb.setFont(getFont());

		// Combos are filled and given their selections before any listener is attached, so these
		// initial selections reach no listener of this formatter.
		populateDatalinkCombos();

		length_txt.addListener(SWT.Modify, this);
		control_cmb.addListener(SWT.Modify, this);
		integrity_cmb.addListener(SWT.Modify, this);
		readPermission_cmb.addListener(SWT.Modify, this);
		writePermission_cmb.addListener(SWT.Modify, this);
		// The check box reports Selection rather than Modify; handleEvent re-fires it as Modify
		// like the others.
		recovery_btn.addListener(SWT.Selection, this);
		unlink_cmb.addListener(SWT.Modify, this);
	}

	/**
	 * Fills the control combo with one entry per literal in the enum's order, and each option
	 * combo with its two constants. Index 0 of each combo is the default that the hide methods
	 * restore and that customizeType reads from an untouched combo.
	 */
	private void populateDatalinkCombos() {
		Iterator iter = controls.getELiterals().iterator();
		while (iter.hasNext()) {
			control_cmb.add(getStringFromEnum((EEnumLiteral) iter.next()));
		}

		control_cmb.select(0);

		integrity_cmb.add(DATALINKINTEGRITY_ALL);
		integrity_cmb.add(DATALINKINTEGRITY_SELECTIVE);
		integrity_cmb.select(0);

		readPermission_cmb.add(DATALINKREADPERMISSION_FS);
		readPermission_cmb.add(DATALINKREADPERMISSION_DB);
		readPermission_cmb.select(0);

		writePermission_cmb.add(DATALINKWRITEPERMISSION_FS);
		writePermission_cmb.add(DATALINKWRITEPERMISSION_BLOCKED);
		writePermission_cmb.select(0);

		unlink_cmb.add(DATALINKONUNLINK_RESTORE);
		unlink_cmb.add(DATALINKONUNLINK_DELETE);
		unlink_cmb.select(0);
	}

	/**
	 * A null length shows as an empty field, which customizeType turns back into null.
	 */
	private void showLength(String value) {
		if (value == null)
			value = "";

		length_lbl.setVisible(true);
		length_txt.setText(value);
		length_txt.setVisible(true);
	}

	private void hideLength() {
		length_lbl.setVisible(false);
		length_txt.setVisible(false);
		length_txt.setText("");
	}

	/**
	 * Selects the entry whose text equals the option's name. It falls back to index 0 when the
	 * option is null or no entry matches.
	 */
	protected void showLinkControl(DataLinkControlOption opt) {
		control_lbl.setVisible(true);
		control_cmb.setVisible(true);

		// default to the first entry of the combo
		int defaultSelection = 0;
		// if there is an option, and there is a match in the combo box
		if (opt != null && control_cmb.indexOf(opt.getName()) >= 0) {
			defaultSelection = control_cmb.indexOf(opt.getName());
		}
		control_cmb.select(defaultSelection);
	}

	protected void hideLinkControl() {
		control_lbl.setVisible(false);
		control_cmb.setVisible(false);
		control_cmb.select(0);
	}

	/**
	 * Shows all option rows and selects the model's stored values. An option the model lacks
	 * leaves that combo on its current selection, which render has just reset to index 0 through
	 * hideLinkControlOptions.
	 */
	protected void showLinkControlOptions(SQLDatalink data) {
		integrity_lbl.setVisible(true);
		integrity_cmb.setVisible(true);
		if (data.hasIntegrity())
			integrity_cmb.select(integrity_cmb.indexOf(data.getIntegrity()));

		readPermission_lbl.setVisible(true);
		readPermission_cmb.setVisible(true);
		if (data.hasReadPermission()) {
			readPermission_cmb.select(
				readPermission_cmb.indexOf(data.getReadPermission()));
		}

		writePermission_lbl.setVisible(true);
		writePermission_cmb.setVisible(true);
		if (data.hasWritePermission()) {
			writePermission_cmb.select(
				writePermission_cmb.indexOf(
					data.getWritePermission()));
		}

		recovery_btn.setVisible(true);
		if (data.hasRecovery()) {
			// Any recovery value other than YES, compared without regard to case, leaves the box
			// unchecked.
			recovery_btn.setSelection(
				data.getRecovery().equalsIgnoreCase("YES"));
		}
		else {
			recovery_btn.setSelection(false);
		}

		unlink_lbl.setVisible(true);
		unlink_cmb.setVisible(true);
		if (data.hasUnlink()) {
			unlink_cmb.select(
				unlink_cmb.indexOf(data.getUnlink()));
		}
	}

	/**
	 * Hides the option rows and restores the values customizeType would read from them: the first
	 * entry of each combo and an unchecked recovery box.
	 */
	protected void hideLinkControlOptions() {
		integrity_lbl.setVisible(false);
		integrity_cmb.setVisible(false);
		integrity_cmb.select(0);

		readPermission_lbl.setVisible(false);
		readPermission_cmb.setVisible(false);
		readPermission_cmb.select(0);

		writePermission_lbl.setVisible(false);
		writePermission_cmb.setVisible(false);
		writePermission_cmb.select(0);

		recovery_btn.setVisible(false);
		recovery_btn.setSelection(false);

		unlink_lbl.setVisible(false);
		unlink_cmb.setVisible(false);
		unlink_cmb.select(0);
	}

	/**
	 * The text produced here must match a literal's name for getEnumFromString to find it again.
	 */
	private String getStringFromEnum(EEnumLiteral lit) {
		return lit.toString();
	}

	/**
	 * Returns null when no literal has this name; handleEvent treats that as nothing to do.
	 */
	private EEnumLiteral getEnumFromString(String enumStr) {
		return controls.getEEnumLiteral(enumStr);
	}
}
