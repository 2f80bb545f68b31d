// Stand-in for the relational model plug-in: a primary or unique key, which foreign keys can point at.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.SQLConstraint;
import com.ibm.etools.rdbschema.SQLReference;

import org.eclipse.emf.common.util.EList;

public class SQLReferenceImpl extends RDBNamedGroupImpl implements SQLReference {
	public SQLConstraint getConstraint() {
		return (SQLConstraint) get("constraint");
	}

	public void setConstraint(SQLConstraint value) {
		set("constraint", value);
	}

	public EList getReferenceByKey() {
		return list("referenceByKey");
	}
}
