// Stand-in for the relational model plug-in: a DB2 for iSeries DBCLOB type.
package com.ibm.etools.rdbschema;

public interface DB2AS400NationalCharacterLargeObject extends SQLNationalCharacterLargeObject {
	String getCcsid();
	void setCcsid(String value);
}
