// Stand-in for the relational model plug-in: a MySQL FLOAT, REAL or DOUBLE type with length and decimals.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.MySQLApproximateNumeric;

public class MySQLApproximateNumericImpl extends RDBPredefinedTypeImpl implements MySQLApproximateNumeric {
	public String getLength() {
		return (String) get("length");
	}

	public void setLength(String value) {
		set("length", value);
	}

	public String getDecimals() {
		return (String) get("decimals");
	}

	public void setDecimals(String value) {
		set("decimals", value);
	}

	public boolean isZerofill() {
		return flag("zerofill");
	}

	public void setZerofill(boolean value) {
		set("zerofill", Boolean.valueOf(value));
	}
}
