// Stand-in for the SQL parser plug-in: a script that does not split or parse.
package com.ibm.etools.sqlparse;

/**
 * Thrown by DOBSQLParser when a script cannot be read or a statement is malformed. The parser text
 * names the failing statement, then the line, column and what was expected.
 */
public class SqlParserException extends Exception {
	private final String parserText;

	public SqlParserException(String parserText) {
		super(parserText);
		this.parserText = parserText == null ? "" : parserText;
	}

	/** The parser's context for the failure; never null. */
	public String optionalParserText() {
		return parserText;
	}
}
