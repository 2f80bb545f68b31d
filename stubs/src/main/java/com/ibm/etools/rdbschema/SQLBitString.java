// Stand-in for the relational model plug-in: a bit string type (BIT, BIT VARYING).
package com.ibm.etools.rdbschema;

public interface SQLBitString extends RDBPredefinedType {
	String getLength();
	void setLength(String value);
}
