// Stand-in for the DDL-to-model loader plug-in: applies DDL statements to a database model and saves its documents.
package com.ibm.etools.ddl2xmi;

import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLConstraint;
import com.ibm.etools.rdbschema.SQLPrimitives;
import com.ibm.etools.rdbschema.SQLReference;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rdbschema.impl.SQLConstraintImpl;
import com.ibm.etools.sqlmodel.SQLModelHelper;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlparse.DOBSQLParser;
import com.ibm.etools.sqlparse.DOBSQLParser.Token;
import com.ibm.etools.sqlparse.DobSQLCommand;
import com.ibm.etools.sqlparse.SqlParserException;
import com.ibm.etools.sqlquery.RDBView;
import com.ibm.etools.sqlquery.SQLSelectStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Applies DDL to a database model: CREATE SCHEMA; CREATE TABLE with its columns, NOT NULL,
 * DEFAULT, primary and foreign keys; CREATE VIEW; ALTER TABLE ADD; DROP TABLE, VIEW and SCHEMA.
 * The model holds no indexes, unique keys or checks: CREATE INDEX is only checked against the
 * tables, and the others are passed over. What the model cannot take becomes a warning.
 */
public class DDL2XMI {
	/** Statements of a session, which say nothing about the model. */
	private static final Set SESSION_STATEMENTS = new HashSet(Arrays.asList(new String[] {
		"COMMIT", "ROLLBACK", "CONNECT", "DISCONNECT", "SET", "USE" }));
	/** Other names under which the vendors know a type, "|"-separated. */
	private static final Map TYPE_ALIASES = new HashMap();
	static {
		String[] pairs = { "INT", "INTEGER", "INTEGER", "INT", "DEC", "DECIMAL", "NUMERIC", "DECIMAL", "DECIMAL", "NUMERIC",
			"CHAR", "CHARACTER", "CHARACTER", "CHAR", "CHARACTER VARYING", "VARCHAR|VARCHAR2", "CHAR VARYING", "VARCHAR|VARCHAR2",
			"VARCHAR", "CHARACTER VARYING|VARCHAR2", "VARCHAR2", "VARCHAR", "DOUBLE", "DOUBLE PRECISION", "DOUBLE PRECISION", "DOUBLE" };
		for (int i = 0; i < pairs.length; i += 2)
			TYPE_ALIASES.put(pairs[i], pairs[i + 1]);
	}

	/** The schema of unqualified names, when set. */
	private static String schemaName;

	/** The parser domain of a vendor type: Oracle and Transact-SQL scripts have their own terminators. */
	public static int convertDBVendorToParser(int vendorType) {
		switch (vendorType) {
			case 6 : case 19 :
				return DOBSQLParser.DOMAIN_ORACLE;
			case 8 : case 9 : case 10 : case 14 : case 20 :
				return DOBSQLParser.DOMAIN_TRANSACT;
			default :
				return DOBSQLParser.DOMAIN_SQL;
		}
	}

	/** Sets the schema for unqualified names in the next loadDDLString call. */
	public static void setSchemaName(String name) {
		schemaName = name;
	}

	/**
	 * Applies the DDL to the database model, then saves the database document and the schema and
	 * table documents it made or changed, in the database document's folder. Warnings come as a
	 * DDL2XMIException without a message, after the rest was applied and saved.
	 */
	public static void loadDDLString(RDBDatabase database, RDBSchema schema, String ddlStatement) throws DDL2XMIException, SqlParserException {
		Loader loader = new Loader(database, schema, ddlStatement);
		Vector commands = parse(database, ddlStatement);
		for (int i = 0; i < commands.size(); i++)
			loader.apply((DobSQLCommand) commands.elementAt(i));
		loader.save();
		if (!loader.warnings.isEmpty())
			throw new DDL2XMIException(null, loader.warnings);
	}

