// Stand-in for the relational model plug-in: a schema of a database.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.SQLVendor;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;

public class RDBSchemaImpl extends RDBObjectImpl implements RDBSchema {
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

	public EList getTables() {
		return list("tables");
	}

	public EList getRoutines() {
		return list("routines");
	}

	public String getDocumentPath() {
		return documentPath(this);
	}

	public RDBAbstractTable findAbstractTable(String name) {
		SQLVendor vendor = getDatabase() == null ? null : getDatabase().getDomain();
		for (Iterator i = getTables().iterator(); i.hasNext();) {
			RDBAbstractTable table = (RDBAbstractTable) i.next();
			if (RDBDatabaseImpl.isSameName(vendor, table.getName(), name))
				return table;
		}
		return null;
	}
}
