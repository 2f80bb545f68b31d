// Stand-in for the relational model plug-in: a national character large object type (NCLOB, DBCLOB).
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.SQLNationalCharacterLargeObject;

public class SQLNationalCharacterLargeObjectImpl extends RDBPredefinedTypeImpl implements SQLNationalCharacterLargeObject {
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
