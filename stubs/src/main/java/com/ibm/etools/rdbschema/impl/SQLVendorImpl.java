// Stand-in for the relational model plug-in: a vendor domain, one database product and version with its identifier rules, data types and drivers.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.Filter;
import com.ibm.etools.rdbschema.SQLPrimitives;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rdbschema.SQLVendorType;

import org.eclipse.emf.common.util.EList;

/**
 * Keeps the vendor settings as keyed properties of its base and derives the identifier rules from
 * the quote and case settings. A name wrapped in the quote is delimited and kept as written, with
 * doubled quotes standing for one. Any other name is folded to UPPER or LOWER case, or left as
 * typed otherwise.
 */
public class SQLVendorImpl extends RDBObjectImpl implements SQLVendor {
	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public SQLVendorType getDomainType() {
		return (SQLVendorType) get("domainType");
	}

	public void setDomainType(SQLVendorType value) {
		set("domainType", value);
	}

	public boolean allowSchemas() {
		return flag("allowSchemas");
	}

	public void setAllowSchemas(boolean value) {
		set("allowSchemas", Boolean.valueOf(value));
	}

	public boolean allowSchemaObjectComments() {
		return flag("allowSchemaObjectComments");
	}

	public void setAllowSchemaObjectComments(boolean value) {
		set("allowSchemaObjectComments", Boolean.valueOf(value));
	}

	public String getIdentifierCase() {
		return (String) get("identifierCase");
	}

	public void setIdentifierCase(String value) {
		set("identifierCase", value);
	}

	public String getIdentifierQuote() {
		return (String) get("identifierQuote");
	}

	public void setIdentifierQuote(String value) {
		set("identifierQuote", value);
	}

	public EList getFKOnDeleteOptions() {
		return list("fKOnDeleteOptions");
	}

	public EList getFKOnUpdateOptions() {
		return list("fKOnUpdateOptions");
	}

	public EList getJdbcDriver() {
		return list("jdbcDriver");
	}

	public SQLPrimitives getDataTypeSet() {
		return (SQLPrimitives) get("dataTypeSet");
	}

	public void setDataTypeSet(SQLPrimitives value) {
		set("dataTypeSet", value);
	}

	public Filter getSystemFilter() {
		return (Filter) get("systemFilter");
	}

	/** Characters that a regular identifier may hold besides letters and digits. */
	private static final String IDENTIFIER_CHARACTERS = "_$#@";

	private boolean isDelimited(String name) {
		String quote = getIdentifierQuote();
		return name.length() > 1 && name.startsWith(quote) && name.endsWith(quote);
	}

	private String fold(String name) {
		if ("UPPER".equals(getIdentifierCase()))
			return name.toUpperCase();
		if ("LOWER".equals(getIdentifierCase()))
			return name.toLowerCase();
		return name;
	}

	public String generateIdentifier(String name) {
		if (name == null)
			return "";
		return isDelimited(name) ? name : fold(name);
	}

	public boolean isValidIdentifier(String name) {
		if (name == null || name.length() == 0)
			return false;
		if (isDelimited(name)) {
			String quote = getIdentifierQuote();
			String inner = name.substring(1, name.length() - 1);
			return inner.length() > 0 && inner.replace(quote + quote, "").indexOf(quote) < 0;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			boolean letter = Character.isLetter(c) || IDENTIFIER_CHARACTERS.indexOf(c) >= 0;
			if (!(letter || (i > 0 && Character.isDigit(c))))
				return false;
		}
		return true;
	}

	public String getIdentifierString(String name) {
		if (name == null)
			return "";
		if (!isDelimited(name))
			return fold(name);
		String quote = getIdentifierQuote();
		return name.substring(1, name.length() - 1).replace(quote + quote, quote);
	}

	public boolean isEqualIdentifiers(String name1, String name2) {
		String id1 = getIdentifierString(name1);
		String id2 = getIdentifierString(name2);
		// A vendor that keeps the case as typed compares names ignoring it.
		return "MIXED".equals(getIdentifierCase()) ? id1.equalsIgnoreCase(id2) : id1.equals(id2);
	}
}
