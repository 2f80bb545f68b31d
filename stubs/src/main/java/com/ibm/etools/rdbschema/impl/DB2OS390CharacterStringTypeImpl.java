// Stand-in for the relational model plug-in: a DB2 for OS/390 character string type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.DB2OS390CharacterSetOptions;
import com.ibm.etools.rdbschema.DB2OS390CharacterStringType;

public class DB2OS390CharacterStringTypeImpl extends SQLCharacterStringTypeImpl implements DB2OS390CharacterStringType {
	public DB2OS390CharacterSetOptions getCharacterSetByteSize() {
		return (DB2OS390CharacterSetOptions) get("characterSetByteSize");
	}

	public void setCharacterSetByteSize(DB2OS390CharacterSetOptions value) {
		set("characterSetByteSize", value);
	}
}
