// Stand-in for the relational model plug-in: an INTERVAL type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.SQLInterval;
import com.ibm.etools.rdbschema.SQLIntervalQualifier;

public class SQLIntervalImpl extends RDBPredefinedTypeImpl implements SQLInterval {
	public SQLIntervalQualifier getQualifier() {
		return (SQLIntervalQualifier) get("qualifier");
	}

	public void setQualifier(SQLIntervalQualifier value) {
		set("qualifier", value);
	}

	public String getLeadingPrecision() {
		return (String) get("leadingPrecision");
	}

	public void setLeadingPrecision(String value) {
		set("leadingPrecision", value);
	}

	public String getFractionalSecondsPrecision() {
		return (String) get("fractionalSecondsPrecision");
	}

	public void setFractionalSecondsPrecision(String value) {
		set("fractionalSecondsPrecision", value);
	}
}
