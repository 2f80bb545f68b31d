// Stand-in for the relational model plug-in: a table that can have a primary key.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.ecore.EObject;

public interface RDBCommonTable extends EObject {
	SQLReference getPrimaryKey();
	void setPrimaryKey(SQLReference value);
}
