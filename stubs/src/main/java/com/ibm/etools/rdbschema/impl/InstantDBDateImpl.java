// Stand-in for the relational model plug-in: an InstantDB DATE type with its format.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.InstantDBDate;

public class InstantDBDateImpl extends RDBPredefinedTypeImpl implements InstantDBDate {
	public String getFormat() {
		return (String) get("format");
	}

	public void setFormat(String value) {
		set("format", value);
	}
}
