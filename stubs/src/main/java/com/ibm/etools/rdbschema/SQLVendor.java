// Stand-in for the relational model plug-in: a vendor domain, one database product and version with its identifier rules, data types and drivers.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface SQLVendor extends EObject {
	String getName();
	void setName(String value);
	SQLVendorType getDomainType();
	void setDomainType(SQLVendorType value);
	boolean allowSchemas();
	void setAllowSchemas(boolean value);
	boolean allowSchemaObjectComments();
	void setAllowSchemaObjectComments(boolean value);
	String getIdentifierCase();
	void setIdentifierCase(String value);
	String getIdentifierQuote();
	void setIdentifierQuote(String value);
	EList getFKOnDeleteOptions();
	EList getFKOnUpdateOptions();
	EList getJdbcDriver();
	SQLPrimitives getDataTypeSet();
	void setDataTypeSet(SQLPrimitives value);
	Filter getSystemFilter();
	/** The identifier the vendor makes of a name as typed: a regular name in the vendor's case, a delimited one as it is. */
	String generateIdentifier(String name);
	boolean isValidIdentifier(String name);
	/** The name as the database keeps it: without delimiters, a regular name in the vendor's case. */
	String getIdentifierString(String name);
	boolean isEqualIdentifiers(String name1, String name2);
}
