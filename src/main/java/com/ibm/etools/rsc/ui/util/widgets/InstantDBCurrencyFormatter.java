/*
 * A composite with two labelled text fields edits the currency symbol and decimal digits of a
 * currency type. render clears and hides both rows, then fills and shows them for type values 10
 * and 11. customizeType writes each trimmed value back into the same type object, storing null for
 * blank text. handleEvent re-fires every Modify from either field with this composite as the
 * source, so an outer listener sees one widget.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.InstantDBCurrency;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rsc.RSCPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class InstantDBCurrencyFormatter extends Composite implements TypeFormatter, Listener {

	public static final String copyright="(c) Copyright Sample Vendor 2000, 2001, 2002."; //$NON-NLS-1$

	private int style=0;

	// Symbol
	private Label symbol_lbl;
	private Text symbol_txt;

	// Decimal Digits
	private Label decimal_lbl;
	private Text decimal_txt;

		
	public InstantDBCurrencyFormatter(Composite parent, int style) {
		super(parent, SWT.NONE);
		this.style=style;
		this.setFont(parent.getFont());
		createMe();
	}
	
	public void render(RDBPredefinedType rDBPredefinedType){
		
		// Both rows are hidden and emptied before the switch, so any type other than values 10 and
		// 11 leaves the composite blank.
		hideSymbol();
		hideDecimal();
		switch (rDBPredefinedType.getTypeEnum().getValue()) {
			// Values 10 and 11 fall through to a single branch and are both cast to the same
			// currency type.
			case 10: // currency types
			case 11:
				showSymbol(((InstantDBCurrency)rDBPredefinedType).getSymbol());
				// The model keeps the scale as a string, so it goes straight into the decimals
				// field without any number conversion.
				showDecimal(((InstantDBCurrency)rDBPredefinedType).getScale());
				break;	
			default:	
				break;
		}	
	}

	public void customizeType(RDBPredefinedType rDBPredefinedType){
		
		switch (rDBPredefinedType.getTypeEnum().getValue()) {
			case 10: // currency types
			case 11:
				// Each field is checked on its own, so the symbol can be cleared to null while the
				// scale keeps a value, and the other way round.
				if (symbol_txt.getText().trim().length()>0) ((InstantDBCurrency)rDBPredefinedType).setSymbol(symbol_txt.getText().trim());
				else ((InstantDBCurrency)rDBPredefinedType).setSymbol(null);
				// Digits are stored as the trimmed text with no numeric check; for example, text
				// of " 2 " is stored as "2".
				if (decimal_txt.getText().trim().length()>0) ((InstantDBCurrency)rDBPredefinedType).setScale(decimal_txt.getText().trim());
				else ((InstantDBCurrency)rDBPredefinedType).setScale(null);
				break;	
			default:	
				break;
		}

	}
	
	public void handleEvent(org.eclipse.swt.widgets.Event event) {
		// The source is rewritten to this composite before the re-fire, so listeners cannot tell
		// which of the two fields changed.
		event.widget=this;
		notifyListeners(SWT.Modify, event);

	}

			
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
		
		symbol_lbl = new Label(this, SWT.READ_ONLY);
		symbol_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_SYMBOL_LBL_UI_")); //$NON-NLS-1$
		symbol_lbl.setFont(this.getFont());
		
		symbol_txt = new Text(this, this.style);
		symbol_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		symbol_txt.setFont(this.getFont());

		decimal_lbl = new Label(this, SWT.READ_ONLY);
		decimal_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_DECIMALS_LBL_UI_")); //$NON-NLS-1$
		decimal_lbl.setFont(this.getFont());
		
		decimal_txt = new Text(this, this.style);
		decimal_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		decimal_txt.setFont(this.getFont());

		// Listeners are attached only after both fields exist, and both forward their changes
		// through handleEvent.
		symbol_txt.addListener(SWT.Modify, this);
		decimal_txt.addListener(SWT.Modify, this);
	
	}

	private void showSymbol(String symbol){
		// A null symbol is shown as an empty string because SWT's Text.setText rejects null.
		if (symbol==null) symbol="";//$NON-NLS-1$
		symbol_lbl.setVisible(true);
		symbol_txt.setText(symbol);
		symbol_txt.setVisible(true);
	}
	
	private void hideSymbol(){
		symbol_lbl.setVisible(false);
		symbol_txt.setVisible(false);
		symbol_txt.setText(""); //$NON-NLS-1$
	}

	private void showDecimal(String digits){
		if (digits==null) digits="";//$NON-NLS-1$
		decimal_lbl.setVisible(true);
		decimal_txt.setText(digits);
		decimal_txt.setVisible(true);
	}
	
	/**
	 * Clearing the text here is what lets customizeType store null for a row that render left
	 * hidden.
	 */
	private void hideDecimal(){
		decimal_lbl.setVisible(false);
		decimal_txt.setVisible(false);
		decimal_txt.setText(""); //$NON-NLS-1$
	}

}
