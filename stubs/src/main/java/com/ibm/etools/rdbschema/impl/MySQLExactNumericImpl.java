// Stand-in for the relational model plug-in: a MySQL integer type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.MySQLExactNumeric;

public class MySQLExactNumericImpl extends RDBPredefinedTypeImpl implements MySQLExactNumeric {
	public String getLength() {
		return (String) get("length");
	}

	public void setLength(String value) {
		set("length", value);
	}

	public boolean isUnsigned() {
		return flag("unsigned");
	}

	public void setUnsigned(boolean value) {
		set("unsigned", Boolean.valueOf(value));
	}

	public boolean isZerofill() {
		return flag("zerofill");
	}

	public void setZerofill(boolean value) {
		set("zerofill", Boolean.valueOf(value));
	}
}
