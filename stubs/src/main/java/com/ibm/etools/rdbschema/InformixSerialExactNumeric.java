// Stand-in for the relational model plug-in: an Informix SERIAL type.
package com.ibm.etools.rdbschema;

public interface InformixSerialExactNumeric extends RDBPredefinedType {
	String getStart();
	void setStart(String value);
}
