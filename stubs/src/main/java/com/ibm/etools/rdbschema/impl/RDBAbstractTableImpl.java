// Stand-in for the relational model plug-in: a table or a view.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;

public abstract class RDBAbstractTableImpl extends RDBObjectImpl implements RDBAbstractTable {
	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getComments() {
		return (String) get("comments");
	}

	public void setComments(String value) {
		set("comments", value);
	}

	public RDBDatabase getDatabase() {
		return (RDBDatabase) get("database");
	}

	public void setDatabase(RDBDatabase value) {
		set("database", value);
	}

	public RDBSchema getSchema() {
		return (RDBSchema) get("schema");
	}

	public void setSchema(RDBSchema value) {
		set("schema", value);
	}

	public String getDocumentPath() {
		return documentPath(this);
	}

	public boolean isATable() {
		return false;
	}

	public boolean isAView() {
		return false;
	}

	public String getQualifiedName() {
		return getSchema() == null ? getName() : getSchema().getName() + "." + getName();
	}
}
