// Stand-in for the relational model plug-in: an Informix VARCHAR type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.InformixCharacterVaryingStringType;

public class InformixCharacterVaryingStringTypeImpl extends SQLCharacterStringTypeImpl implements InformixCharacterVaryingStringType {
	public String getMinSpace() {
		return (String) get("minSpace");
	}

	public void setMinSpace(String value) {
		set("minSpace", value);
	}
}
