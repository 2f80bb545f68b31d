// Stand-in for the relational model plug-in: a character large object type (CLOB, LONG VARCHAR).
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.SQLCharacterLargeObject;

public class SQLCharacterLargeObjectImpl extends RDBPredefinedTypeImpl implements SQLCharacterLargeObject {
	public String getLength() {
		return (String) get("length");
	}

	public void setLength(String value) {
		set("length", value);
	}

	public String getCharacterSet() {
		return (String) get("characterSet");
	}

	public void setCharacterSet(String value) {
		set("characterSet", value);
	}

	public String getMultiplier() {
		return (String) get("multiplier");
	}

	public void setMultiplier(String value) {
		set("multiplier", value);
	}
}
