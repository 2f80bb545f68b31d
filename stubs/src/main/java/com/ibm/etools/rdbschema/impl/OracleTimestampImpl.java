// Stand-in for the relational model plug-in: an Oracle TIMESTAMP type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.OracleTimestamp;

public class OracleTimestampImpl extends SQLTimestampImpl implements OracleTimestamp {
	public boolean isLocalTimezone() {
		return flag("localTimezone");
	}

	public void setLocalTimezone(boolean value) {
		set("localTimezone", Boolean.valueOf(value));
	}
}
