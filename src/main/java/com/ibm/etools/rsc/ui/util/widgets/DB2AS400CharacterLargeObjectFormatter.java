package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.rdbschema.DB2AS400CharacterLargeObject;
import com.ibm.etools.rdbschema.DB2AS400CharacterSetOptions;
import com.ibm.etools.rdbschema.DB2AS400NationalCharacterLargeObject;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLCharacterLargeObject;
import com.ibm.etools.rdbschema.SQLNationalCharacterLargeObject;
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

/**
 * This class allows creation of a set of controls that are tailored
 * for specifying the options of an RDB DB2 Character Large Object
 */
public class DB2AS400CharacterLargeObjectFormatter extends Composite implements TypeFormatter, Listener
{
    public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";//$NON-NLS-1$

    private int style = SWT.NONE;
    private Label length_lbl;    
    private Text length_txt;
    private Label multiplier_lbl;
    private Text multiplier_txt;
    private Button mixedbit_btn;
    private Button sbcsbit_btn;
    private Button ccsid_btn;
    private Label ccsid2_lbl;
    private Text ccsid_txt;

    /** 
    * Create and initialize for a DB2AS400CharacterLargeObjectFormatter instance for given parent widget and style.
    */
    public DB2AS400CharacterLargeObjectFormatter(final Composite parent, final int s)
    {
        // The composite itself is created with SWT.NONE. The given style applies only to the child
        // controls, so it must be stored before createMe runs.
        super(parent, SWT.NONE);
        style = s;  // set style

        // Set font for this composite to inherit the parent's font
        this.setFont(parent.getFont());

        createMe();
    }
   
    /**
    * render the controls for the specified RDBPredefinedType
    */
    public void render(final RDBPredefinedType aType)
    {
        hideLength();
        hideMultiplier();
        hideForMixedData();
        hideForSBCSData();
        hideCcsidData();
        hideCcsidID();

        // All six hide calls run first so that nothing shown for a previously rendered type stays
        // visible. Each hide also clears its text or selection, so any field this type does not
        // show is later saved by customizeType as null or unchecked.
        switch (aType.getTypeEnum().getValue())
        {
            case 2 : // character large object
                showLength(((SQLCharacterLargeObject)aType).getLength());
                showMultiplier(((SQLCharacterLargeObject)aType).getMultiplier());
                // Expected values are 2 for mixed byte, 1 for single byte and 3 for defined by
                // CCSID; any other value leaves all three boxes unchecked.
                int byteSize = ((DB2AS400CharacterLargeObject)aType).getCharacterSetByteSize().getValue();
                // 2 = mixed byte, 1 = single byte, 3 = defined by CCSID
                showForMixedData(byteSize == 2);
                showForSBCSData(byteSize == 1);
                showCcsidData(byteSize == 3, (((DB2AS400CharacterLargeObject)aType).getCcsid()));
                break;

            case 5 : // national character large object
                // Length and multiplier are shown only when the rendered name is DBCLOB, ignoring
                // case. For any other name they stay hidden and empty, so customizeType sets both
                // to null.
                if(aType.getRenderedString().equalsIgnoreCase("DBCLOB"))//$NON-NLS-1$
                {
                    showLength(((SQLNationalCharacterLargeObject)aType).getLength());
                    showMultiplier(((SQLNationalCharacterLargeObject)aType).getMultiplier());
                }
                // The CCSID text is always shown for this type, with no check box in front of it.
                showCcsidID(((DB2AS400NationalCharacterLargeObject)aType).getCcsid());
                break;
            default :
                ;
        }
    }

