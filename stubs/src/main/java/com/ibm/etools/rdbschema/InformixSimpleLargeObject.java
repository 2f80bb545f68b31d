// Stand-in for the relational model plug-in: an Informix BYTE type.
package com.ibm.etools.rdbschema;

public interface InformixSimpleLargeObject extends SQLBinaryLargeObject {
	InformixLOBSpace getLocation();
	void setLocation(InformixLOBSpace value);
	String getLobSpaceName();
	void setLobSpaceName(String value);
}
