// Stand-in for the relational model plug-in: a DB2 for iSeries character string type.
package com.ibm.etools.rdbschema;

public interface DB2AS400CharacterStringType extends SQLCharacterStringType {
	DB2AS400CharacterSetOptions getCharacterSetByteSize();
	void setCharacterSetByteSize(DB2AS400CharacterSetOptions value);
	String getCcsid();
	void setCcsid(String value);
}
