// Stand-in for the SQL parser plug-in: one statement split from a script.
package com.ibm.etools.sqlparse;

import java.util.List;

/**
 * One statement of a script, as DOBSQLParser split and checked it: its text without the
 * terminator, and its tokens.
 */
public class DobSQLCommand {
	private final String command;
	private final List tokens;

	DobSQLCommand(String command, List tokens) {
		this.command = command;
		this.tokens = tokens;
	}

	/** The statement text, without the terminator. */
	public String getCommand() {
		return command;
	}

	/** The statement on one line, cut to 60 characters, for lists and progress text. */
	public String getRenderString() {
		String s = command.replaceAll("\\s+", " ");
		return s.length() > 60 ? s.substring(0, 57) + "..." : s;
	}

	/** The statement's tokens (DOBSQLParser.Token), without the terminator. */
	public List getTokens() {
		return tokens;
	}

	public String toString() {
		return getRenderString();
	}
}
