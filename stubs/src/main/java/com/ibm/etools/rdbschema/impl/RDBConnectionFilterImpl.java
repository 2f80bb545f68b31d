// Stand-in for the relational model plug-in: the filter of a connection, with the routine languages it shows.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBConnectionFilter;

public class RDBConnectionFilterImpl extends FilterImpl implements RDBConnectionFilter {
	public void setLanguageType(int value) {
		set("languageType", Integer.valueOf(value));
	}

	public boolean isSchemaFilter() {
		return flag("schemaFilter");
	}

	public void setSchemaFilter(boolean value) {
		set("schemaFilter", Boolean.valueOf(value));
	}

	private static final int SQL = 1, JAVA = 2, C = 4, OTHER = 8;

	public Integer getLanguageType() {
		return (Integer) get("languageType");
	}

	private boolean isEnabled(int language) {
		return (getLanguageType().intValue() & language) != 0;
	}

	private void enable(int language) {
		setLanguageType(getLanguageType().intValue() | language);
	}

	public boolean isSQLLanguageEnabled() {
		return isEnabled(SQL);
	}

	public boolean isJavaLanguageEnabled() {
		return isEnabled(JAVA);
	}

	public boolean isCLanguageEnabled() {
		return isEnabled(C);
	}

	public boolean isOtherLanguageEnabled() {
		return isEnabled(OTHER);
	}

	public void enableSQLLanguage() {
		enable(SQL);
	}

	public void enableJavaLanguage() {
		enable(JAVA);
	}

	public void enableCLanguage() {
		enable(C);
	}

	public void enableOtherLanguage() {
		enable(OTHER);
	}
}
