// Stand-in for the relational model plug-in: an Informix BYTE type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.InformixLOBSpace;
import com.ibm.etools.rdbschema.InformixSimpleLargeObject;

public class InformixSimpleLargeObjectImpl extends SQLBinaryLargeObjectImpl implements InformixSimpleLargeObject {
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
