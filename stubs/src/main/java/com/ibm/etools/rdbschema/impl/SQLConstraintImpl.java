// Stand-in for the relational model plug-in: a constraint of a table, for a primary or foreign key.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.SQLConstraint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SQLConstraintImpl extends RDBObjectImpl implements SQLConstraint {
	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getType() {
		return (String) get("type");
	}

	public void setType(String value) {
		set("type", value);
	}

	public RDBReferenceByKey getReferenceByKey() {
		return (RDBReferenceByKey) get("referenceByKey");
	}

	private static long lastNameTime;

	/** A new system name for a key, "SQL" and a time stamp, different at each call. */
	public static synchronized String generateSystemConstraintName() {
		lastNameTime = Math.max(System.currentTimeMillis(), lastNameTime + 1);
		return "SQL" + new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date(lastNameTime));
	}
}
