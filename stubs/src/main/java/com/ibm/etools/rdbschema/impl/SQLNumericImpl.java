// Stand-in for the relational model plug-in: an exact numeric type with precision and scale (DECIMAL, NUMERIC).
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.SQLNumeric;

public class SQLNumericImpl extends RDBPredefinedTypeImpl implements SQLNumeric {
	public String getPrecision() {
		return (String) get("precision");
	}

	public void setPrecision(String value) {
		set("precision", value);
	}

	public String getScale() {
		return (String) get("scale");
	}

	public void setScale(String value) {
		set("scale", value);
	}
}
