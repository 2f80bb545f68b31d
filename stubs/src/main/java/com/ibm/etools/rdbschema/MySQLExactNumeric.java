// Stand-in for the relational model plug-in: a MySQL integer type.
package com.ibm.etools.rdbschema;

public interface MySQLExactNumeric extends RDBPredefinedType {
	String getLength();
	void setLength(String value);
	boolean isUnsigned();
	void setUnsigned(boolean value);
	boolean isZerofill();
	void setZerofill(boolean value);
}