	/** A SELECT statement holding the text, whose FROM tables are all in the database model. */
	public static Object load(RDBDatabase database, String selectText) throws Exception {
		Vector commands = parse(database, selectText);
		List t = commands.size() == 1 ? ((DobSQLCommand) commands.elementAt(0)).getTokens() : null;
		if (t == null || !((Token) t.get(0)).is("SELECT"))
			throw new DDL2XMIException("Not one SELECT statement: " + selectText, null);
		int i = 1;
		for (int depth = 0; i < t.size() && !(depth == 0 && ((Token) t.get(i)).is("FROM")); i++)
			depth += ((Token) t.get(i)).is("(") ? 1 : ((Token) t.get(i)).is(")") ? -1 : 0;
		for (i++; i < t.size() && ((Token) t.get(i)).isName(); i++) {
			String name = ((Token) t.get(i)).text;
			for (; i + 2 < t.size() && ((Token) t.get(i + 1)).is("."); i += 2)
				name += "." + ((Token) t.get(i + 2)).text;
			if (database.findAbstractTable(name) == null)
				throw new DDL2XMIException("The table " + name + " is not in the database " + database.getName() + ".", null);
			if (i + 1 < t.size() && ((Token) t.get(i + 1)).is("AS"))
				i++;
			if (i + 1 < t.size() && ((Token) t.get(i + 1)).isName())
				i++;	// an alias
			if (i + 1 >= t.size() || !((Token) t.get(++i)).is(","))
				break;
		}
		SQLSelectStatement statement = RDBSchemaFactory.eINSTANCE.createSQLSelectStatement();
		statement.setSQL(((DobSQLCommand) commands.elementAt(0)).getCommand());
		return statement;
	}

	private static Vector parse(RDBDatabase database, String text) throws SqlParserException {
		DOBSQLParser parser = new DOBSQLParser();
		parser.setDBDomain(convertDBVendorToParser(database.getDomain() == null ? -1 : database.getDomain().getDomainType().getValue()));
		parser.runString(text);
		parser.loadValidSQLCommands();
		return parser.listAllSQLCommands();
	}

	/** Applies the statements of one loadDDLString call and saves what they touched. */
	private static class Loader extends DOBSQLParser.TokenCursor {
		final RDBDatabase db;
		final RDBSchema given;
		final String text;
		final SQLVendor vendor;
		final String schemaName;	// the one set by setSchemaName, taken for this call even when its parse fails
		final RDBSchemaFactory factory = RDBSchemaFactory.eINSTANCE;
		final Vector warnings = new Vector();
		final Set touched = new LinkedHashSet();	// schemas and tables whose documents are saved
		final Set deleted = new LinkedHashSet();	// documents of dropped objects
		final List pending = new ArrayList();		// foreign keys, linked once their statement is read
		DobSQLCommand command;

		Loader(RDBDatabase db, RDBSchema given, String text) {
			this.db = db;
			this.given = given;
			this.text = text;
			this.vendor = db.getDomain();
			this.schemaName = DDL2XMI.schemaName;
			DDL2XMI.schemaName = null;
		}

		private void warn(String message) {
			warnings.addElement(message + ": " + command.getRenderString());
		}

		/** The next name as the database keeps it: a regular one in the vendor's case, a quoted one as it is. */
		private String id() {
			Token k = (Token) t.get(p++);
			return k.kind == Token.QUOTED || vendor == null ? k.text : vendor.getIdentifierString(k.text);
		}

		/** {schema or null, name}; a catalog in front is dropped. */
		private String[] qualified() {
			String[] n = {null, id()};
			while (accept(".")) {
				n[0] = n[1];
				n[1] = id();
			}
			return n;
		}

		private boolean ifNotExists() {
			return accept("IF") && accept("NOT") && accept("EXISTS");
		}

		/** Passes over a group in parentheses, or one token. */
		private void skipGroup() {
			int depth = 0;
			do {
				depth += at("(") ? 1 : at(")") ? -1 : 0;
				p++;
			} while (depth > 0 && p < t.size());
		}

		/** Passes over the rest of a list item: up to a "," or ")" outside parentheses. */
		private void skipItem() {
			while (peek(0) != null && !at(",") && !at(")"))
				skipGroup();
		}

		/** The schema of unqualified names: the one set by setSchemaName, else the one given; or null. */
		private String defaultSchema() {
			if (schemaName != null && schemaName.trim().length() > 0)
				return vendor == null ? schemaName.trim() : vendor.getIdentifierString(schemaName.trim());
			return given == null ? null : given.getName();
		}

