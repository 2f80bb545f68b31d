// Stand-in for the relational model plug-in: a FLOAT type with a precision.
package com.ibm.etools.rdbschema;

public interface SQLFloat extends RDBPredefinedType {
	String getPrecision();
	void setPrecision(String value);
}
