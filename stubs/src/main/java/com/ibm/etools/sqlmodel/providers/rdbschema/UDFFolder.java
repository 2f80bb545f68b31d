// Stand-in for the sqlmodel providers plug-in: the User-Defined Functions folder of a schema.
package com.ibm.etools.sqlmodel.providers.rdbschema;

import com.ibm.etools.rdbschema.RDBSchema;

import org.eclipse.emf.common.notify.AdapterFactory;

public class UDFFolder extends DataFolder {
	public UDFFolder(AdapterFactory adapterFactory, RDBSchema schema) {
		super(adapterFactory, schema, FUNCTIONS);
	}
}
