// Stand-in for the relational model plug-in: the filter of a connection, with the routine languages it shows.
package com.ibm.etools.rdbschema;

public interface RDBConnectionFilter extends Filter {
	void setLanguageType(int value);
	boolean isSchemaFilter();
	void setSchemaFilter(boolean value);
	/** The routine languages shown, as a mask: 1 SQL, 2 Java, 4 C, 8 other. */
	Integer getLanguageType();
	boolean isSQLLanguageEnabled();
	boolean isJavaLanguageEnabled();
	boolean isCLanguageEnabled();
	boolean isOtherLanguageEnabled();
	void enableSQLLanguage();
	void enableJavaLanguage();
	void enableCLanguage();
	void enableOtherLanguage();
}
