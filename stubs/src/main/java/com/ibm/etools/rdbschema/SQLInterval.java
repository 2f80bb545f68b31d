// Stand-in for the relational model plug-in: an INTERVAL type.
package com.ibm.etools.rdbschema;

public interface SQLInterval extends RDBPredefinedType {
	SQLIntervalQualifier getQualifier();
	void setQualifier(SQLIntervalQualifier value);
	String getLeadingPrecision();
	void setLeadingPrecision(String value);
	String getFractionalSecondsPrecision();
	void setFractionalSecondsPrecision(String value);
}
