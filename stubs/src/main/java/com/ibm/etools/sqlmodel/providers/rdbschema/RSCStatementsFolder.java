// Stand-in for the sqlmodel providers plug-in: the Statements folder of a schema, listing its database's statements.
package com.ibm.etools.sqlmodel.providers.rdbschema;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;

import org.eclipse.emf.common.notify.AdapterFactory;

public class RSCStatementsFolder extends DataFolder {
	public RSCStatementsFolder(AdapterFactory adapterFactory, RDBSchema schema) {
		super(adapterFactory, schema, STATEMENTS);
	}

	public RDBDatabase getOwningDatabase() {
		return getDatabase();
	}
}
