// Stand-in for the relational model plug-in: an Informix VARCHAR type.
package com.ibm.etools.rdbschema;

public interface InformixCharacterVaryingStringType extends SQLCharacterStringType {
	String getMinSpace();
	void setMinSpace(String value);
}
