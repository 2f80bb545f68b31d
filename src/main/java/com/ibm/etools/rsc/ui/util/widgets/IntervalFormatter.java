/*
 * Shows and edits the qualifier, leading precision and fractional-seconds precision of an
 * SQLInterval as label and control pairs in a two-column grid. render hides and clears all three
 * rows, then for enum value 20 fills the combo and leading precision; it shows the fractional row
 * only when the qualifier's string ends with "SECOND". customizeType copies the controls back to
 * the type. handleEvent keeps the fractional row in step with the combo and re-sends every change
 * to this composite's listeners as SWT.Modify. The qualifiers enum, read once in the constructor,
 * supplies both the combo entries and the name lookups.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLInterval;
import com.ibm.etools.rdbschema.SQLIntervalQualifier;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.sqlmodel.SQLModelPlugin;

import java.util.Iterator;

import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class IntervalFormatter extends Composite implements TypeFormatter, Listener {
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	private int style = SWT.NONE;

	private EEnum qualifiers;
	private Label qualifier_lbl;
	private CCombo qualifier_cmb;
	private Label lprecision_lbl;
	private Text lprecision_txt;
	private Label fprecision_lbl;
	private Text fprecision_txt;

	public IntervalFormatter(Composite parent, int style_) {
		super(parent,SWT.NULL);
		style = style_;
		setFont(parent.getFont());
		// This must be set before createMe, because populateQualifiers_ iterates its literals
		// while the combo is being built.
		qualifiers = SQLModelPlugin.getRDBSchemaPackage().getSQLIntervalQualifier();
		createMe();
	}

	public void render(RDBPredefinedType type) {
		hideQualifier();
		hideLeadingPrecision();
		hideFractionalPrecision();

		switch(type.getTypeEnum().getValue()) {
			case 20:
				SQLIntervalQualifier qualifier = ((SQLInterval)type).getQualifier();
				showQualifier(qualifier);
				showLeadingPrecision(((SQLInterval)type).getLeadingPrecision());
				// For other qualifiers the fractional row stays hidden with empty text, so
				// customizeType later stores null for it.
				if (qualifier.toString().endsWith("SECOND"))
					showFractionalPrecision(((SQLInterval)type).getFractionalSecondsPrecision());
				break;				
			default:
				break;
		}
	}
	
	public void customizeType(RDBPredefinedType type) {
		switch(type.getTypeEnum().getValue()) {
			// The qualifier comes from the combo text. Each precision is stored trimmed, and a
			// blank field is stored as null; for example " 6 " becomes "6".
			case 20:
				((SQLInterval)type).setQualifier(SQLIntervalQualifier.get(qualifier_cmb.getText()));
				if (lprecision_txt.getText().trim().length() > 0)
					((SQLInterval)type).setLeadingPrecision(lprecision_txt.getText().trim());
				else
					((SQLInterval)type).setLeadingPrecision(null);
				if (fprecision_txt.getText().trim().length() > 0)
					((SQLInterval)type).setFractionalSecondsPrecision(fprecision_txt.getText().trim());
				else
					((SQLInterval)type).setFractionalSecondsPrecision(null);
				break;
			default:
				break;
		}
	}
	
	public void handleEvent(Event event) {
		if (event.widget == qualifier_cmb) {
			EEnumLiteral qualifier = getEnumFromString(qualifier_cmb.getText());
			// A combo text matching no literal of the enum ends handling here, so no Modify event
			// is forwarded.
			if (qualifier == null)
				return;
			// Switching to a SECOND qualifier shows the row with its current trimmed text. That
			// text is empty if the row was hidden, since hiding clears it.
			if (getStringFromEnum(qualifier).endsWith("SECOND"))
				showFractionalPrecision(fprecision_txt.getText().trim());
			else
				hideFractionalPrecision();
		}

		redraw();
		
		// The widget test above must run before this line, because the line makes this composite
		// the event's source for outer listeners.
		event.widget = this;
	
		notifyListeners(SWT.Modify, event);
	}

	private void createMe() {
		GridLayout layout_ = new GridLayout();
		layout_.numColumns = 2;
		setLayout(layout_);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		setLayoutData(gridData);
		
		qualifier_lbl = new Label(this,SWT.READ_ONLY);
		qualifier_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_QUALIFIER_LBL_UI_"));
		qualifier_lbl.setFont(this.getFont());
		qualifier_cmb = new CCombo(this,SWT.DROP_DOWN | SWT.READ_ONLY | style);
		qualifier_cmb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		qualifier_cmb.setFont(this.getFont());
		populateQualifiers();
		
		lprecision_lbl = new Label(this,SWT.READ_ONLY);
		lprecision_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LEADINGPREC_LBL_UI_"));
		lprecision_lbl.setFont(this.getFont());
		lprecision_txt = new Text(this,style);
		lprecision_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		lprecision_txt.setFont(this.getFont());
		
		fprecision_lbl = new Label(this,SWT.READ_ONLY);
		fprecision_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_FRACTIONALPREC_LBL_UI_"));
		fprecision_lbl.setFont(this.getFont());
		fprecision_txt = new Text(this,style);
		fprecision_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fprecision_txt.setFont(this.getFont());

		// Listeners are added only after every control exists and the combo has its first
		// selection, so building the composite forwards no events from these controls.
		qualifier_cmb.addListener(SWT.Modify,this);
		lprecision_txt.addListener(SWT.Modify,this);
		fprecision_txt.addListener(SWT.Modify,this);				
	}

	private void populateQualifiers() {
		populateQualifiers_();
		// Index 0 gives the combo a defined qualifier even before render is called.
		qualifier_cmb.select(0);
	}

	/**
	 * Only literals whose string starts with "SQL" are listed, in the enum's order. Subclasses can
	 * override this method or addQualifier to change the list.
	 */
	protected void populateQualifiers_() {
		for (Iterator i = qualifiers.getELiterals().iterator(); i.hasNext(); ) {
			EEnumLiteral el = (EEnumLiteral)i.next();
			if (getStringFromEnum(el).startsWith("SQL"))
				addQualifier(el);
		}
	}

	protected void addQualifier(EEnumLiteral qualifier) {
		qualifier_cmb.add(getStringFromEnum(qualifier));
	}

	private void showQualifier(SQLIntervalQualifier qualifier) {
		qualifier_lbl.setVisible(true);
		int index = 0;
		// Falls back to the first entry when the qualifier is null or its name is not in the
		// combo.
		if ((qualifier != null) && (qualifier_cmb.indexOf(qualifier.getName()) >= 0))
			index = qualifier_cmb.indexOf(qualifier.getName());
		qualifier_cmb.select(index);
		qualifier_cmb.setVisible(true);
	}

	private void hideQualifier() {
		qualifier_lbl.setVisible(false);
		qualifier_cmb.setVisible(false);
		qualifier_cmb.select(0);
	}
	
	private void showLeadingPrecision(String lprecision_) {
		if (lprecision_ == null)
			lprecision_ = "";
		lprecision_lbl.setVisible(true);
		lprecision_txt.setText(lprecision_);
		lprecision_txt.setVisible(true);
	}

	private void hideLeadingPrecision() {
		lprecision_lbl.setVisible(false);
		lprecision_txt.setVisible(false);
		lprecision_txt.setText("");
	}
	
	private void showFractionalPrecision(String fprecision_) {
		if (fprecision_ == null)
			fprecision_ = "";
		fprecision_lbl.setVisible(true);
		fprecision_txt.setText(fprecision_);
		fprecision_txt.setVisible(true);
	}

	private void hideFractionalPrecision() {
		fprecision_lbl.setVisible(false);
		fprecision_txt.setVisible(false);
		fprecision_txt.setText("");
	}

	private String getStringFromEnum(EEnumLiteral enumLiteral) {
		return enumLiteral.toString();
	}

	private EEnumLiteral getEnumFromString(String literal) {
		// Returns null when no literal has this name, which handleEvent treats as an unknown
		// selection.
		return qualifiers.getEEnumLiteral(literal);
	}
}
