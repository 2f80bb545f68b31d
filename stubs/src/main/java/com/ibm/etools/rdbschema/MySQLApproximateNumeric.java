// Stand-in for the relational model plug-in: a MySQL FLOAT, REAL or DOUBLE type with length and decimals.
package com.ibm.etools.rdbschema;

public interface MySQLApproximateNumeric extends RDBPredefinedType {
	String getLength();
	void setLength(String value);
	String getDecimals();
	void setDecimals(String value);
	boolean isZerofill();
	void setZerofill(boolean value);
}
