// Stand-in for the relational model plug-in: a DB2 for OS/390 character large object type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.DB2OS390CharacterLargeObject;
import com.ibm.etools.rdbschema.DB2OS390CharacterSetOptions;

public class DB2OS390CharacterLargeObjectImpl extends SQLCharacterLargeObjectImpl implements DB2OS390CharacterLargeObject {
	public DB2OS390CharacterSetOptions getCharacterSetByteSize() {
		return (DB2OS390CharacterSetOptions) get("characterSetByteSize");
	}

	public void setCharacterSetByteSize(DB2OS390CharacterSetOptions value) {
		set("characterSetByteSize", value);
	}
}
