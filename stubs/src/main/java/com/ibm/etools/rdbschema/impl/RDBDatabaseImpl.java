// Stand-in for the relational model plug-in: a database.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLPrimitives;
import com.ibm.etools.rdbschema.SQLVendor;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;

public class RDBDatabaseImpl extends RDBObjectImpl implements RDBDatabase {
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

	public SQLVendor getDomain() {
		return (SQLVendor) get("domain");
	}

	public void setDomain(SQLVendor value) {
		set("domain", value);
	}

	public EList getConnection() {
		return list("connection");
	}

	public EList getSchemata() {
		return list("schemata");
	}

	public EList getTableGroup() {
		return list("tableGroup");
	}

	public EList getStatement() {
		return list("statement");
	}

	public EList getRoutines() {
		return list("routines");
	}

	public SQLPrimitives getDataTypeSet() {
		return getDomain() == null ? null : getDomain().getDataTypeSet();
	}

	public boolean allowSchemas() {
		return getDomain() == null || getDomain().allowSchemas();
	}

	public String getDocumentPath() {
		return documentPath(this);
	}

	/** Equal names, also when they differ only in the way the vendor ignores. */
	static boolean isSameName(SQLVendor vendor, String name, String other) {
		return name != null && (name.equals(other) || (vendor != null && vendor.isEqualIdentifiers(name, other)));
	}

	private boolean isSameName(String name, String other) {
		return isSameName(getDomain(), name, other);
	}

	public RDBSchema findSchema(String name) {
		for (Iterator i = getSchemata().iterator(); i.hasNext();) {
			RDBSchema schema = (RDBSchema) i.next();
			if (isSameName(schema.getName(), name))
				return schema;
		}
		return null;
	}

	public RDBTable findTable(String name) {
		RDBAbstractTable table = findAbstractTable(name, true);
		return (RDBTable) table;
	}

	public RDBAbstractTable findAbstractTable(String name) {
		return findAbstractTable(name, false);
	}

	private RDBAbstractTable findAbstractTable(String name, boolean tablesOnly) {
		List tables = getTableGroup();
		int dot = name.indexOf('.');
		if (dot >= 0) {
			RDBSchema schema = findSchema(name.substring(0, dot));
			if (schema == null)
				return null;
			tables = schema.getTables();
			name = name.substring(dot + 1);
		}
		for (Iterator i = tables.iterator(); i.hasNext();) {
			RDBAbstractTable table = (RDBAbstractTable) i.next();
			if ((!tablesOnly || table instanceof RDBTable) && isSameName(table.getName(), name))
				return table;
		}
		return null;
	}
}