    /**
    * Customize the specified RDBPredefinedType based on the options selected by the user
    */
    public void customizeType(final RDBPredefinedType aType)
    {
        // This must switch on the same enum values as render, because each case reads only the
        // controls that render made visible for that type.
        switch (aType.getTypeEnum().getValue())
        {
            case 2 : // character large object
                // Blank or whitespace-only text is stored as null rather than as an empty string.
                if(length_txt.getText().trim().length() > 0)
                    ((SQLCharacterLargeObject)aType).setLength(length_txt.getText().trim());
                else
                    ((SQLCharacterLargeObject)aType).setLength(null);

                if(multiplier_txt.getText().trim().length() > 0)
                    ((SQLCharacterLargeObject)aType).setMultiplier(multiplier_txt.getText().trim());
                else
                    ((SQLCharacterLargeObject)aType).setMultiplier(null);

                // Only the first checked box counts, in the order mixed, single byte, then CCSID.
                // With none checked the type becomes UNDEFINED. A CCSID is kept only with the
                // CCSID option, and that trimmed text may be empty.
                if (mixedbit_btn.getSelection())
                {
                    ((DB2AS400CharacterLargeObject)aType).setCharacterSetByteSize(DB2AS400CharacterSetOptions.MIXEDBYTECHARACTERSET_LITERAL);
                    ((DB2AS400CharacterLargeObject)aType).setCcsid(null);
                }
                else if (sbcsbit_btn.getSelection())
                {
                    ((DB2AS400CharacterLargeObject)aType).setCharacterSetByteSize(DB2AS400CharacterSetOptions.SINGLEBYTECHARACTERSET_LITERAL);
                    ((DB2AS400CharacterLargeObject)aType).setCcsid(null);
                }
                else if (ccsid_btn.getSelection())
                {
                    ((DB2AS400CharacterLargeObject)aType).setCharacterSetByteSize(DB2AS400CharacterSetOptions.DEFINEDBYCCSID_LITERAL);
                    ((DB2AS400CharacterLargeObject)aType).setCcsid(ccsid_txt.getText().trim());
                }
                else
                {
                    ((DB2AS400CharacterLargeObject)aType).setCharacterSetByteSize(DB2AS400CharacterSetOptions.UNDEFINED_LITERAL);
                    ((DB2AS400CharacterLargeObject)aType).setCcsid(null);
                }
                break;
            case 5 : // national character large object
                if(length_txt.getText().trim().length() > 0)
                    ((SQLNationalCharacterLargeObject)aType).setLength(length_txt.getText().trim());
                else
                    ((SQLNationalCharacterLargeObject)aType).setLength(null);

                if(multiplier_txt.getText().trim().length() > 0)
                    ((SQLNationalCharacterLargeObject)aType).setMultiplier(multiplier_txt.getText().trim());
                else
                    ((SQLNationalCharacterLargeObject)aType).setMultiplier(null);

                if (ccsid_txt.getText().trim().length() > 0)
                {
                    ((DB2AS400NationalCharacterLargeObject)aType).setCcsid(ccsid_txt.getText().trim());
                }
                else
                    ((DB2AS400NationalCharacterLargeObject)aType).setCcsid(null);
                break;
            default :
                ;
        }
    }
       
   /**
    * Handle Events generated by various controls
    */
    public void handleEvent(final Event event)
    {
        // The three boxes act like radio buttons: checking one unchecks the others. Unchecking
        // mixed or single byte changes nothing else. SWT does not send Selection events for
        // setSelection, so these calls do not reenter this method.
        if(event.widget == mixedbit_btn && mixedbit_btn.getSelection())
        {
            sbcsbit_btn.setSelection(false);
            ccsid_btn.setSelection(false);
            hideCcsidID();
        }
        else if(event.widget == sbcsbit_btn && sbcsbit_btn.getSelection())
        {
            mixedbit_btn.setSelection(false);
            ccsid_btn.setSelection(false);
            hideCcsidID();
        }
        else if(event.widget == ccsid_btn)
        {
            if(ccsid_btn.getSelection())
            {
                mixedbit_btn.setSelection(false);
                sbcsbit_btn.setSelection(false);
                // Checking CCSID always shows an empty CCSID field, even if it held a value
                // before.
                showCcsidID("");//$NON-NLS-1$
            }
            else
                hideCcsidID();
        }
        redraw();

        // Every control change, including the Modify that Text.setText sends during render,
        // reaches this composite's listeners as SWT.Modify. The event's widget is set to this
        // composite.
        event.widget = this;  // forward the event as coming from this composite
        notifyListeners(SWT.Modify, event);
    }

