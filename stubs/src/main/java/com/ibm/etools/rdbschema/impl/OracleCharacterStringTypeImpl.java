// Stand-in for the relational model plug-in: an Oracle CHAR or VARCHAR2 type with its length semantics.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.OracleCharacterStringType;

public class OracleCharacterStringTypeImpl extends SQLCharacterStringTypeImpl implements OracleCharacterStringType {
	public String getLengthSemantics() {
		return (String) get("lengthSemantics");
	}

	public void setLengthSemanticsChar() {
		set("lengthSemantics", "CHAR");
	}

	public void setLengthSemanticsByte() {
		set("lengthSemantics", "BYTE");
	}
}
