// Stand-in for the relational model plug-in: a DB2 for iSeries GRAPHIC type.
package com.ibm.etools.rdbschema;

public interface DB2AS400NationalCharacterStringType extends SQLNationalCharacterStringType {
	String getCcsid();
	void setCcsid(String value);
}
