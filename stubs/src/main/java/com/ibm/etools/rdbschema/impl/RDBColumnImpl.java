// Stand-in for the relational model plug-in: a column of a table.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBMemberType;

public class RDBColumnImpl extends RDBAbstractColumnImpl implements RDBColumn {
	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public RDBMemberType getType() {
		return (RDBMemberType) get("type");
	}

	public void setType(RDBMemberType value) {
		set("type", value);
	}

	public boolean isAllowNull() {
		return flag("allowNull");
	}

	public void setAllowNull(boolean value) {
		set("allowNull", Boolean.valueOf(value));
	}

	public String getDefaultValue() {
		return (String) get("defaultValue");
	}

	public void setDefaultValue(String value) {
		set("defaultValue", value);
	}

	public boolean hasDefaultValue() {
		return isSet("defaultValue");
	}
}