		/**
		 * The named schema, or for null the default one; when asked, made if missing and marked for
		 * saving, as something is added to it. Null where the database has no schemas.
		 */
		private RDBSchema schema(String name, boolean create) {
			if (!db.allowSchemas() || name == null && (name = defaultSchema()) == null)
				return null;
			RDBSchema schema = db.findSchema(name);
			if (schema == null && create) {
				schema = factory.createRDBSchema();
				schema.setName(name);
				schema.setDatabase(db);
			}
			if (create)
				touched.add(schema);
			return schema;
		}

		private RDBAbstractTable table(String[] n) {
			String schema = !db.allowSchemas() ? null : n[0] != null ? n[0] : defaultSchema();
			return db.findAbstractTable(schema == null ? n[1] : schema + "." + n[1]);
		}

		private boolean sameName(String name, String other) {
			return vendor == null ? name.equals(other) : vendor.isEqualIdentifiers(name, other);
		}

		void apply(DobSQLCommand command) {
			this.command = command;
			t = command.getTokens();
			p = 0;
			if (accept("CREATE")) {
				boolean replace = accept("OR") && accept("REPLACE");
				accept("UNIQUE");
				if (!accept("CLUSTERED"))
					accept("NONCLUSTERED");
				accept("GLOBAL");
				accept("TEMPORARY");
				if (accept("SCHEMA"))
					createSchema();
				else if (accept("TABLE"))
					createTable();
				else if (accept("VIEW"))
					createView(replace);
				else if (accept("INDEX"))
					createIndex();
				else
					warn("The model holds no such object");
			} else if (accept("ALTER") && accept("TABLE"))
				alterTable();
			else if (accept("DROP"))
				drop();
			else if (!SESSION_STATEMENTS.contains(((Token) t.get(0)).text.toUpperCase()))
				warn("Not a change to the model");
			for (Iterator i = pending.iterator(); i.hasNext();)
				((Runnable) i.next()).run();
			pending.clear();
		}

		private void createSchema() {
			boolean quiet = ifNotExists();
			accept("AUTHORIZATION");
			String name = id();
			if (!db.allowSchemas())
				warn("The database has no schemas");
			else if (db.findSchema(name) == null)
				schema(name, true);
			else if (!quiet)
				warn("The schema " + name + " exists already");
		}

		private void createTable() {
			boolean quiet = ifNotExists();
			String[] n = qualified();
			if (table(n) != null) {
				if (!quiet)
					warn("The table " + n[1] + " exists already");
				return;
			}
			if (!at("(")) {
				warn("Only a table with a column list is taken into the model");
				return;
			}
			RDBTable table = factory.createRDBTable();
			table.setName(n[1]);
			table.setDatabase(db);
			RDBSchema schema = schema(n[0], true);
			if (schema != null)
				table.setSchema(schema);
			touched.add(table);
			elements(table);
		}

		/** "(" column definitions and table constraints ")" */
		private void elements(RDBTable table) {
			accept("(");
			do
				element(table);
			while (accept(","));
		}

		private void element(RDBTable table) {
			String name = accept("CONSTRAINT") ? id() : null;
			if (accept("PRIMARY")) {
				accept("KEY");
				primaryKey(table, name, columns(table));
			} else if (accept("FOREIGN")) {
				accept("KEY");
				if (!at("("))
					id();
				foreignKey(table, name, columns(table));
			} else if (name == null && !at("UNIQUE") && !at("CHECK")
				&& !((at("KEY") || at("INDEX")) && (peek(1) != null && peek(1).is("(") || peek(2) != null && peek(2).is("(") && peek(3) != null && peek(3).isName())))
				column(table);
			skipItem();
		}

		private void column(RDBTable table) {
			RDBColumn column = factory.createRDBColumn();
			column.setName(id());
			RDBPredefinedType type = type(column.getName());
			if (type == null)
				return;
			column.setType(type);
			table.getColumns().add(column);
			String name = null;
			while (peek(0) != null && !at(",") && !at(")")) {
				if (accept("NOT")) {
					if (accept("NULL"))
						column.setAllowNull(false);
				} else if (accept("NULL"))
					column.setAllowNull(true);
				else if (accept("DEFAULT"))
					column.setDefaultValue(defaultValue());
				else if (accept("CONSTRAINT"))
					name = id();
				else if (accept("PRIMARY")) {
					accept("KEY");
					primaryKey(table, name, new ArrayList(Arrays.asList(new Object[] {column})));
					name = null;
				} else if (at("REFERENCES")) {
					foreignKey(table, name, new ArrayList(Arrays.asList(new Object[] {column})));
					name = null;
				} else
					skipGroup();
			}
		}

