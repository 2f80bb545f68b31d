/*
 * An SWT composite that edits the character attributes of a predefined column type: a length
 * field, a FOR BIT DATA check box, mixed, single-byte and CCSID check boxes, and a CCSID text
 * field. render first hides and resets every control, then shows and fills only those that the
 * type's enum value calls for. customizeType reads the controls back into the same type, so it
 * relies on render having laid out the controls for that type. handleEvent unchecks the other
 * three boxes when one is checked, shows or hides the CCSID field, and passes each change on to
 * listeners as a Modify event from this composite.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.DB2AS400CharacterLargeObject;
import com.ibm.etools.rdbschema.DB2AS400CharacterSetOptions;
import com.ibm.etools.rdbschema.DB2AS400CharacterStringType;
import com.ibm.etools.rdbschema.DB2AS400NationalCharacterStringType;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLBinaryLargeObject;
import com.ibm.etools.rdbschema.SQLNationalCharacterStringType;
import com.ibm.etools.rsc.RSCPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class DB2AS400CharacterFormatter  extends Composite implements TypeFormatter, Listener
{
	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";       //$NON-NLS-1$
	/**
	 * SWT style given by the caller; createMe uses it for both text fields and, when it is
	 * SWT.NONE, makes the check boxes flat.
	 */
	private int style = SWT.NONE;

	private Label length_lbl;
	private Text length_txt;
	private Button forbit_btn;
	private Button mixedbit_btn;
	private Button sbcsbit_btn;
	private Button ccsid_btn;
	private Label ccsid2_lbl;
	private Text ccsid_txt;

	/**
	 * The composite itself always uses SWT.NONE. style must be set before createMe, because
	 * createMe reads it while building the children.
	 */
	public DB2AS400CharacterFormatter(Composite parent, int instyle)
	{		
		super(parent, SWT.NONE);
	    style = instyle;
		setFont(parent.getFont());
		createMe(); 
	}
	
	public void render(RDBPredefinedType rdbtype)
	{
		// hide all and make them visible from there.
		hideLength();
		hideForBitData();
		hideForMixedData();
		hideForSBCSData();		
		hideCcsidData();
		hideCcsidID();

		// Any enum value without a case leaves every control hidden. The casts below show which
		// model class each value is treated as.
		switch (rdbtype.getTypeEnum().getValue())			
		{
			case 0:
			case 1:
				showLength(((DB2AS400CharacterStringType)rdbtype).getLength());
				showForBitData(false);
				// character set byte size: 1 = single byte, 2 = mixed byte, 3 = defined by CCSID
				int chartype = ((DB2AS400CharacterStringType)rdbtype).getCharacterSetByteSize().getValue(); 
				// Only one of the three options is selected. For example, chartype 3 leaves mixed
				// and single-byte unchecked, checks the CCSID box and shows the CCSID field filled
				// from getCcsid.
				showForMixedData(chartype == 2);
				showForSBCSData(chartype == 1);				
				showCcsidData(chartype == 3, ((DB2AS400CharacterStringType)rdbtype).getCcsid());
				break;
			// This case shows no length field, so customizeType does not write a length for it
			// either.
			case 2:
				showForBitData(false);
				int chartype1 = ((DB2AS400CharacterLargeObject)rdbtype).getCharacterSetByteSize().getValue(); 
				showForMixedData(chartype1 == 2);				
				showForSBCSData(chartype1 == 1);				
				showCcsidData(chartype1 == 3, ((DB2AS400CharacterLargeObject)rdbtype).getCcsid());
				break;
			case 3:
			case 4:
				// These cases show the CCSID field directly, without the CCSID check box.
				showLength(((SQLNationalCharacterStringType)rdbtype).getLength());
				showCcsidID(((DB2AS400NationalCharacterStringType)rdbtype).getCcsid());
				break;
			case 9:
				// all types set a length except LONG VARCHAR
				if ( !rdbtype.getRenderedString().equalsIgnoreCase("LONG VARCHAR") )
				    showLength(((SQLBinaryLargeObject)rdbtype).getLength());
				// FOR BIT DATA is shown checked and the other three boxes unchecked. With false,
				// showCcsidData only shows the box, so the empty string is not used.
				showForBitData(true);
				showForMixedData(false);
				showForSBCSData(false);
				showCcsidData(false, "");
				
				break;
			default:		
				break;
		}
	}
	
	/**
	 * Writes control values back into rdbtype, branching on the same enum values as render.
	 * Trimmed empty text is stored as null rather than as an empty string.
	 */
	public void customizeType(RDBPredefinedType rdbtype)
	{		
		switch (rdbtype.getTypeEnum().getValue())			
		{
			case 0:
			case 1:
				// For example, "  " trims to length 0 and stores null, while " 20 " stores "20".
				if ( length_txt.getText().trim().length() > 0 )
				    ((DB2AS400CharacterStringType)rdbtype).setLength(length_txt.getText().trim());
				else
				    ((DB2AS400CharacterStringType)rdbtype).setLength(null);				
				// The boxes are tested in this order and the first checked one wins. A CCSID is
				// stored only when the CCSID box is checked. When no box is checked, the type gets
				// UNDEFINED_LITERAL and a null CCSID.
				if (mixedbit_btn.getSelection())
				{
				    ((DB2AS400CharacterStringType)rdbtype).setCharacterSetByteSize(DB2AS400CharacterSetOptions.MIXEDBYTECHARACTERSET_LITERAL);
				    ((DB2AS400CharacterStringType)rdbtype).setCcsid(null);				
				}
				else if (sbcsbit_btn.getSelection())
				{
				    ((DB2AS400CharacterStringType)rdbtype).setCharacterSetByteSize(DB2AS400CharacterSetOptions.SINGLEBYTECHARACTERSET_LITERAL);				
				    ((DB2AS400CharacterStringType)rdbtype).setCcsid(null);
				}
				else if (ccsid_btn.getSelection())
				{
				    ((DB2AS400CharacterStringType)rdbtype).setCharacterSetByteSize(DB2AS400CharacterSetOptions.DEFINEDBYCCSID_LITERAL);
				    ((DB2AS400CharacterStringType)rdbtype).setCcsid(ccsid_txt.getText().trim());				
				}
				else // undefined type				
				{
				    ((DB2AS400CharacterStringType)rdbtype).setCharacterSetByteSize(DB2AS400CharacterSetOptions.UNDEFINED_LITERAL);				
				    ((DB2AS400CharacterStringType)rdbtype).setCcsid(null);				
				}		
				break;
			// Same choice as above for the large-object type, without a length.
			case 2:
				if (mixedbit_btn.getSelection())
				{
				    ((DB2AS400CharacterLargeObject)rdbtype).setCharacterSetByteSize(DB2AS400CharacterSetOptions.MIXEDBYTECHARACTERSET_LITERAL);				    
					((DB2AS400CharacterLargeObject)rdbtype).setCcsid(null);					    
				}
				else if (sbcsbit_btn.getSelection())
				{
				    ((DB2AS400CharacterLargeObject)rdbtype).setCharacterSetByteSize(DB2AS400CharacterSetOptions.SINGLEBYTECHARACTERSET_LITERAL);				    
					((DB2AS400CharacterLargeObject)rdbtype).setCcsid(null);					    					
				}
				else if (ccsid_btn.getSelection())
				{
				    ((DB2AS400CharacterLargeObject)rdbtype).setCharacterSetByteSize(DB2AS400CharacterSetOptions.DEFINEDBYCCSID_LITERAL);									
					((DB2AS400CharacterLargeObject)rdbtype).setCcsid(ccsid_txt.getText().trim());										
				}
				else // undefined default
				{
                    ((DB2AS400CharacterLargeObject)rdbtype).setCharacterSetByteSize(DB2AS400CharacterSetOptions.UNDEFINED_LITERAL);				    					
					((DB2AS400CharacterLargeObject)rdbtype).setCcsid(null);
				}		
				break;
			case 3:
			case 4:
				if ( length_txt.getText().trim().length() > 0 )
				    ((SQLNationalCharacterStringType)rdbtype).setLength(length_txt.getText().trim());
				else
				    ((SQLNationalCharacterStringType)rdbtype).setLength(null);
				// No check box is involved here; the CCSID comes straight from the text field.
				if ( ccsid_txt.getText().trim().length() > 0 )
				    ((DB2AS400NationalCharacterStringType)rdbtype).setCcsid(ccsid_txt.getText().trim());
				else
				    ((DB2AS400NationalCharacterStringType)rdbtype).setCcsid(null);				
				break;
			// Only the length is written for this case. The FOR BIT DATA box state is available
			// through getForBitDataSelection.
			case 9:
				// all types set a length except LONG VARCHAR
				if ( !rdbtype.getRenderedString().equalsIgnoreCase("LONG VARCHAR") )
				    if (length_txt.getText().trim().length() > 0)
				        ((SQLBinaryLargeObject)rdbtype).setLength(length_txt.getText().trim());
				    else
				        ((SQLBinaryLargeObject)rdbtype).setLength(null);
				break;			
			default:		
				break;
		}
	}
	
	/**
	 * Receives Selection events from the four check boxes and Modify events from both text fields.
	 */
	public void handleEvent(Event event)
	{
	    // Only checking a box changes the other boxes. Unchecking FOR BIT DATA, mixed or
	    // single-byte changes nothing here, but the event is still forwarded below.
	    if ((event.widget == forbit_btn) && forbit_btn.getSelection())
	    {
	        mixedbit_btn.setSelection(false);
	        sbcsbit_btn.setSelection(false);
	        ccsid_btn.setSelection(false);
	        hideCcsidID();
	    }
	    else if ((event.widget == mixedbit_btn) && mixedbit_btn.getSelection())
	    {
	        forbit_btn.setSelection(false);	        
	        sbcsbit_btn.setSelection(false);
	        ccsid_btn.setSelection(false);
	        hideCcsidID();
	    }
	    else if ((event.widget == sbcsbit_btn) && sbcsbit_btn.getSelection())
	    {
	        mixedbit_btn.setSelection(false);
	        forbit_btn.setSelection(false);	        
	        ccsid_btn.setSelection(false);	        
	        hideCcsidID();
	    }
	    else if ((event.widget == ccsid_btn))
	    {
	        if (ccsid_btn.getSelection())
	        {
	            mixedbit_btn.setSelection(false);
	            forbit_btn.setSelection(false);	        	            
	            sbcsbit_btn.setSelection(false);	
	            // Checking the CCSID box shows an empty CCSID field, discarding any earlier text.
	            showCcsidID("");
	        }
	        else
	   	        hideCcsidID();
	    }
		redraw();
		// The same event object is retargeted so listeners see this composite as its source. Text
		// edits and box changes both reach them as SWT.Modify.
		event.widget = this;
		this.notifyListeners(SWT.Modify, event);
		return;
	}

	/**
	 * A hidden box counts as unselected, even if its selection flag were set.
	 */
	public boolean getForBitDataSelection()
	{
		return forbit_btn.getVisible() && forbit_btn.getSelection();
	}

	/**
	 * Builds a two-column grid. Each label and its text field share a row, while each check box
	 * spans both columns.
	 */
	private void createMe()
	{		
		GridLayout mainGrid= new GridLayout();
		mainGrid.numColumns= 2;
		this.setLayout(mainGrid);
		GridData gd = new GridData();				
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.grabExcessVerticalSpace = true;
		this.setLayoutData(gd);
				
		length_lbl = new Label(this, SWT.READ_ONLY);
		length_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LENGTH_LBL_UI_")); //$NON-NLS-1$
		length_lbl.setFont(this.getFont());
		
		length_txt = new Text(this, style);
		length_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		length_txt.setFont(this.getFont());
				
		// With style SWT.NONE the check boxes get SWT.FLAT.
		forbit_btn = new Button(this, SWT.CHECK | (style == SWT.NONE? SWT.FLAT: 1));
		forbit_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_FORBIT_LBL_UI_")); //$NON-NLS-1$
		GridData gdf = new GridData();	
		gdf.horizontalSpan = 2;
		forbit_btn.setLayoutData(gdf);
		forbit_btn.setFont(this.getFont());
		
		mixedbit_btn = new Button(this, SWT.CHECK | (style == SWT.NONE? SWT.FLAT: 1));
		mixedbit_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_FORMIXED_LBL_UI_")); //$NON-NLS-1$
		GridData gdmb = new GridData();
		gdmb.horizontalSpan = 2;
		mixedbit_btn.setLayoutData(gdmb);
		mixedbit_btn.setFont(this.getFont());
		
		sbcsbit_btn = new Button(this, SWT.CHECK | (style == SWT.NONE? SWT.FLAT: 1));
		sbcsbit_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_FORSBCS_LBL_UI_")); //$NON-NLS-1$
		GridData gdsbb = new GridData();
		gdsbb.horizontalSpan = 2;
		sbcsbit_btn.setLayoutData(gdsbb);
		sbcsbit_btn.setFont(this.getFont());
		
		ccsid_btn = new Button(this, SWT.CHECK | (style == SWT.NONE? SWT.FLAT: 1));
		ccsid_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_CCSID_LBL_UI_")); //$NON-NLS-1$
		GridData gdcc = new GridData();
		gdcc.horizontalSpan = 2;
		ccsid_btn.setLayoutData(gdcc);
		ccsid_btn.setFont(this.getFont());
		
		ccsid2_lbl = new Label(this, SWT.READ_ONLY);
		ccsid2_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_CCSID2_LBL_UI_")); //$NON-NLS-1$
		ccsid2_lbl.setFont(this.getFont());
		
		ccsid_txt = new Text(this, style);
		ccsid_txt.setFont(this.getFont());

		// Listeners are added only after every widget exists, since handleEvent touches all four
		// boxes and the CCSID controls.
		length_txt.addListener(SWT.Modify, this);
		forbit_btn.addListener(SWT.Selection, this);
		mixedbit_btn.addListener(SWT.Selection, this);
		sbcsbit_btn.addListener(SWT.Selection, this);		
		ccsid_btn.addListener(SWT.Selection, this);				
        ccsid_txt.addListener(SWT.Modify, this);				
	}

	/**
	 * A null length from the model is shown as an empty field.
	 */
	private void showLength(String string)
	{
		if (string == null)
			string = "";
		length_lbl.setVisible(true);
		length_txt.setText(string);
		length_txt.setVisible(true);
	}
	
	private void hideLength()
	{
		length_lbl.setVisible(false);
		length_txt.setVisible(false);
		// Clearing the text means a later customizeType read of a hidden length field yields null.
		length_txt.setText("");
	}
	
	private void showForBitData(boolean select)
	{
		forbit_btn.setSelection(select);
		forbit_btn.setVisible(true);
	}
	
	private void hideForBitData()
	{
		forbit_btn.setVisible(false);
		// Unchecking on hide keeps getForBitDataSelection and handleEvent from seeing a stale
		// selection.
		forbit_btn.setSelection(false);
	}
	
	private void showForMixedData(boolean select)
	{
		mixedbit_btn.setSelection(select);
		mixedbit_btn.setVisible(true);
	}
	
	private void hideForMixedData()
	{
		mixedbit_btn.setVisible(false);
		mixedbit_btn.setSelection(false);
	}
	
	private void showForSBCSData(boolean select)
	{
		sbcsbit_btn.setSelection(select);
		sbcsbit_btn.setVisible(true);
	}

	private void hideForSBCSData()
	{
		sbcsbit_btn.setVisible(false);
		sbcsbit_btn.setSelection(false);
	}

	/**
	 * The box is always made visible. The CCSID field is shown only when select is true; otherwise
	 * it keeps whatever state render's earlier hide left it in.
	 */
	private void showCcsidData(boolean select, String ccsid)
	{
	    ccsid_btn.setSelection(select);
	    ccsid_btn.setVisible(true);
	    if (select)
	        showCcsidID(ccsid);
	}

	private void hideCcsidData()
	{
	    ccsid_btn.setVisible(false);
	    ccsid_btn.setSelection(false);
	    hideCcsidID();
	}
	
	private void showCcsidID(String string)
	{
		if (string == null)
			string = "";
		ccsid2_lbl.setVisible(true);
		ccsid_txt.setText(string);
		ccsid_txt.setVisible(true);
	}
	
	private void hideCcsidID()
	{
		ccsid2_lbl.setVisible(false);
		ccsid_txt.setVisible(false);
		// Clearing the text means a hidden CCSID field is read back as null in the
		// national-character cases.
		ccsid_txt.setText("");
	}
	
}
