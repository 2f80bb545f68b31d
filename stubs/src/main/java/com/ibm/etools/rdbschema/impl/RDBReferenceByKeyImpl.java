// Stand-in for the relational model plug-in: a foreign key, its columns and the key they point at.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.SQLConstraint;
import com.ibm.etools.rdbschema.SQLReference;

public class RDBReferenceByKeyImpl extends RDBNamedGroupImpl implements RDBReferenceByKey {
	public SQLReference getTarget() {
		return (SQLReference) get("target");
	}

	public void setTarget(SQLReference value) {
		set("target", value);
	}

	public boolean hasTarget() {
		return isSet("target");
	}

	public SQLConstraint getConstraint() {
		return (SQLConstraint) get("constraint");
	}

	public void setConstraint(SQLConstraint value) {
		set("constraint", value);
	}

	public String getOnDelete() {
		return (String) get("onDelete");
	}

	public void setOnDelete(String value) {
		set("onDelete", value);
	}

	public boolean hasOnDelete() {
		return isSet("onDelete");
	}

	public String getOnUpdate() {
		return (String) get("onUpdate");
	}

	public void setOnUpdate(String value) {
		set("onUpdate", value);
	}

	public boolean hasOnUpdate() {
		return isSet("onUpdate");
	}
}
