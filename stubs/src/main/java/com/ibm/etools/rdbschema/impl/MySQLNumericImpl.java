// Stand-in for the relational model plug-in: a MySQL DECIMAL or NUMERIC type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.MySQLNumeric;

public class MySQLNumericImpl extends RDBPredefinedTypeImpl implements MySQLNumeric {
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
