// Stand-in for the relational model plug-in: an InstantDB CURRENCY type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.InstantDBCurrency;

public class InstantDBCurrencyImpl extends SQLNumericImpl implements InstantDBCurrency {
	public String getSymbol() {
		return (String) get("symbol");
	}

	public void setSymbol(String value) {
		set("symbol", value);
	}
}
