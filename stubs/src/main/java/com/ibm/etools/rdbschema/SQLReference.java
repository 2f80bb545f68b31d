// Stand-in for the relational model plug-in: a primary or unique key, which foreign keys can point at.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.common.util.EList;

public interface SQLReference extends RDBNamedGroup {
	SQLConstraint getConstraint();
	void setConstraint(SQLConstraint value);
	EList getReferenceByKey();
}
