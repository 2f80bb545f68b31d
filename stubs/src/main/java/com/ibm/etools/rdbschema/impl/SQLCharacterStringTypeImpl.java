// Stand-in for the relational model plug-in: a character string type (CHAR, VARCHAR).
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.SQLCharacterStringType;

public class SQLCharacterStringTypeImpl extends RDBPredefinedTypeImpl implements SQLCharacterStringType {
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
}
