package com.ibm.etools.rsc.ui.wizards.utilities;

import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.ui.wizards.NewTableWizard_ColsPage;

import java.util.Vector;

import org.eclipse.swt.graphics.Image;

/** 
 * This is the class for factory content item containing a RDBColumn item. 
 * A factory content item is responsible for building children content item . This class parents RSCContentItem.
 * ContentFactory in this package is the base.
 */
public class RSCContentFactory extends ContentFactory

{

public static final String copyright = "(c) Copyright Acme Tools 2000, 2001, 2002.";
    RDBSchemaFactory  iFactory;

public RSCContentFactory(ContentUI currentUI, RDBSchemaFactory factory, Image icon)
{
    super(currentUI, icon);
    iFactory = factory;
}

public ContentItem create(NewTableWizard_ColsPage page)
{
    RSCContentUI contentUI = page.getContentUI();
    RDBColumn column = iFactory.createRDBColumn();
    // Checks the new name against the page's table columns, not against the tree children.
    String name = getUniqueColName(page.getTableCols());
    column.setName(name);
    
    RSCCoreUIPlugin rscPlugin = RSCPlugin.getRSCPlugin();
    Image icon = rscPlugin.getImage("RDBColumn");  //$NON-NLS-1$
    
    return new RSCContentItem(contentUI, icon, column);
}

/**
 * Get unique column name
 * @param currentCols Vector; current table columns
 * @return String new column name
 */
private String getUniqueColName(Vector currentCols)
{
	String colName="";   //$NON-NLS-1$
	
	// Numbering starts at column count plus one. Example: with 3 columns and prefix P, it tries
	// P4, then P5 while P4 is taken, and so on.
	int numCols = currentCols.size()+1;
	while (true){
		colName = RSCCoreUIPlugin.getString("CUI_WIZUTILS_DEFCOLNAME_UI_")+numCols;  //$NON-NLS-1$
		if (findColumn(currentCols, colName)){
			numCols++;
			continue;
		}	
		else
			break;
	}
	return colName;
}

private boolean findColumn(Vector cols, String name)
{

	for (int i=0; i<cols.size(); i++){
		RDBColumn other = (RDBColumn)cols.elementAt(i);
		// Case-insensitive, so an existing "col4" blocks "COL4". Every element must be an
		// RDBColumn with a non-null name.
		if (other.getName().equalsIgnoreCase(name))
			return true;
		else
			continue;
	}

	return false;
}

public String getName()
{ 
	return RSCCoreUIPlugin.getString("CUI_WIZUTILS_COL_STR_UI_"); //$NON-NLS-1$
}


}
