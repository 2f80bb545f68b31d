// Stand-in for the relational model plug-in: a DB2 for iSeries GRAPHIC type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.DB2AS400NationalCharacterStringType;

public class DB2AS400NationalCharacterStringTypeImpl extends SQLNationalCharacterStringTypeImpl implements DB2AS400NationalCharacterStringType {
	public String getCcsid() {
		return (String) get("ccsid");
	}

	public void setCcsid(String value) {
		set("ccsid", value);
	}
}
