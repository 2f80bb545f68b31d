// Stand-in for the relational model plug-in: a MySQL FLOAT type with a precision.
package com.ibm.etools.rdbschema;

public interface MySQLFloat extends SQLFloat {
	boolean isZerofill();
	void setZerofill(boolean value);
}
