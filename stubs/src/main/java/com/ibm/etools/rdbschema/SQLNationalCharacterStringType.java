// Stand-in for the relational model plug-in: a national character string type (NCHAR, GRAPHIC).
package com.ibm.etools.rdbschema;

public interface SQLNationalCharacterStringType extends RDBPredefinedType {
	String getLength();
	void setLength(String value);
}
