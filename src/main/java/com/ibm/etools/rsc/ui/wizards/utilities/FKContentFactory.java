package com.ibm.etools.rsc.ui.wizards.utilities;

import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.SQLConstraint;
import com.ibm.etools.rdbschema.impl.SQLConstraintImpl;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.wizards.NewTableWizard_FKPage;

import org.eclipse.swt.graphics.Image;

/** 
 * This is the class for factory foreign key content item containing a foreign key constraint item. 
 * A factory content item is responsible for building children content item . This class parents FKContentItem.
 * FKContentFactoryBase in this package is the base.
 */
public class FKContentFactory extends FKContentFactoryBase

{

public static final String copyright = "(c) Copyright Acme Tools 2000, 2001, 2002.";
    RDBSchemaFactory  iFactory;

/**
 * The schema factory is kept so create() can build new constraint and reference objects.
 */
public FKContentFactory(FKContentUIBase currentUI, RDBSchemaFactory factory, Image icon)
{
    super(currentUI, icon);
    iFactory = factory;
}

public FKContentItemBase create(NewTableWizard_FKPage page)
{
    //Create the resource
    FKContentUI contentFK = page.getContentUI();
    // The constraint gets a generated system name and the type "FOREIGNKEY" before it is added to
    // the table.
    SQLConstraint sqlConstraint = iFactory.createSQLConstraint();
    sqlConstraint.setName(SQLConstraintImpl.generateSystemConstraintName());
    sqlConstraint.setType("FOREIGNKEY");
    //Add it to the resource table
    try
    {
  
        page.getTable().getConstraints().add(sqlConstraint);
    }
    catch(Exception e)
    {
        // A failure while adding the constraint is only printed; creation goes on to the
        // named-group step.
        String msg = TString.change(RSCPlugin.getString("RSC_WIZUTILS_ADDFK_EXC_"),"%1",e.toString()); //$NON-NLS-1$
        System.out.println(msg);
    }
	
    //Now add the constraint to the table as a named group
    RDBReferenceByKey rdbref = iFactory.createRDBReferenceByKey();
    // The reference points at the same constraint object that was added to the table's constraint
    // list.
    rdbref.setConstraint(sqlConstraint);
    try
    {
        page.getTable().getNamedGroup().add(rdbref);
    }
    catch(Exception e)
    {
        // Handled like the constraint failure above: printed, not rethrown, and the item is still
        // returned.
        String msg = TString.change(RSCPlugin.getString("RSC_WIZUTILS_ADDFKNAMEDGRP_EXC_"),"%1",e.toString()); //$NON-NLS-1$ 
        System.out.println(msg);
    }
    
	//set fk image
    RSCCoreUIPlugin rscPlugin = RSCPlugin.getRSCPlugin();
    // The icon comes from the plug-in's image key "RDBColumn_fk".
    Image icon = rscPlugin.getImage("RDBColumn_fk");  //$NON-NLS-1$
    
    // The item holds the constraint object itself, so later changes through the item apply to that
    // same object.
    return new FKContentItem(contentFK, icon, sqlConstraint);
}

public String getName()
{ 
	return RSCCoreUIPlugin.getString("CUI_WIZUTILS_FK_STR_UI_"); //$NON-NLS-1$
}


}
