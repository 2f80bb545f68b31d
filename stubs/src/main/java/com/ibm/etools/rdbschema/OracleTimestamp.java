// Stand-in for the relational model plug-in: an Oracle TIMESTAMP type.
package com.ibm.etools.rdbschema;

public interface OracleTimestamp extends SQLTimestamp {
	boolean isLocalTimezone();
	void setLocalTimezone(boolean value);
}
