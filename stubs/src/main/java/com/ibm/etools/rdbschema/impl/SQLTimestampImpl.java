// Stand-in for the relational model plug-in: a TIMESTAMP type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.SQLTimestamp;

/**
 * Precision and the time-zone flag go through the base's keyed get, set and flag calls.
 */
public class SQLTimestampImpl extends RDBPredefinedTypeImpl implements SQLTimestamp {
	public String getPrecision() {
		return (String) get("precision");
	}

	public void setPrecision(String value) {
		set("precision", value);
	}

	public boolean isTimezone() {
		return flag("timezone");
	}

	public void setTimezone(boolean value) {
		set("timezone", Boolean.valueOf(value));
	}
}
