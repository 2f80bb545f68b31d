// Stand-in for the relational model plug-in: a column of a table or view.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBAbstractColumn;
import com.ibm.etools.rdbschema.RDBTable;

public abstract class RDBAbstractColumnImpl extends RDBObjectImpl implements RDBAbstractColumn {
	public String getComments() {
		return (String) get("comments");
	}

	public void setComments(String value) {
		set("comments", value);
	}

	public boolean hasComments() {
		return isSet("comments");
	}

	public RDBTable getOwningTable() {
		return (RDBTable) get("owningTable");
	}
}
