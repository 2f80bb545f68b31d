// Stand-in for the relational model plug-in: a DB2 for iSeries DATALINK type.
package com.ibm.etools.rdbschema;

public interface DB2AS400Datalink extends SQLDatalink {
	String getCcsid();
	void setCcsid(String value);
}
