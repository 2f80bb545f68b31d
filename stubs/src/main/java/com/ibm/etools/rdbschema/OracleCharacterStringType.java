// Stand-in for the relational model plug-in: an Oracle CHAR or VARCHAR2 type with its length semantics.
package com.ibm.etools.rdbschema;

public interface OracleCharacterStringType extends SQLCharacterStringType {
	String getLengthSemantics();
	void setLengthSemanticsChar();
	void setLengthSemanticsByte();
}
