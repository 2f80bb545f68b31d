// Stand-in for the SQL parser plug-in: splits an SQL script into statements and checks their syntax.
package com.ibm.etools.sqlparse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Splits a script at ';' (and, in the Oracle domain, a line holding only "/", in the Transact-SQL
 * domain a line holding only "GO"), skipping comments, strings and quoted identifiers, then checks
 * each statement. The first malformed statement throws SqlParserException.
 */
public class DOBSQLParser {
	/** Parser domains; DDL2XMI.convertDBVendorToParser maps vendor types to them. */
	public static final int DOMAIN_SQL = 0;
	public static final int DOMAIN_ORACLE = 1;
	public static final int DOMAIN_TRANSACT = 2;

	private static final Set FREE_STATEMENTS = new HashSet(Arrays.asList(new String[] {
		"COMMENT", "GRANT", "REVOKE", "SET", "COMMIT", "ROLLBACK", "CONNECT", "DISCONNECT", "USE",
		"CALL", "LOCK", "RENAME", "TRUNCATE", "LABEL" }));
	private static final Set OBJECT_TYPES = new HashSet(Arrays.asList(new String[] {
		"DATABASE", "SEQUENCE", "ALIAS", "SYNONYM", "TRIGGER", "PROCEDURE", "FUNCTION", "TABLESPACE",
		"USER", "ROLE", "TYPE" }));

	private int domain = DOMAIN_SQL;
	private String script = "";
	private Vector statements = new Vector();	// DobSQLCommand of the last run
	private Vector commands;					// set by loadValidSQLCommands

	/** One token of a script. For QUOTED and STRING, text is the content without the quotes. */
	public static class Token {
		public static final int WORD = 0, QUOTED = 1, STRING = 2, NUMBER = 3, SYMBOL = 4, TERMINATOR = 5;
		public final int kind;
		public final String text;
		public final int start, end;

		Token(int kind, String text, int start, int end) {
			this.kind = kind;
			this.text = text;
			this.start = start;
			this.end = end;
		}

		/** True for the keyword (any case) or the symbol w. */
		public boolean is(String w) {
			return kind == WORD ? text.equalsIgnoreCase(w) : kind == SYMBOL && text.equals(w);
		}

		public boolean isName() {
			return kind == WORD || kind == QUOTED;
		}
	}

	/** Reads a statement's tokens t from position p; shared with the DDL loader. */
	public static class TokenCursor {
		protected List t;
		protected int p;

		protected Token peek(int ahead) {
			return p + ahead < t.size() ? (Token) t.get(p + ahead) : null;
		}

		protected boolean at(String w) {
			return peek(0) != null && peek(0).is(w);
		}

		protected boolean accept(String w) {
			if (!at(w))
				return false;
			p++;
			return true;
		}
	}

	public void setDBDomain(int domain) {
		this.domain = domain;
	}

	/** Reads the file at osFilePath and parses it as runString does. */
	public void run(String osFilePath) throws SqlParserException {
		String text;
		try {
			text = new String(Files.readAllBytes(Paths.get(osFilePath)));
		} catch (IOException e) {
			throw new SqlParserException(osFilePath + ": " + e);
		}
		runString(text);
	}

	/** Splits the script into statements and checks each of them. */
	public void runString(String scriptText) throws SqlParserException {
		script = scriptText == null ? "" : scriptText;
		statements = new Vector();
		commands = null;
		List tokens = tokenize();
		int from = 0;
		for (int i = 0; i <= tokens.size(); i++) {
			if (i < tokens.size() && ((Token) tokens.get(i)).kind != Token.TERMINATOR)
				continue;
			if (i > from) {
				List st = new ArrayList(tokens.subList(from, i));
				String text = script.substring(((Token) st.get(0)).start, ((Token) st.get(st.size() - 1)).end);
				new Checker(text, st).check();
				statements.addElement(new DobSQLCommand(text, st));
			}
			from = i + 1;
		}
	}

	/** Makes the statements of the last run the parser's command table. */
	public void loadValidSQLCommands() {
		commands = new Vector(statements);
	}

