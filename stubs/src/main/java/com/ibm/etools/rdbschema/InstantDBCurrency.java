// Stand-in for the relational model plug-in: an InstantDB CURRENCY type.
package com.ibm.etools.rdbschema;

public interface InstantDBCurrency extends SQLNumeric {
	String getSymbol();
	void setSymbol(String value);
}
