// Stand-in for the relational model plug-in: a character string type (CHAR, VARCHAR).
package com.ibm.etools.rdbschema;

public interface SQLCharacterStringType extends RDBPredefinedType {
	String getLength();
	void setLength(String value);
	String getCharacterSet();
	void setCharacterSet(String value);
}
