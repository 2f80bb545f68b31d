// Stand-in for the sqlmodel providers plug-in: the Stored Procedures folder of a schema.
package com.ibm.etools.sqlmodel.providers.rdbschema;

import com.ibm.etools.rdbschema.RDBSchema;

import org.eclipse.emf.common.notify.AdapterFactory;

public class SPFolder extends DataFolder {
	public SPFolder(AdapterFactory adapterFactory, RDBSchema schema) {
		super(adapterFactory, schema, PROCEDURES);
	}
}
