/*
 * A composite lets the user view and edit the qualifier, leading precision and fractional-seconds
 * precision of an interval type. render hides all three rows. For type value 20 it refills the
 * qualifier combo and shows only the rows that the stored qualifier uses. customizeType writes the
 * combo and text values back into the same type object. handleEvent re-applies the show/hide rules
 * when the combo changes, and it re-fires every Modify with this composite as the source. The
 * isDateTime flag that render sets is also read by handleEvent and resetCombo, so combo changes
 * follow the rules of the type that was last rendered.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.InformixDateTimeInterval;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class InformixIntervalFormatter extends Composite implements TypeFormatter, Listener {

	public static final String copyright="(c) Copyright Sample Vendor 2000, 2001, 2002."; //$NON-NLS-1$

	/**
	 * Ecore enum whose literal names fill the combo, and against which the combo text is matched
	 * back to a literal.
	 */
	private EEnum qualifiers;
	
	/**
	 * Set by render for date-time intervals; such types never show leading precision, and
	 * resetCombo gives them a different prefix list.
	 */
	boolean isDateTime=false;
	
	/**
	 * Extra SWT style bits applied to the combo and both text fields, while the composite itself
	 * is created with SWT.NONE.
	 */
	private int style=0;

	// Interval Qualifier
	private Label qualifier_lbl;
	private CCombo qualifier_cmb;
	private Label lprecision_lbl;
	private Text lprecision_txt;
	private Label fprecision_lbl;
	private Text fprecision_txt;
	
		
	public InformixIntervalFormatter(Composite parent, int style) {
		super(parent, SWT.NONE);
		// Must be assigned before createMe, because populateQualifiers iterates this enum during
		// construction.
		qualifiers=SQLModelPlugin.getRDBSchemaPackage().getSQLIntervalQualifier();
		this.style=style;
		this.setFont(parent.getFont());
		createMe();
	}
	
	public void render(RDBPredefinedType rDBPredefinedType){
		
		
		// Hiding also clears both text fields and selects the first combo entry, so a type outside
		// case 20 leaves the composite blank and invisible.
		hideQualifier();
		hideLeadingPrecision();
		hideFractionalPrecision();
		
		switch (rDBPredefinedType.getTypeEnum().getValue()) {
			case 20: // interval types
				isDateTime=rDBPredefinedType instanceof InformixDateTimeInterval;
				// Runs before showQualifier so the combo already holds the right set of literals
				// when the stored qualifier is looked up by name.
				resetCombo();
				SQLIntervalQualifier sqlIntervalQualifier=((SQLInterval)rDBPredefinedType).getQualifier();
				showQualifier(sqlIntervalQualifier);
				// qualifier value 13 takes no leading precision
				if (!isDateTime && sqlIntervalQualifier.getValue()!=13) 
					showLeadingPrecision(((SQLInterval)rDBPredefinedType).getLeadingPrecision());
				// The test is on the literal name's suffix, not its value, so any qualifier whose
				// name ends in FRACTION gets the fractional-seconds row.
				if (sqlIntervalQualifier.toString().endsWith("FRACTION")) //$NON-NLS-1$
					showFractionalPrecision(((SQLInterval)rDBPredefinedType).getFractionalSecondsPrecision());
				break;
			default:	
				break;
		
		}
		
	}

	public void customizeType(RDBPredefinedType rDBPredefinedType){
		
		switch (rDBPredefinedType.getTypeEnum().getValue()) {
			case 20: // interval types
				((SQLInterval)rDBPredefinedType).setQualifier(SQLIntervalQualifier.get(qualifier_cmb.getText())); 
				// Blank or whitespace-only text is stored as null, not as an empty string; rows
				// hidden by the qualifier were cleared by their hide method, so they end up null
				// too.
				if (lprecision_txt.getText().trim().length()>0) ((SQLInterval)rDBPredefinedType).setLeadingPrecision((lprecision_txt.getText().trim())); 
				else ((SQLInterval)rDBPredefinedType).setLeadingPrecision(null);
				if (fprecision_txt.getText().trim().length()>0) ((SQLInterval)rDBPredefinedType).setFractionalSecondsPrecision((fprecision_txt.getText().trim())); 
				else ((SQLInterval)rDBPredefinedType).setFractionalSecondsPrecision(null);
				break;
			default:	
				break;
		}

	}
	
	public void handleEvent(org.eclipse.swt.widgets.Event event) {
			
		// Only combo changes re-toggle the rows; edits to the two text fields skip straight to the
		// re-fire below.
		if (event.widget==qualifier_cmb){
			EEnumLiteral enumLiteral=getEnumFromString(qualifier_cmb.getText());
			// If the text matches no literal, the method returns before the re-fire, so outer
			// listeners hear nothing of this change.
			if (enumLiteral==null) return;
			// Applies the same rule as render; when the row is shown, the current text is written
			// back trimmed, so a value the user typed survives a qualifier switch.
			if (isDateTime || enumLiteral.getValue()==13) hideLeadingPrecision(); 
			else showLeadingPrecision(lprecision_txt.getText().trim()); 
			
			if (enumLiteral.toString().endsWith("FRACTION")) showFractionalPrecision(fprecision_txt.getText().trim()); //$NON-NLS-1$
			else hideFractionalPrecision();
		}
		this.redraw();
		// Rewriting the source lets outer listeners see this composite as the origin of any change
		// in its inner widgets.
		event.widget=this;
		notifyListeners(SWT.Modify, event);

	}

			
	/**
	 * Builds a two-column grid of label/control pairs; the listeners are attached last, after the
	 * initial fill of the combo.
	 */
	private void createMe(){
		GridLayout glayout = new GridLayout();
		glayout.numColumns=2;
		this.setLayout(glayout);
		GridData gdata = new GridData();
		gdata.horizontalAlignment = GridData.FILL;
		gdata.grabExcessHorizontalSpace = true;
		gdata.verticalAlignment = GridData.FILL;
		gdata.grabExcessVerticalSpace = true;
		this.setLayoutData(gdata);
		
		qualifier_lbl = new Label(this, SWT.READ_ONLY);
		qualifier_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_QUALIFIER_LBL_UI_"));  //$NON-NLS-1$
		qualifier_lbl.setFont(this.getFont());
		
		qualifier_cmb = new CCombo(this, (SWT.READ_ONLY | SWT.SINGLE | this.style));
		qualifier_cmb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		qualifier_cmb.setFont(this.getFont());
		// This first fill uses the date-time prefix list; render replaces it through resetCombo
		// for each type.
		populateQualifiers(new String[]{"SQL","INFORMIX"}); //$NON-NLS-2$ //$NON-NLS-1$

		lprecision_lbl = new Label(this, SWT.READ_ONLY);
		lprecision_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LEADINGPREC_LBL_UI_")); //$NON-NLS-1$
		lprecision_lbl.setFont(this.getFont());
		lprecision_txt = new Text(this, this.style);
		lprecision_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		lprecision_txt.setFont(this.getFont());

		fprecision_lbl = new Label(this, SWT.READ_ONLY);
		fprecision_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_FRACTIONALPREC_LBL_UI_")); //$NON-NLS-1$
		fprecision_lbl.setFont(this.getFont());
		fprecision_txt = new Text(this, this.style);
		fprecision_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fprecision_txt.setFont(this.getFont());

		qualifier_cmb.addListener(SWT.Modify, this);
		lprecision_txt.addListener(SWT.Modify, this);
		fprecision_txt.addListener(SWT.Modify, this);
		
	}

	/**
	 * Keeps the enum's literal order, and the break adds each literal once even when several
	 * prefixes match; if nothing matches, select(0) leaves the combo without a selection.
	 */
	protected void populateQualifiers(String[] prefixes){
		qualifier_cmb.removeAll();
		for (Iterator i=qualifiers.getELiterals().iterator(); i.hasNext();){
			EEnumLiteral next=(EEnumLiteral)i.next();
			for (int j = 0; j < prefixes.length; j++) {
				if (next.toString().startsWith(prefixes[j])){
					qualifier_cmb.add(getStringFromEnum(next));
					break;
				}	
			}
		}	
		qualifier_cmb.select(0);
	}
	
	protected void showQualifier(SQLIntervalQualifier sqlIntervalQualifier){
		qualifier_lbl.setVisible(true);
		int i=0;
		// Falls back to index 0 when the qualifier is null or its name is not among the entries
		// now in the combo.
		if (sqlIntervalQualifier!=null && qualifier_cmb.indexOf(sqlIntervalQualifier.getName())>=0) i=qualifier_cmb.indexOf(sqlIntervalQualifier.getName());
		qualifier_cmb.select(i);
		qualifier_cmb.setVisible(true);
	}
	
	private void hideQualifier(){
		qualifier_lbl.setVisible(false);
		qualifier_cmb.setVisible(false);
		qualifier_cmb.select(0);
	}
	
	private void showLeadingPrecision(String precision){
		if (precision==null) precision="";//$NON-NLS-1$
		lprecision_lbl.setVisible(true);
		lprecision_txt.setText(precision);
		lprecision_txt.setVisible(true);
	}
	
	private void hideLeadingPrecision(){
		lprecision_lbl.setVisible(false);
		lprecision_txt.setVisible(false);
		lprecision_txt.setText(""); //$NON-NLS-1$
	}

	private void showFractionalPrecision(String precision){
		if (precision==null) precision="";//$NON-NLS-1$
		fprecision_lbl.setVisible(true);
		fprecision_txt.setText(precision);
		fprecision_txt.setVisible(true);
	}
	
	private void hideFractionalPrecision(){
		fprecision_lbl.setVisible(false);
		fprecision_txt.setVisible(false);
		fprecision_txt.setText(""); //$NON-NLS-1$
	}

	private String getStringFromEnum(EEnumLiteral qualif){
		return qualif.toString();
	}
	
	private EEnumLiteral getEnumFromString(String qualif){
		return qualifiers.getEEnumLiteral(qualif);
	}
	
	/**
	 * The Modify listener is detached around the refill so that removeAll and select(0) do not
	 * reach handleEvent while the list is being rebuilt.
	 */
	private void resetCombo(){
		qualifier_cmb.removeListener(SWT.Modify,this);
		if (isDateTime) populateQualifiers(new String[]{"SQL","INFORMIX"});  //$NON-NLS-2$ //$NON-NLS-1$
		else populateQualifiers(new String[]{"SQL","INFORMIX_INTERVAL"});  //$NON-NLS-2$ //$NON-NLS-1$
		qualifier_cmb.addListener(SWT.Modify,this);
	}

}
