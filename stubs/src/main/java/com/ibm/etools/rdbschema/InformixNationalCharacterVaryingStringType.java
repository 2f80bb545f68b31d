// Stand-in for the relational model plug-in: an Informix NVARCHAR type.
package com.ibm.etools.rdbschema;

public interface InformixNationalCharacterVaryingStringType extends SQLNationalCharacterStringType {
	String getMinSpace();
	void setMinSpace(String value);
}