	/** The queries (SELECT, WITH, VALUES) of the command table. */
	public Vector listQueries() {
		Vector queries = new Vector();
		for (int i = 0; commands != null && i < commands.size(); i++) {
			Token first = (Token) ((DobSQLCommand) commands.elementAt(i)).getTokens().get(0);
			if (first.is("SELECT") || first.is("WITH") || first.is("VALUES") || first.is("("))
				queries.addElement(commands.elementAt(i));
		}
		return queries;
	}

	/** Every command of the command table, in script order. */
	public Vector listAllSQLCommands() throws SqlParserException {
		if (commands == null)
			throw new SqlParserException("No parsed script has been loaded.");
		return new Vector(commands);
	}

	private String position(int offset) {
		int line = 1, lineStart = 0;
		for (int i = 0; i < offset && i < script.length(); i++)
			if (script.charAt(i) == '\n') {
				line++;
				lineStart = i + 1;
			}
		return "Line " + line + ", column " + (offset - lineStart + 1) + ": ";
	}

	private boolean aloneOnLine(int start, int end) {
		for (int i = start - 1; i >= 0 && script.charAt(i) != '\n'; i--)
			if (!Character.isWhitespace(script.charAt(i)))
				return false;
		for (int i = end; i < script.length() && script.charAt(i) != '\n'; i++)
			if (!Character.isWhitespace(script.charAt(i)))
				return false;
		return true;
	}