		/** The source text of a default value: a literal, CURRENT ..., or a call. */
		private String defaultValue() {
			if (peek(0) == null || at(",") || at(")"))
				return null;
			int start = peek(0).start;
			if (at("-") || at("+"))
				p++;
			if (accept("CURRENT") && peek(0) != null)
				p++;
			else
				skipGroup();
			if (at("("))
				skipGroup();
			return text.substring(start, ((Token) t.get(p - 1)).end);
		}

		/**
		 * A copy of the vendor's type named here (up to three words), with the length or precision,
		 * scale and multiplier that follow in parentheses. FOR BIT DATA picks the binary variant of
		 * a name; MySQL's UNSIGNED and ZEROFILL are set where the type has them.
		 */
		private RDBPredefinedType type(String column) {
			List found = null;
			for (int n = 3; n > 0 && found == null; n--) {
				String name = "";
				for (int i = 0; i < n && name != null; i++)
					name = peek(i) == null || peek(i).kind != Token.WORD ? null : (name + " " + peek(i).text.toUpperCase()).trim();
				if (name != null && (found = types(name)) != null)
					p += n;
			}
			if (found == null) {
				warn("The type of column " + column + " is not one of the database's types");
				return null;
			}
			String[] size = new String[3];
			if (accept("(")) {
				size[0] = ((Token) t.get(p++)).text;
				if (peek(0) != null && peek(0).kind == Token.WORD)
					size[2] = ((Token) t.get(p++)).text.toUpperCase();
				if (accept(","))
					size[1] = ((Token) t.get(p++)).text;
				while (peek(0) != null && !accept(")"))
					p++;
			}
			boolean binary = at("FOR") && peek(1) != null && peek(1).is("BIT");
			if (binary)
				p += 3;
			RDBPredefinedType best = null;
			int bestScore = -1;
			for (Iterator i = found.iterator(); i.hasNext();) {
				RDBPredefinedType candidate = (RDBPredefinedType) i.next();
				int score = ((candidate.getTypeEnum().getValue() == 9) == binary ? 2 : 0)
					+ (size[1] == null || feature(candidate, "scale", "decimals") != null ? 1 : 0);
				if (score > bestScore) {
					best = candidate;
					bestScore = score;
				}
			}
			RDBPredefinedType type = (RDBPredefinedType) best.getCleanCopy();
			set(type, size[0], feature(type, "length", "precision"));
			set(type, size[1], feature(type, "scale", "decimals"));
			set(type, size[2], feature(type, "multiplier", ""));
			EStructuralFeature flag;
			while (peek(0) != null && peek(0).kind == Token.WORD
				&& (flag = feature(type, peek(0).text.toLowerCase(), "")) != null && flag.getEType().getInstanceClass() == boolean.class) {
				type.eSet(flag, Boolean.TRUE);
				p++;
			}
			return type;
		}

		/** The vendor's types of that name, or of a name it has for it; null if none. */
		private List types(String name) {
			SQLPrimitives primitives = db.getDataTypeSet();
			if (primitives == null)
				return null;
			List found = primitives.findByRenderedString(name);
			String aliases = (String) TYPE_ALIASES.get(name);
			for (int i = 0; found.isEmpty() && aliases != null && i < aliases.split("\\|").length; i++)
				found = primitives.findByRenderedString(aliases.split("\\|")[i]);
			return found.isEmpty() ? null : found;
		}

		private static EStructuralFeature feature(EObject object, String name, String other) {
			EStructuralFeature feature = object.eClass().getEStructuralFeature(name);
			return feature != null ? feature : object.eClass().getEStructuralFeature(other);
		}

		private static void set(EObject object, String value, EStructuralFeature feature) {
			if (value != null && feature != null)
				object.eSet(feature, value);
		}

