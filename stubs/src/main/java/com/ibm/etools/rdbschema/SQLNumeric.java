// Stand-in for the relational model plug-in: an exact numeric type with precision and scale (DECIMAL, NUMERIC).
package com.ibm.etools.rdbschema;

public interface SQLNumeric extends RDBPredefinedType {
	String getPrecision();
	void setPrecision(String value);
	String getScale();
	void setScale(String value);
}
