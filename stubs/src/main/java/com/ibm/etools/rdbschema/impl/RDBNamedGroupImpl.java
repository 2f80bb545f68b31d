// Stand-in for the relational model plug-in: a named group of columns of a table, such as a key.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBNamedGroup;
import com.ibm.etools.rdbschema.RDBTable;

import org.eclipse.emf.common.util.EList;

public abstract class RDBNamedGroupImpl extends RDBObjectImpl implements RDBNamedGroup {
	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public EList getMembers() {
		return list("members");
	}

	public RDBTable getTable() {
		return (RDBTable) get("table");
	}

	public void setTable(RDBTable value) {
		set("table", value);
	}
}