		/** The table's columns listed in parentheses; null, with a warning, if one is missing. */
		private List columns(RDBTable table) {
			List list = new ArrayList();
			boolean complete = true;
			accept("(");
			do {
				String name = id();
				RDBColumn found = null;
				for (Iterator i = table.getColumns().iterator(); i.hasNext() && found == null;) {
					RDBColumn column = (RDBColumn) i.next();
					if (sameName(column.getName(), name))
						found = column;
				}
				if (found == null) {
					warn("The table " + table.getName() + " has no column " + name);
					complete = false;
				}
				list.add(found);
				if (!accept("ASC"))
					accept("DESC");
			} while (accept(","));
			accept(")");
			return complete ? list : null;
		}

		private SQLConstraint constraint(RDBTable table, String name, String type) {
			SQLConstraint constraint = factory.createSQLConstraint();
			constraint.setName(name == null ? SQLConstraintImpl.generateSystemConstraintName() : name);
			constraint.setType(type);
			table.getConstraints().add(constraint);
			return constraint;
		}

		/** The key, its PRIMARYKEY constraint, and NOT NULL on its columns. */
		private void primaryKey(RDBTable table, String name, List columns) {
			if (columns == null)
				return;
			if (table.getPrimaryKey() != null) {
				warn("The table " + table.getName() + " has a primary key already");
				return;
			}
			SQLReference key = factory.createSQLReference();
			key.setConstraint(constraint(table, name, "PRIMARYKEY"));
			key.setName(key.getConstraint().getName());
			key.getMembers().addAll(columns);
			table.getNamedGroup().add(key);
			table.setPrimaryKey(key);
			for (Iterator i = columns.iterator(); i.hasNext();)
				((RDBColumn) i.next()).setAllowNull(false);
		}

		/** Reads REFERENCES ... ON DELETE/UPDATE, and links the key once the statement is read. */
		private void foreignKey(final RDBTable table, final String name, final List columns) {
			accept("REFERENCES");
			final String[] n = qualified();
			List targetColumns = null;
			if (at("(")) {
				targetColumns = new ArrayList();
				for (p++; peek(0) != null && !accept(")"); accept(","))
					targetColumns.add(id());
			}
			String[] actions = new String[2];
			while (at("ON") && peek(1) != null && (peek(1).is("DELETE") || peek(1).is("UPDATE"))) {
				int which = peek(1).is("DELETE") ? 0 : 1;
				p += 2;
				actions[which] = ((Token) t.get(p++)).text.toUpperCase();
				if ((actions[which].equals("SET") || actions[which].equals("NO")) && peek(0) != null)
					actions[which] += " " + ((Token) t.get(p++)).text.toUpperCase();
			}
			if (columns == null)
				return;
			final List target = targetColumns;
			final String[] onActions = actions;
			pending.add((Runnable) () -> link(table, name, columns, n, target, onActions));
		}

		/** Points a foreign key at the primary key of the table it references. */
		private void link(RDBTable table, String name, List columns, String[] n, List targetColumns, String[] actions) {
			RDBAbstractTable target = table(n);
			SQLReference key = target instanceof RDBTable ? ((RDBTable) target).getPrimaryKey() : null;
			boolean fits = key != null && key.getMembers().size() == columns.size();
			for (int i = 0; fits && targetColumns != null && i < targetColumns.size(); i++)
				fits = i < key.getMembers().size()
					&& sameName(((RDBColumn) key.getMembers().get(i)).getName(), (String) targetColumns.get(i));
			if (!fits) {
				warn("The foreign key has no primary key of " + n[1] + " to point at");
				return;
			}
			RDBReferenceByKey foreignKey = factory.createRDBReferenceByKey();
			foreignKey.setConstraint(constraint(table, name, "FOREIGNKEY"));
			foreignKey.setName(foreignKey.getConstraint().getName());
			table.getNamedGroup().add(foreignKey);
			foreignKey.getMembers().addAll(columns);
			foreignKey.setTarget(key);
			foreignKey.setOnDelete(actions[0]);
			foreignKey.setOnUpdate(actions[1]);
			touched.add(target);
		}

		private void createView(boolean replace) {
			String[] n = qualified();
			RDBAbstractTable old = table(n);
			if (old != null && !replace) {
				warn("The view " + n[1] + " exists already");
				return;
			}
			if (old != null)
				dropTable(old);
			RDBView view = factory.createRDBView();
			view.setName(n[1]);
			view.setDatabase(db);
			RDBSchema schema = schema(n[0], true);
			if (schema != null)
				view.setSchema(schema);
			touched.add(view);
		}

