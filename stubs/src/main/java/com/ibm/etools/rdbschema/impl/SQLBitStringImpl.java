// Stand-in for the relational model plug-in: a bit string type (BIT, BIT VARYING).
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.SQLBitString;

public class SQLBitStringImpl extends RDBPredefinedTypeImpl implements SQLBitString {
	public String getLength() {
		return (String) get("length");
	}

	public void setLength(String value) {
		set("length", value);
	}
}
