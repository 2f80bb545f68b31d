// Stand-in for the relational model plug-in: an Informix TEXT type.
package com.ibm.etools.rdbschema;

public interface InformixSimpleCharacterLargeObject extends SQLCharacterLargeObject {
	InformixLOBSpace getLocation();
	void setLocation(InformixLOBSpace value);
	String getLobSpaceName();
	void setLobSpaceName(String value);
}
