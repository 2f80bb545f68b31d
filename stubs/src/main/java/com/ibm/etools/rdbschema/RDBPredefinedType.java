// Stand-in for the relational model plug-in: a predefined data type of a vendor, such as INTEGER.
package com.ibm.etools.rdbschema;

public interface RDBPredefinedType extends RDBMemberType {
	SQLDefinedType getTypeEnum();
	void setTypeEnum(SQLDefinedType value);
	String getRenderedString();
	void setRenderedString(String value);
}
