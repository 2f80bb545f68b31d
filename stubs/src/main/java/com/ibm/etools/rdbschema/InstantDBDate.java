// Stand-in for the relational model plug-in: an InstantDB DATE type with its format.
package com.ibm.etools.rdbschema;

public interface InstantDBDate extends RDBPredefinedType {
	String getFormat();
	void setFormat(String value);
}
