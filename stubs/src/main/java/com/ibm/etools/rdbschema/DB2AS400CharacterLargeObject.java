// Stand-in for the relational model plug-in: a DB2 for iSeries character large object type.
package com.ibm.etools.rdbschema;

public interface DB2AS400CharacterLargeObject extends SQLCharacterLargeObject {
	DB2AS400CharacterSetOptions getCharacterSetByteSize();
	void setCharacterSetByteSize(DB2AS400CharacterSetOptions value);
	String getCcsid();
	void setCcsid(String value);
}
