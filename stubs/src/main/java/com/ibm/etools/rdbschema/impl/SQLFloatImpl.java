// Stand-in for the relational model plug-in: a FLOAT type with a precision.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.SQLFloat;

public class SQLFloatImpl extends RDBPredefinedTypeImpl implements SQLFloat {
	public String getPrecision() {
		return (String) get("precision");
	}

	public void setPrecision(String value) {
		set("precision", value);
	}
}