	private List tokenize() throws SqlParserException {
		String s = script;
		List list = new ArrayList();
		int n = s.length(), i = 0;
		while (i < n) {
			char c = s.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
			} else if (s.startsWith("--", i)) {
				while (i < n && s.charAt(i) != '\n')
					i++;
			} else if (s.startsWith("/*", i)) {
				i = s.indexOf("*/", i + 2);
				if (i < 0)
					throw new SqlParserException(position(start) + "the comment \"/*\" is not closed");
				i += 2;
			} else if (c == '\'' || c == '"' || c == '`') {
				StringBuffer b = new StringBuffer();
				for (i++; ; i++) {
					if (i >= n)
						throw new SqlParserException(position(start) + (c == '\'' ? "the string" : "the quoted identifier") + " is not closed");
					if (s.charAt(i) == c) {
						if (i + 1 < n && s.charAt(i + 1) == c)
							i++;
						else
							break;
					}
					b.append(s.charAt(i));
				}
				list.add(new Token(c == '\'' ? Token.STRING : Token.QUOTED, b.toString(), start, ++i));
			} else if (Character.isLetter(c) || c == '_' || c == '@' || c == '#' || c == '$') {
				while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || "_@#$".indexOf(s.charAt(i)) >= 0))
					i++;
				boolean go = domain == DOMAIN_TRANSACT && s.substring(start, i).equalsIgnoreCase("GO") && aloneOnLine(start, i);
				list.add(new Token(go ? Token.TERMINATOR : Token.WORD, s.substring(start, i), start, i));
			} else if (Character.isDigit(c) || c == '.' && i + 1 < n && Character.isDigit(s.charAt(i + 1))) {
				while (i < n && Character.isDigit(s.charAt(i)))
					i++;
				if (i < n && s.charAt(i) == '.')
					for (i++; i < n && Character.isDigit(s.charAt(i)); )
						i++;
				if (i + 1 < n && (s.charAt(i) == 'e' || s.charAt(i) == 'E')
					&& (Character.isDigit(s.charAt(i + 1)) || "+-".indexOf(s.charAt(i + 1)) >= 0 && i + 2 < n && Character.isDigit(s.charAt(i + 2))))
					for (i += 2; i < n && Character.isDigit(s.charAt(i)); )
						i++;
				list.add(new Token(Token.NUMBER, s.substring(start, i), start, i));
			} else {
				String two = i + 1 < n ? s.substring(i, i + 2) : "";
				i += Arrays.asList(new String[] {"<=", ">=", "<>", "!=", "||", "::", ":="}).contains(two) ? 2 : 1;
				boolean end = c == ';' || c == '/' && i == start + 1 && domain == DOMAIN_ORACLE && aloneOnLine(start, i);
				list.add(new Token(end ? Token.TERMINATOR : Token.SYMBOL, s.substring(start, i), start, i));
			}
		}
		return list;
	}

	/** Checks one statement's tokens; rest-of-clause options are passed over. */
	private class Checker extends TokenCursor {
		private final String text;

		Checker(String text, List tokens) {
			this.text = text;
			this.t = tokens;
		}

		private SqlParserException error(String message) {
			Token k = peek(0);
			int offset = k != null ? k.start : ((Token) t.get(t.size() - 1)).end;
			return new SqlParserException(text + "\n" + position(offset) + message);
		}

		private void fail(String expected) throws SqlParserException {
			Token k = peek(0);
			String found = k == null ? "the end of the statement"
				: k.kind == Token.STRING ? "'" + k.text + "'" : "\"" + k.text + "\"";
			throw error("expected " + expected + ", found " + found);
		}

		private void expect(String w) throws SqlParserException {
			if (!accept(w))
				fail("\"" + w + "\"");
		}

		/** A name, qualified with "." as often as it is. */
		private void name() throws SqlParserException {
			do {
				if (peek(0) == null || !peek(0).isName())
					fail("a name");
				p++;
			} while (accept("."));
		}

		/** "(" name [ASC|DESC] {"," ...} ")" */
		private void names() throws SqlParserException {
			expect("(");
			do {
				name();
				if (!accept("ASC"))
					accept("DESC");
			} while (accept(","));
			expect(")");
		}

		/** Passes over the rest of a list item: up to a "," or ")" outside parentheses. */
		private void skipItem() {
			for (int depth = 0; peek(0) != null; p++) {
				if (at("("))
					depth++;
				else if (at(")") && depth-- == 0 || at(",") && depth == 0)
					return;
			}
		}

		void check() throws SqlParserException {
			int depth = 0;
			for (p = 0; p < t.size(); p++) {
				if (at("("))
					depth++;
				else if (at(")") && --depth < 0)
					throw error("\")\" has no matching \"(\"");
			}
			if (depth > 0)
				fail("\")\"");
			p = 0;
			if (accept("CREATE"))
				create();
			else if (accept("ALTER"))
				alter();
			else if (accept("DROP"))
				drop();
			else if (accept("INSERT"))
				insert();
			else if (accept("UPDATE"))
				update();
			else if (accept("DELETE")) {
				accept("FROM");
				name();
			} else if (at("SELECT") || at("WITH") || at("VALUES") || at("("))
				query();
			else if (peek(0).kind != Token.WORD || !FREE_STATEMENTS.contains(peek(0).text.toUpperCase()))
				fail("CREATE, ALTER, DROP, INSERT, UPDATE, DELETE, SELECT or another statement");
		}

		private void ifNotExists() throws SqlParserException {
			if (accept("IF")) {
				expect("NOT");
				expect("EXISTS");
			}
		}

		private void create() throws SqlParserException {
			if (accept("OR"))
				expect("REPLACE");
			if (accept("UNIQUE")) {
				if (!accept("CLUSTERED"))
					accept("NONCLUSTERED");
				expect("INDEX");
				index();
				return;
			}
			accept("GLOBAL");
			accept("TEMPORARY");
			if (accept("TABLE"))
				table();
			else if (accept("VIEW")) {
				name();
				if (at("("))
					names();
				expect("AS");
				query();
			} else if (accept("INDEX"))
				index();
			else if (accept("SCHEMA")) {
				ifNotExists();
				if (!accept("AUTHORIZATION")) {
					name();
					if (!accept("AUTHORIZATION"))
						return;
				}
				name();
			} else if (peek(0) != null && peek(0).kind == Token.WORD && OBJECT_TYPES.contains(peek(0).text.toUpperCase())) {
				p++;
				ifNotExists();
				name();
			} else
				fail("TABLE, VIEW, INDEX, SCHEMA or another object type");
		}

		private void table() throws SqlParserException {
			ifNotExists();
			name();
			if (accept("LIKE"))
				name();
			else if (accept("AS"))
				query();
			else {
				expect("(");
				do
					element();
				while (accept(","));
				expect(")");
			}
		}

		private void index() throws SqlParserException {
			ifNotExists();
			name();
			expect("ON");
			name();
			names();
		}

		/** A column definition or a table constraint of CREATE TABLE or ALTER TABLE ADD. */
		private void element() throws SqlParserException {
			if (accept("CONSTRAINT")) {
				name();
				if (!constraint())
					fail("PRIMARY KEY, UNIQUE, FOREIGN KEY or CHECK");
			} else if (!constraint()) {
				if (peek(0) == null || !peek(0).isName())
					fail("a column name or a table constraint");
				p++;
				if (peek(0) == null || peek(0).kind != Token.WORD)
					fail("a data type");
				p++;
			}
			skipItem();
		}

		/** A table constraint, if one starts here; MySQL's KEY and INDEX entries count as one. */
		private boolean constraint() throws SqlParserException {
			if (accept("PRIMARY")) {
				expect("KEY");
				names();
			} else if (accept("FOREIGN")) {
				expect("KEY");
				if (!at("("))
					name();
				names();
				expect("REFERENCES");
				name();
				if (at("("))
					names();
			} else if (accept("CHECK")) {
				if (!at("("))
					fail("\"(\"");
			} else if (at("UNIQUE") || (at("KEY") || at("INDEX"))
				&& (peek(1) != null && peek(1).is("(") || peek(2) != null && peek(2).is("(") && peek(3) != null && peek(3).isName())) {
				accept("UNIQUE");
				if (!accept("KEY"))
					accept("INDEX");
				if (!at("("))
					name();
				names();
			} else
				return false;
			return true;
		}

		private void alter() throws SqlParserException {
			if (peek(0) == null || peek(0).kind != Token.WORD)
				fail("TABLE or another object type");
			boolean table = accept("TABLE");
			if (!table)
				p++;
			name();
			if (table && accept("ADD")) {
				if (accept("(")) {
					do
						element();
					while (accept(","));
					expect(")");
				} else {
					accept("COLUMN");
					element();
				}
			} else if (peek(0) == null || peek(0).kind != Token.WORD)
				fail("ADD, DROP, ALTER or another change");
		}

		private void drop() throws SqlParserException {
			if (peek(0) == null || peek(0).kind != Token.WORD)
				fail("TABLE, VIEW, INDEX, SCHEMA or another object type");
			p++;
			if (accept("IF"))
				expect("EXISTS");
			name();
		}

		private void insert() throws SqlParserException {
			expect("INTO");
			name();
			if (at("(") && peek(1) != null && peek(1).isName() && !peek(1).is("SELECT") && !peek(1).is("WITH"))
				names();
			if (accept("VALUES"))
				expect("(");
			else if (at("SELECT") || at("WITH") || at("("))
				query();
			else
				fail("VALUES or a query");
		}

		private void update() throws SqlParserException {
			name();
			if (peek(0) != null && peek(0).isName() && !at("SET"))
				p++;
			expect("SET");
			if (!at("("))
				name();
		}

		/** SELECT, WITH, VALUES or a query in parentheses; a FROM must name what it reads. */
		private void query() throws SqlParserException {
			if (accept("(")) {
				query();
				return;
			}
			if (accept("WITH")) {
				name();
				return;
			}
			if (accept("VALUES")) {
				if (peek(0) == null)
					fail("a row of values");
				return;
			}
			expect("SELECT");
			if (!accept("DISTINCT"))
				accept("ALL");
			if (peek(0) == null || at("FROM") || at(","))
				fail("a select list");
			for (int depth = 0; peek(0) != null; p++) {
				if (at("("))
					depth++;
				else if (at(")") && depth-- == 0)
					return;
				else if (depth == 0 && at("FROM")) {
					if (peek(-1).is(","))
						fail("a select item");
					p++;
					if (!at("("))
						name();
					return;
				}
			}
		}
	}
}
