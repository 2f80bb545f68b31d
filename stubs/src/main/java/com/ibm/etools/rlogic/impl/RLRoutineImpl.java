// Stand-in for the routine model plug-in: a routine of a schema, a stored procedure or a user-defined function.
package com.ibm.etools.rlogic.impl;

import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.impl.RDBObjectImpl;
import com.ibm.etools.rlogic.RLRoutine;

import org.eclipse.emf.common.util.EList;

public abstract class RLRoutineImpl extends RDBObjectImpl implements RLRoutine {
	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getLanguage() {
		return (String) get("language");
	}

	public void setLanguage(String value) {
		set("language", value);
	}

	public RDBSchema getSchema() {
		return (RDBSchema) get("schema");
	}

	public void setSchema(RDBSchema value) {
		set("schema", value);
	}

	public EList getSource() {
		return list("source");
	}

	public String getDocumentPath() {
		return documentPath(this);
	}
}
