package com.ibm.etools.rsc.ui.wizards.utilities;

import com.ibm.etools.rdbschema.SQLConstraint;

import org.eclipse.swt.graphics.Image;

/**
 * Content item for a foreign key is a simple data holder of the constraint object.
 */
public class FKContentItem extends FKContentItemBase

{

public static final String copyright = "(c) Copyright Acme Tools 2000, 2001, 2002.";
  /**
   * Held by reference. getName reads the constraint on each call, so updateName picks up a rename
   * of the constraint.
   */
  SQLConstraint    iSqlCon;

	/**
	 * @return Constraint object of this item.
	 */
	public SQLConstraint getFKConstraint()

	{
		
		return iSqlCon;

	}

	/**
	 * Get name of the constraint.
	 * Override of <code>FKContentItemBase.getName</code>
	 */
	public String getName()

	{
		
		// Requires the constraint passed to the constructor to be non-null; the constructor does
		// not check it.
		return iSqlCon.getName();

	}

	/**
	 * Constructor of this class.
	 * @param ui  See superclass for description.
	 * @param icon  See superclass for description.
	 * @param sqlCon  Constraint object of this item.
	 */
	public FKContentItem(FKContentUIBase ui, Image icon, SQLConstraint sqlCon)

	{
		
		super(ui, icon);
		iSqlCon = sqlCon;

	}

}
