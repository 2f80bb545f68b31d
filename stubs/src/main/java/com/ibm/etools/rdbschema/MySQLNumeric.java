// Stand-in for the relational model plug-in: a MySQL DECIMAL or NUMERIC type.
package com.ibm.etools.rdbschema;

public interface MySQLNumeric extends RDBPredefinedType {
	String getLength();
	void setLength(String value);
	String getDecimals();
	void setDecimals(String value);
	boolean isZerofill();
	void setZerofill(boolean value);
}
