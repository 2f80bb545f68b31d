// Stand-in for the relational model plug-in: an Informix NVARCHAR type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.InformixNationalCharacterVaryingStringType;

public class InformixNationalCharacterVaryingStringTypeImpl extends SQLNationalCharacterStringTypeImpl implements InformixNationalCharacterVaryingStringType {
	public String getMinSpace() {
		return (String) get("minSpace");
	}

	public void setMinSpace(String value) {
		set("minSpace", value);
	}
}
