// Stand-in for the relational model plug-in: a character large object type (CLOB, LONG VARCHAR).
package com.ibm.etools.rdbschema;

public interface SQLCharacterLargeObject extends RDBPredefinedType {
	String getLength();
	void setLength(String value);
	String getCharacterSet();
	void setCharacterSet(String value);
	String getMultiplier();
	void setMultiplier(String value);
}
