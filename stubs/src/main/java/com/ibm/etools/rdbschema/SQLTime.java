// Stand-in for the relational model plug-in: a TIME type.
package com.ibm.etools.rdbschema;

public interface SQLTime extends RDBPredefinedType {
	String getPrecision();
	void setPrecision(String value);
	boolean isTimezone();
	void setTimezone(boolean value);
}