		/** The model holds no indexes: the table and its columns are only looked up. */
		private void createIndex() {
			ifNotExists();
			qualified();
			accept("ON");
			String[] n = qualified();
			RDBAbstractTable table = table(n);
			if (table instanceof RDBTable)
				columns((RDBTable) table);
			else
				warn("The table " + n[1] + " is not in the model");
		}

		private void alterTable() {
			String[] n = qualified();
			RDBAbstractTable table = table(n);
			if (!(table instanceof RDBTable))
				warn("The table " + n[1] + " is not in the model");
			else if (!accept("ADD"))
				warn("Only ALTER TABLE ... ADD is taken into the model");
			else {
				touched.add(table);
				if (at("("))
					elements((RDBTable) table);
				else {
					accept("COLUMN");
					element((RDBTable) table);
				}
			}
		}

		private void drop() {
			if (accept("TABLE") || accept("VIEW")) {
				boolean quiet = accept("IF") && accept("EXISTS");
				String[] n = qualified();
				RDBAbstractTable table = table(n);
				if (table != null)
					dropTable(table);
				else if (!quiet)
					warn(n[1] + " is not in the model");
			} else if (accept("SCHEMA")) {
				boolean quiet = accept("IF") && accept("EXISTS");
				String name = id();
				RDBSchema schema = db.findSchema(name);
				if (schema == null) {
					if (!quiet)
						warn("The schema " + name + " is not in the model");
					return;
				}
				for (Iterator i = new ArrayList(schema.getTables()).iterator(); i.hasNext();)
					dropTable((RDBAbstractTable) i.next());
				db.getSchemata().remove(schema);
				touched.remove(schema);
				if (schema.eResource() != null)
					deleted.add(schema.eResource());
			} else if (!accept("INDEX"))
				warn("The model holds no such object");
		}

		/** Detaches the table with its keys, as the delete action does; its document goes. */
		private void dropTable(RDBAbstractTable table) {
			if (table instanceof RDBTable) {
				for (Iterator i = ((RDBTable) table).getNamedGroup().iterator(); i.hasNext();) {
					Object group = i.next();
					if (group instanceof SQLReference)
						for (Iterator f = ((SQLReference) group).getReferenceByKey().iterator(); f.hasNext();)
							touched.add(((RDBReferenceByKey) f.next()).getTable());
					else if (group instanceof RDBReferenceByKey && ((RDBReferenceByKey) group).getTarget() != null)
						touched.add(((RDBReferenceByKey) group).getTarget().getTable());
				}
				((RDBTable) table).removeDanglingFKsPKs();
			}
			if (table.getSchema() != null) {
				touched.add(table.getSchema());
				table.getSchema().getTables().remove(table);
			}
			db.getTableGroup().remove(table);
			touched.remove(table);
			if (table.eResource() != null)
				deleted.add(table.eResource());
		}

		/** Deletes the documents of dropped objects, then saves the database and what was touched. */
		void save() throws DDL2XMIException {
			Resource home = db.eResource();
			if (home == null)
				return;	// a model in no document: nothing to save
			IPath folder = new Path(db.getDocumentPath());
			SQLModelHelper helper = SQLModelPlugin.getHelper();
			List resources = new ArrayList();
			resources.add(home);
			for (Iterator i = touched.iterator(); i.hasNext();) {
				EObject object = (EObject) i.next();
				Resource resource = object.eResource();
				if (resource == null)
					resource = object instanceof RDBSchema ? helper.makeSchemaResource((RDBSchema) object, folder, false)
						: helper.makeTableResource((RDBAbstractTable) object, folder, false);
				if (!resources.contains(resource))
					resources.add(resource);
			}
			Resource current = home;
			try {
				for (Iterator i = deleted.iterator(); i.hasNext();)
					(current = (Resource) i.next()).delete(null);
				for (Iterator i = resources.iterator(); i.hasNext();)
					RDBPlugin.save(current = (Resource) i.next());
			} catch (IOException e) {
				throw new DDL2XMIException(current.getURI() + ": " + e, null);
			}
		}
	}
}
