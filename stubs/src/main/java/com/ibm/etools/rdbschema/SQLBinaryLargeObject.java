// Stand-in for the relational model plug-in: a binary type (BLOB, BINARY, a FOR BIT DATA string).
package com.ibm.etools.rdbschema;

public interface SQLBinaryLargeObject extends RDBPredefinedType {
	String getLength();
	void setLength(String value);
	String getMultiplier();
	void setMultiplier(String value);
}
