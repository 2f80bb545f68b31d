// Stand-in for the relational model plug-in: an Informix TEXT type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.InformixLOBSpace;
import com.ibm.etools.rdbschema.InformixSimpleCharacterLargeObject;

public class InformixSimpleCharacterLargeObjectImpl extends SQLCharacterLargeObjectImpl implements InformixSimpleCharacterLargeObject {
	public InformixLOBSpace getLocation() {
		return (InformixLOBSpace) get("location");
	}

	public void setLocation(InformixLOBSpace value) {
		set("location", value);
	}

	public String getLobSpaceName() {
		return (String) get("lobSpaceName");
	}

	public void setLobSpaceName(String value) {
		set("lobSpaceName", value);
	}
}
