// Stand-in for the relational model plug-in: a table, with its columns, keys and constraints.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLReference;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.emf.common.util.EList;

public class RDBTableImpl extends RDBAbstractTableImpl implements RDBTable {
	public SQLReference getPrimaryKey() {
		return (SQLReference) get("primaryKey");
	}

	public void setPrimaryKey(SQLReference value) {
		set("primaryKey", value);
	}

	public EList getColumns() {
		return list("columns");
	}

	public EList getConstraints() {
		return list("constraints");
	}

	public EList getNamedGroup() {
		return list("namedGroup");
	}

	public boolean isATable() {
		return true;
	}

	public void removeDanglingFKsPKs() {
		for (Iterator i = new ArrayList(getNamedGroup()).iterator(); i.hasNext();) {
			Object group = i.next();
			if (group instanceof SQLReference) {
				for (Iterator f = new ArrayList(((SQLReference) group).getReferenceByKey()).iterator(); f.hasNext();) {
					RDBReferenceByKey foreignKey = (RDBReferenceByKey) f.next();
					RDBTable owner = foreignKey.getTable();
					foreignKey.setTarget(null);
					if (owner != null && owner != this) {
						owner.getNamedGroup().remove(foreignKey);
						owner.getConstraints().remove(foreignKey.getConstraint());
					}
				}
			} else if (group instanceof RDBReferenceByKey) {
				((RDBReferenceByKey) group).setTarget(null);
			}
		}
	}
}
