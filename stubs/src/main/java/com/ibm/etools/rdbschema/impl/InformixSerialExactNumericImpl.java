// Stand-in for the relational model plug-in: an Informix SERIAL type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.InformixSerialExactNumeric;

public class InformixSerialExactNumericImpl extends RDBPredefinedTypeImpl implements InformixSerialExactNumeric {
	public String getStart() {
		return (String) get("start");
	}

	public void setStart(String value) {
		set("start", value);
	}
}
