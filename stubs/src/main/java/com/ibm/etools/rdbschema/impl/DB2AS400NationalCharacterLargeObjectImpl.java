// Stand-in for the relational model plug-in: a DB2 for iSeries DBCLOB type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.DB2AS400NationalCharacterLargeObject;

public class DB2AS400NationalCharacterLargeObjectImpl extends SQLNationalCharacterLargeObjectImpl implements DB2AS400NationalCharacterLargeObject {
	public String getCcsid() {
		return (String) get("ccsid");
	}

	public void setCcsid(String value) {
		set("ccsid", value);
	}
}
