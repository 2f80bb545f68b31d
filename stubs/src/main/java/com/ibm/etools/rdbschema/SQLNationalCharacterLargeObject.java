// Stand-in for the relational model plug-in: a national character large object type (NCLOB, DBCLOB).
package com.ibm.etools.rdbschema;

public interface SQLNationalCharacterLargeObject extends RDBPredefinedType {
	String getLength();
	void setLength(String value);
	String getMultiplier();
	void setMultiplier(String value);
}
