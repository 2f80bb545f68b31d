package com.ibm.etools.rsc.ui.wizards.utilities;

import com.ibm.etools.rdbschema.RDBColumn;

import org.eclipse.swt.graphics.Image;

/**
 * Content item for RDBColumn is a simple data holder of the column object.
 */
public class RSCContentItem extends ContentItem

{

public static final String copyright = "(c) Copyright Acme Tools 2000, 2001, 2002.";
	RDBColumn  fColumn;
	/**
	 * False from the constructor; only setIsinkey changes it.
	 */
	boolean isInKey;

	/**
	 * @return Column object of this item.
	 */
	public RDBColumn getColumn()

	{
		
		return fColumn;

	}

	/**
	 * Get name of the column.
	 * Override of <code>ContentItem.getName</code>
	 */
	public String getName()

	{
		
		// The name is read from the column on each call and not copied, so a renamed column shows
		// its new name at the next updateName.
		return fColumn.getName();

	}


        public void setIsinkey(boolean b)
        {
            isInKey = b;

        }


        public boolean getIsinkey()
        {
            return isInKey; 

        }


	/**
	 * Constructor of this class.
	 * @param ui  See superclass for description.
	 * @param icon  See superclass for description.
	 * @param sqlCol  Column object of this item.
	 */
	public RSCContentItem(ContentUI ui, Image icon, RDBColumn sqlCol)

	{
		
		super(ui, icon);
		fColumn = sqlCol;
                isInKey=false;
	}

}
