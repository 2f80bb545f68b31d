// Stand-in for the relational model plug-in: a DB2 for iSeries character string type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.DB2AS400CharacterSetOptions;
import com.ibm.etools.rdbschema.DB2AS400CharacterStringType;

public class DB2AS400CharacterStringTypeImpl extends SQLCharacterStringTypeImpl implements DB2AS400CharacterStringType {
	public DB2AS400CharacterSetOptions getCharacterSetByteSize() {
		return (DB2AS400CharacterSetOptions) get("characterSetByteSize");
	}

	public void setCharacterSetByteSize(DB2AS400CharacterSetOptions value) {
		set("characterSetByteSize", value);
	}

	public String getCcsid() {
		return (String) get("ccsid");
	}

	public void setCcsid(String value) {
		set("ccsid", value);
	}
}
