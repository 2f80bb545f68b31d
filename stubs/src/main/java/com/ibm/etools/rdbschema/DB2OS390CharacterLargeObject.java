// Stand-in for the relational model plug-in: a DB2 for OS/390 character large object type.
package com.ibm.etools.rdbschema;

public interface DB2OS390CharacterLargeObject extends SQLCharacterLargeObject {
	DB2OS390CharacterSetOptions getCharacterSetByteSize();
	void setCharacterSetByteSize(DB2OS390CharacterSetOptions value);
}