    /**
    * Create the composite based on the style   
    */
    private void createMe()
    {
        GridLayout gl = new GridLayout();
        // Each label and its text take one row of two cells. Each check box spans both columns.
        gl.numColumns = 2;
        setLayout(gl);

        GridData gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        gd.verticalAlignment = GridData.FILL;
        gd.grabExcessVerticalSpace = true;
        setLayoutData(gd);

        length_lbl = new Label(this, SWT.READ_ONLY);
        length_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LENGTH_LBL_UI_")); //$NON-NLS-1$
        length_lbl.setFont(this.getFont());

        // Clear the text when hiding, so that customizeType reads an empty field as no value.
        length_txt = new Text(this, style);
        length_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Set font for this control
        length_txt.setFont(this.getFont());

        multiplier_lbl = new Label(this, SWT.READ_ONLY);
        multiplier_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_LOBMUL_LBL_UI_")); //$NON-NLS-1$
        multiplier_lbl.setFont(this.getFont());

        multiplier_txt = new Text(this, style);
        multiplier_txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Set font for this control
        multiplier_txt.setFont(this.getFont());

        //
        // Check button for mixed bit data
        //
        mixedbit_btn = new Button(this, SWT.CHECK | (style == SWT.NONE ? SWT.FLAT : 1));
        mixedbit_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_FORMIXED_LBL_UI_")); //$NON-NLS-1$
        GridData gd2 = new GridData();
        gd2.horizontalSpan = 2;
        mixedbit_btn.setLayoutData(gd2);
        // Set font for this control
        mixedbit_btn.setFont(this.getFont());

        //
        //Check button for SBCS
        sbcsbit_btn = new Button(this, SWT.CHECK | (style == SWT.NONE ? SWT.FLAT : 1));
        sbcsbit_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_FORSBCS_LBL_UI_")); //$NON-NLS-1$
        gd2 = new GridData();
        gd2.horizontalSpan = 2;
        sbcsbit_btn.setLayoutData(gd2);
        // Set font for this control
        sbcsbit_btn.setFont(this.getFont());

        //
        // Check button for CCSID
        //
        ccsid_btn = new Button(this, SWT.CHECK | (style == SWT.NONE ? SWT.FLAT : 1));
        ccsid_btn.setText(RSCPlugin.getString("RSC_WIZUTILS_CCSID_LBL_UI_")); //$NON-NLS-1$
        gd2 = new GridData();
        gd2.horizontalSpan = 2;
        ccsid_btn.setLayoutData(gd2);
        // Set font for this control
        ccsid_btn.setFont(this.getFont());

        ccsid2_lbl = new Label(this, SWT.READ_ONLY);
        ccsid2_lbl.setText(RSCPlugin.getString("RSC_WIZUTILS_CCSID2_LBL_UI_")); //$NON-NLS-1$
        ccsid2_lbl.setFont(this.getFont());

        ccsid_txt = new Text(this, style);
        // Set font for this control
        ccsid_txt.setFont(this.getFont());

        // Listeners are added only after every control exists, because handleEvent reads all three
        // check boxes.
        length_txt.addListener(SWT.Modify, this);
        multiplier_txt.addListener(SWT.Modify, this);
        mixedbit_btn.addListener(SWT.Selection, this);
        sbcsbit_btn.addListener(SWT.Selection, this);
        ccsid_btn.addListener(SWT.Selection, this);
        ccsid_txt.addListener(SWT.Modify, this);

    }
    
   /**
    * Make the length label and text specified by the length parm visible.
    */
    private void showLength(final String length)
    {
        String l = length;
        // Null becomes an empty string, because SWT Text.setText rejects null.
        if(l == null)
            l = "";//$NON-NLS-1$
        length_lbl.setVisible(true);
        length_txt.setText(l);
        length_txt.setVisible(true);
    }
    private void hideLength()
    {
        length_lbl.setVisible(false);
        length_txt.setVisible(false);
        length_txt.setText("");//$NON-NLS-1$
    }

     
   /**
    * Make the multiplier label and text specified by the multiplier parm visible.
    */
    private void showMultiplier(final String multiplier)
    {
        String m = multiplier;
        if(m == null)
            m = "";//$NON-NLS-1$
        multiplier_lbl.setVisible(true);
        multiplier_txt.setText(m);
        multiplier_txt.setVisible(true);
    }
    private void hideMultiplier()
    {
        multiplier_lbl.setVisible(false);
        multiplier_txt.setVisible(false);
        multiplier_txt.setText("");//$NON-NLS-1$
    }

   /**
    * Make the for mixed data button selected if param is true.
    */
    private void showForMixedData(final boolean b)
    {
        mixedbit_btn.setSelection(b);
        mixedbit_btn.setVisible(true);
    }
    private void hideForMixedData()
    {
        mixedbit_btn.setVisible(false);
        mixedbit_btn.setSelection(false);
    }

   /**
    * Make the for sbcs button selected if param is true.
    */
    private void showForSBCSData(final boolean b)
    {
        sbcsbit_btn.setSelection(b);
        sbcsbit_btn.setVisible(true);
    }
    private void hideForSBCSData()
    {
        sbcsbit_btn.setVisible(false);
        sbcsbit_btn.setSelection(false);
    }

   /**
    * Make the for CCSID button selected if param is true and set the ccsid text control to the value.
    */
    private void showCcsidData(final boolean b, final String ccsid)
    {
        ccsid_btn.setSelection(b);
        ccsid_btn.setVisible(true);
        // When the CCSID option is unchecked, the CCSID field stays as render left it: hidden and
        // empty.
        if(b)
        {
            showCcsidID(ccsid);
        }
    }
    private void hideCcsidData()
    {
        ccsid_btn.setVisible(false);
        ccsid_btn.setSelection(false);
        hideCcsidID();
    }

    /**
    * Make the ccsid2 label and text specified by the ccsid parm visible.
    */
    private void showCcsidID(final String ccsid)
    {
        String c = ccsid;
        if(c == null)
            c = "";//$NON-NLS-1$
        ccsid2_lbl.setVisible(true);
        ccsid_txt.setText(c);
        ccsid_txt.setVisible(true);
    }
    private void hideCcsidID()
    {
        ccsid2_lbl.setVisible(false);
        ccsid_txt.setVisible(false);
        ccsid_txt.setText("");//$NON-NLS-1$
    }
}
