/*
 * A composite lets the user pick the storage location of two large-object types and, for location
 * values 2 and 3, enter a space name. render hides both rows. For type values 2 and 9 it then
 * selects the stored location and shows the name row only for those two location values.
 * customizeType reads the combo back and writes the name under the same rule. handleEvent toggles
 * the name row when the combo changes, and it re-fires each Modify with this composite as the
 * source.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.InformixLOBSpace;
import com.ibm.etools.rdbschema.InformixSimpleCharacterLargeObject;
import com.ibm.etools.rdbschema.InformixSimpleLargeObject;
import com.ibm.etools.rdbschema.RDBPredefinedType;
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

public class InformixLargeObjectFormatter extends Composite implements TypeFormatter, Listener {

	public static final String copyright="(c) Copyright Sample Vendor 2000, 2001, 2002."; //$NON-NLS-1$

	/**
	 * Ecore enum whose literals are listed in the combo in declaration order and matched back from
	 * the combo text.
	 */
	private EEnum locations;
	
	private int style=0;

	// Location
	private Label location_lbl;
	private CCombo location_cmb;
	private Label locationName_lbl;
	private Text locationName_txt;

	
		
	public InformixLargeObjectFormatter(Composite parent, int style) {
		super(parent, SWT.NONE);
		// Must be assigned before createMe, because populateLocations reads its literals.
		locations=SQLModelPlugin.getRDBSchemaPackage().getInformixLOBSpace();
		this.style=style;
		this.setFont(parent.getFont());
		createMe();
	}
	
	public void render(RDBPredefinedType rDBPredefinedType){
		
		// Stays null for type values other than 2 and 9, in which case both rows remain hidden.
		InformixLOBSpace location=null;
		// Hiding first empties the name field, so a name from a previously rendered type does not
		// carry over.
		hideLocation();
		hideLocationName();
		switch (rDBPredefinedType.getTypeEnum().getValue()) {
			case 2: // simple character large object
				location=((InformixSimpleCharacterLargeObject)rDBPredefinedType).getLocation();
				showLocation(location);
				// only spaces with value 2 or 3 carry a name
				if (location!=null && (location.getValue()==2 || location.getValue()==3)) showLocationName(((InformixSimpleCharacterLargeObject)rDBPredefinedType).getLobSpaceName());
				break;	
			case 9: // simple large object
				location=((InformixSimpleLargeObject)rDBPredefinedType).getLocation();
				showLocation(location);
				// Same rule as the value 2 case; the two branches differ only in the type they
				// cast to.
				if (location!=null && (location.getValue()==2 || location.getValue()==3)) showLocationName(((InformixSimpleLargeObject)rDBPredefinedType).getLobSpaceName());
				break;	
			default:	
				break;
		}	
	}

	public void customizeType(RDBPredefinedType rDBPredefinedType){
		
		// The location is looked up once before the switch, and location.getValue() below relies
		// on the combo text being a literal name.
		InformixLOBSpace location=InformixLOBSpace.get(location_cmb.getText());
		
		switch (rDBPredefinedType.getTypeEnum().getValue()) {
			case 2: // simple character large object
				((InformixSimpleCharacterLargeObject)rDBPredefinedType).setLocation(location);
				// For locations other than 2 and 3 the stored space name is left as it was rather
				// than cleared.
				if (location.getValue()==2 || location.getValue()==3) ((InformixSimpleCharacterLargeObject)rDBPredefinedType).setLobSpaceName(locationName_txt.getText().trim());
				break;	
			case 9: // simple large object
				((InformixSimpleLargeObject)rDBPredefinedType).setLocation(location);
				if (location.getValue()==2 || location.getValue()==3) ((InformixSimpleLargeObject)rDBPredefinedType).setLobSpaceName(locationName_txt.getText().trim());
				break;	
			default:	
				break;
		}

	}
	
	public void handleEvent(org.eclipse.swt.widgets.Event event) {
			
		if (event.widget==location_cmb){
			EEnumLiteral enumLiteral=getEnumFromString(location_cmb.getText());
			// An unknown text returns before the re-fire, so outer listeners are not notified.
			if (enumLiteral==null) return;
			// Unlike showLocationName, this only makes the row visible and keeps whatever text is
			// already in the field.
			if (enumLiteral.getValue()==2 || enumLiteral.getValue()==3) {
				locationName_lbl.setVisible(true); 
				locationName_txt.setVisible(true); 
			} else hideLocationName();
		}
		this.redraw();
		// The source is rewritten so that outer listeners see this composite as the origin of
		// every inner change.
		event.widget=this;
		notifyListeners(SWT.Modify, event);

	}

			
	/**
	 * Lays out a two-column grid; populateLocations runs before the listeners are attached, so its
	 * initial select does not go through handleEvent.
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
		
		location_lbl = new Label(this, SWT.READ_ONLY);
		location_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LOBSPACE_LBL_UI_")); //$NON-NLS-1$
		location_lbl.setFont(this.getFont());
		
		location_cmb = new CCombo(this, (SWT.READ_ONLY | SWT.SINGLE | this.style));
		location_cmb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		location_cmb.setFont(this.getFont());

		locationName_lbl = new Label(this, SWT.READ_ONLY);
		locationName_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_NAME_LBL_UI_")); //$NON-NLS-1$
		locationName_lbl.setFont(this.getFont());
		locationName_txt = new Text(this, this.style);
		locationName_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		locationName_txt.setFont(this.getFont());

		populateLocations();
		location_cmb.addListener(SWT.Modify, this);
		locationName_txt.addListener(SWT.Modify, this);
	}

	/**
	 * Does no removeAll first, and is called only from createMe, so the list is filled once.
	 */
	protected void populateLocations(){
		for (Iterator i=locations.getELiterals().iterator(); i.hasNext();){
			EEnumLiteral next=(EEnumLiteral)i.next();
			location_cmb.add(getStringFromEnum(next));
		}	
		location_cmb.select(0);
	}
	
	private void showLocation(InformixLOBSpace informixLOBSpace){
		location_lbl.setVisible(true);
		int i=0;
		// Falls back to the first entry when the location is null or its name is not in the combo.
		if (informixLOBSpace!=null && location_cmb.indexOf(informixLOBSpace.getName())>=0) i=location_cmb.indexOf(informixLOBSpace.getName());
		location_cmb.select(i);
		location_cmb.setVisible(true);
	}
	
	private void hideLocation(){
		location_lbl.setVisible(false);
		location_cmb.setVisible(false);
		// Leaves the hidden combo on its first entry, so a later showLocation without a match
		// shows that entry.
		location_cmb.select(0);
	}
	
	private void showLocationName(String name){
		if (name==null) name="";//$NON-NLS-1$
		locationName_lbl.setVisible(true);
		locationName_txt.setText(name);
		locationName_txt.setVisible(true);
	}
	
	private void hideLocationName(){
		locationName_lbl.setVisible(false);
		locationName_txt.setVisible(false);
		locationName_txt.setText(""); //$NON-NLS-1$
	}

	private String getStringFromEnum(EEnumLiteral location){
		return location.toString();
	}
	
	private EEnumLiteral getEnumFromString(String location){
		return locations.getEEnumLiteral(location);
	}
	
}
