// Stand-in for the relational model plug-in: a TIMESTAMP type.
package com.ibm.etools.rdbschema;

public interface SQLTimestamp extends RDBPredefinedType {
	String getPrecision();
	void setPrecision(String value);
	boolean isTimezone();
	void setTimezone(boolean value);
}
