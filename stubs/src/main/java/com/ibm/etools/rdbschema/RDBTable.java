// Stand-in for the relational model plug-in: a table, with its columns, keys and constraints.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.common.util.EList;

public interface RDBTable extends RDBAbstractTable, RDBCommonTable {
	EList getColumns();
	EList getConstraints();
	EList getNamedGroup();
	/**
	 * Detaches the keys that would dangle once this table is gone: the foreign keys of other tables
	 * that point at this table's keys are dropped from those tables, and this table's foreign keys
	 * leave their targets.
	 */
	void removeDanglingFKsPKs();
}
