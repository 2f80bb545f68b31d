// Stand-in for the relational model plug-in: a binary type (BLOB, BINARY, a FOR BIT DATA string).
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.SQLBinaryLargeObject;

public class SQLBinaryLargeObjectImpl extends RDBPredefinedTypeImpl implements SQLBinaryLargeObject {
	public String getLength() {
		return (String) get("length");
	}

	public void setLength(String value) {
		set("length", value);
	}

	public String getMultiplier() {
		return (String) get("multiplier");
	}

	public void setMultiplier(String value) {
		set("multiplier", value);
	}
}
