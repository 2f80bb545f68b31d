/*
 * An interval formatter whose qualifier list holds just two literals from the schema package's
 * interval qualifier enumeration; everything else is inherited.
 */
package com.ibm.etools.rsc.ui.util.widgets;

import com.ibm.etools.sqlmodel.SQLModelPlugin;

import org.eclipse.swt.widgets.Composite;

public class OracleIntervalFormatter extends IntervalFormatter {

	public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

	/**
	 * Creates an OracleIntervalFormatter with the given style.
	 */
	public OracleIntervalFormatter (Composite parent, int swtstyle) {
		super(parent, swtstyle);
	}

	/**
	 * @see IntervalFormatter#populateQualifiers_
	 */
	protected void populateQualifiers_(){
		// The literals are picked by their positions, 2 and 9, and are added in that order.
		addQualifier(SQLModelPlugin.getRDBSchemaPackage().getSQLIntervalQualifier().getEEnumLiteral(2));
		addQualifier(SQLModelPlugin.getRDBSchemaPackage().getSQLIntervalQualifier().getEEnumLiteral(9));
	}

}
