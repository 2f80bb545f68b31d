// Stand-in for the relational model plug-in: a national character string type (NCHAR, GRAPHIC).
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.SQLNationalCharacterStringType;

public class SQLNationalCharacterStringTypeImpl extends RDBPredefinedTypeImpl implements SQLNationalCharacterStringType {
	public String getLength() {
		return (String) get("length");
	}

	public void setLength(String value) {
		set("length", value);
	}
}
