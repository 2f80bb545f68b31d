// Stand-in for the relational model plug-in: a foreign key, its columns and the key they point at.
package com.ibm.etools.rdbschema;

public interface RDBReferenceByKey extends RDBNamedGroup {
	SQLReference getTarget();
	void setTarget(SQLReference value);
	boolean hasTarget();
	SQLConstraint getConstraint();
	void setConstraint(SQLConstraint value);
	String getOnDelete();
	void setOnDelete(String value);
	boolean hasOnDelete();
	String getOnUpdate();
	void setOnUpdate(String value);
	boolean hasOnUpdate();
}
