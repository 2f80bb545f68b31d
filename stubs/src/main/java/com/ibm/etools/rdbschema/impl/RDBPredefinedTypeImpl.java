// Stand-in for the relational model plug-in: a predefined data type of a vendor, such as INTEGER.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLDefinedType;

public class RDBPredefinedTypeImpl extends RDBMemberTypeImpl implements RDBPredefinedType {
	public SQLDefinedType getTypeEnum() {
		return (SQLDefinedType) get("typeEnum");
	}

	public void setTypeEnum(SQLDefinedType value) {
		set("typeEnum", value);
	}

	public String getRenderedString() {
		return (String) get("renderedString");
	}

	public void setRenderedString(String value) {
		set("renderedString", value);
	}
}
