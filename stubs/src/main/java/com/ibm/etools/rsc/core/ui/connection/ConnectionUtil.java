// Stand-in for the core.ui plug-in: connects a connection over JDBC and loads its catalog from DatabaseMetaData.
package com.ibm.etools.rsc.core.ui.connection;

import com.ibm.etools.rdblib.RDBConnectionAPI;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLConstraint;
import com.ibm.etools.rdbschema.SQLPrimitives;
import com.ibm.etools.rdbschema.SQLReference;
import com.ibm.etools.rlogic.RLRoutine;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * doConnect opens the JDBC connection and, when asked, builds a database model in no document from
 * DatabaseMetaData; it checks for a cancel after the load and at the end, and a cancel closes the
 * connection again. loadCatalog works in passes: first every table, view and routine is made, per
 * schema or for the whole database when the vendor has no schemas, collecting only base tables;
 * then columns and primary keys are read for each table, and foreign keys come last, so a key's
 * target table and its primary key exist before they are looked up by name. Column types are
 * copies of the vendor's predefined types, matched by rendered name and binary kind, with size and
 * digits written to whichever of length, precision, scale, decimals and unsigned the type defines.
 */
public class ConnectionUtil {

	/**
	 * Opens the JDBC connection, which makes the connection live, and, when loadMetadata is set,
	 * adds the database read from the server to the connection's databases. A failure is thrown
	 * with the driver's message; a cancel closes the connection again and throws.
	 */
	public static void doConnect(IProgressMonitor monitor, RDBConnection connection, String hintText, boolean flag, boolean loadMetadata) throws Exception {
		monitor.beginTask(hintText, 3);
		try {
			Connection jdbc = RDBConnectionAPI.getInstance().openConnection(connection);
			monitor.worked(1);
			if (loadMetadata) {
				RDBDatabase database = loadCatalog(connection, jdbc, monitor);
				checkCanceled(monitor, connection);
				connection.getDatabase().add(database);
			}
			checkCanceled(monitor, connection);
		} finally {
			monitor.done();
		}
	}

	private static void checkCanceled(IProgressMonitor monitor, RDBConnection connection) throws SQLException {
		if (monitor.isCanceled()) {
			RDBConnectionAPI.getInstance().closeConnection(connection);
			throw new OperationCanceledException();
		}
	}

	/**
	 * A new database, in no document, named as the connection's database and of its driver's
	 * vendor: its schemas (when the vendor has them), tables and views, columns with the vendor's
	 * types, primary and foreign keys, procedures and functions.
	 */
	private static RDBDatabase loadCatalog(RDBConnection connection, Connection jdbc, IProgressMonitor monitor) throws SQLException {
		RDBSchemaFactory factory = RDBSchemaFactory.eINSTANCE;
		DatabaseMetaData md = jdbc.getMetaData();
		String catalog = jdbc.getCatalog();
		RDBDatabase database = factory.createRDBDatabase();
		database.setName(connection.getDbName());
		if (connection.getJdbcDriver() != null)
			database.setDomain(connection.getJdbcDriver().getVendor());
		List tables = new ArrayList();
		if (database.allowSchemas()) {
			ResultSet rs = md.getSchemas();
			List names = new ArrayList();
			while (rs.next())
				names.add(rs.getString("TABLE_SCHEM")); //$NON-NLS-1$
			rs.close();
			for (Iterator i = names.iterator(); i.hasNext();) {
				RDBSchema schema = factory.createRDBSchema();
				schema.setName((String) i.next());
				schema.setDatabase(database);
				loadTables(md, catalog, database, schema, tables);
				loadRoutines(md, catalog, database, schema);
			}
		} else {
			loadTables(md, catalog, database, null, tables);
			loadRoutines(md, catalog, database, null);
		}
		monitor.worked(1);
		for (Iterator i = tables.iterator(); i.hasNext();)
			loadColumnsAndPrimaryKey(md, catalog, database, (RDBTable) i.next());
		for (Iterator i = tables.iterator(); i.hasNext();)
			loadForeignKeys(md, catalog, database, (RDBTable) i.next());
		monitor.worked(1);
		return database;
	}

	private static void loadTables(DatabaseMetaData md, String catalog, RDBDatabase database, RDBSchema schema, List tables) throws SQLException {
		ResultSet rs = md.getTables(catalog, schema == null ? null : schema.getName(), "%", new String[] { "TABLE", "VIEW" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		while (rs.next()) {
			boolean view = "VIEW".equalsIgnoreCase(rs.getString("TABLE_TYPE")); //$NON-NLS-1$ //$NON-NLS-2$
			RDBAbstractTable table = view ? (RDBAbstractTable) RDBSchemaFactory.eINSTANCE.createRDBView() : RDBSchemaFactory.eINSTANCE.createRDBTable();
			table.setName(rs.getString("TABLE_NAME")); //$NON-NLS-1$
			table.setComments(empty(rs.getString("REMARKS"))); //$NON-NLS-1$
			table.setDatabase(database);
			table.setSchema(schema);
			if (!view)
				tables.add(table);
		}
		rs.close();
	}

	private static void loadColumnsAndPrimaryKey(DatabaseMetaData md, String catalog, RDBDatabase database, RDBTable table) throws SQLException {
		String schemaName = table.getSchema() == null ? null : table.getSchema().getName();
		ResultSet rs = md.getColumns(catalog, schemaName, table.getName(), "%"); //$NON-NLS-1$
		while (rs.next()) {
			RDBColumn column = RDBSchemaFactory.eINSTANCE.createRDBColumn();
			column.setName(rs.getString("COLUMN_NAME")); //$NON-NLS-1$
			column.setAllowNull(rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls); //$NON-NLS-1$
			column.setDefaultValue(rs.getString("COLUMN_DEF")); //$NON-NLS-1$
			column.setComments(empty(rs.getString("REMARKS"))); //$NON-NLS-1$
			column.setType(vendorType(database.getDataTypeSet(), rs.getString("TYPE_NAME"), rs.getInt("DATA_TYPE"), rs.getInt("COLUMN_SIZE"), rs.getInt("DECIMAL_DIGITS"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			table.getColumns().add(column);
		}
		rs.close();
		rs = md.getPrimaryKeys(catalog, schemaName, table.getName());
		SQLReference key = null;
		while (rs.next()) {
			if (key == null) {
				key = RDBSchemaFactory.eINSTANCE.createSQLReference();
				key.setName(rs.getString("PK_NAME")); //$NON-NLS-1$
				table.getNamedGroup().add(key);
				table.setPrimaryKey(key);
				SQLConstraint constraint = RDBSchemaFactory.eINSTANCE.createSQLConstraint();
				constraint.setName(key.getName());
				constraint.setType("PRIMARYKEY"); //$NON-NLS-1$
				table.getConstraints().add(constraint);
				key.setConstraint(constraint);
			}
			key.getMembers().add(column(table, rs.getString("COLUMN_NAME"))); //$NON-NLS-1$
		}
		rs.close();
	}

	private static void loadForeignKeys(DatabaseMetaData md, String catalog, RDBDatabase database, RDBTable table) throws SQLException {
		ResultSet rs = md.getImportedKeys(catalog, table.getSchema() == null ? null : table.getSchema().getName(), table.getName());
		RDBReferenceByKey key = null;
		while (rs.next()) {
			// A KEY_SEQ of 1 opens a new key, and the rows after it, up to the next 1, add that
			// key's further columns in order.
			if (rs.getInt("KEY_SEQ") == 1) { //$NON-NLS-1$
				String targetName = rs.getString("PKTABLE_NAME"); //$NON-NLS-1$
				if (table.getSchema() != null && rs.getString("PKTABLE_SCHEM") != null) //$NON-NLS-1$
					targetName = rs.getString("PKTABLE_SCHEM") + "." + targetName; //$NON-NLS-1$ //$NON-NLS-2$
				RDBTable target = database.findTable(targetName);
				key = RDBSchemaFactory.eINSTANCE.createRDBReferenceByKey();
				key.setName(rs.getString("FK_NAME")); //$NON-NLS-1$
				key.setOnDelete(rule(rs.getInt("DELETE_RULE"))); //$NON-NLS-1$
				key.setOnUpdate(rule(rs.getInt("UPDATE_RULE"))); //$NON-NLS-1$
				table.getNamedGroup().add(key);
				SQLConstraint constraint = RDBSchemaFactory.eINSTANCE.createSQLConstraint();
				constraint.setName(key.getName());
				constraint.setType("FOREIGNKEY"); //$NON-NLS-1$
				table.getConstraints().add(constraint);
				key.setConstraint(constraint);
				if (target != null)
					key.setTarget(target.getPrimaryKey());
			}
			if (key != null)
				key.getMembers().add(column(table, rs.getString("FKCOLUMN_NAME"))); //$NON-NLS-1$
		}
		rs.close();
	}

	/** Procedures, then functions, as stored procedures and user-defined functions of SQL. */
	private static void loadRoutines(DatabaseMetaData md, String catalog, RDBDatabase database, RDBSchema schema) throws SQLException {
		String schemaName = schema == null ? null : schema.getName();
		List functions = new ArrayList();
		ResultSet rs = md.getFunctions(catalog, schemaName, "%"); //$NON-NLS-1$
		while (rs.next())
			functions.add(rs.getString("FUNCTION_NAME")); //$NON-NLS-1$
		rs.close();
		rs = md.getProcedures(catalog, schemaName, "%"); //$NON-NLS-1$
		while (rs.next()) {
			String name = rs.getString("PROCEDURE_NAME"); //$NON-NLS-1$
			// A name that getFunctions also returned is made only once, as a user-defined
			// function, and not also as a procedure.
			if (!functions.contains(name))
				addRoutine(RDBSchemaFactory.eINSTANCE.createRLStoredProcedure(), name, database, schema);
		}
		rs.close();
		for (Iterator i = functions.iterator(); i.hasNext();)
			addRoutine(RDBSchemaFactory.eINSTANCE.createRLUDF(), (String) i.next(), database, schema);
	}

	private static void addRoutine(RLRoutine routine, String name, RDBDatabase database, RDBSchema schema) {
		routine.setName(name);
		routine.setLanguage("SQL"); //$NON-NLS-1$
		if (schema != null)
			routine.setSchema(schema);
		else
			database.getRoutines().add(routine);
	}

	/**
	 * A copy of the vendor's type of that name (or of its first word, as in "INT UNSIGNED"), the
	 * binary variant for binary JDBC types, with the column's length, precision and scale; null
	 * when the vendor has no such type.
	 */
	static RDBMemberType vendorType(SQLPrimitives primitives, String typeName, int jdbcType, int size, int digits) {
		if (primitives == null || typeName == null)
			return null;
		List candidates = primitives.findByRenderedString(typeName);
		if (candidates.isEmpty() && typeName.indexOf(' ') > 0)
			candidates = primitives.findByRenderedString(typeName.substring(0, typeName.indexOf(' ')));
		boolean binary = jdbcType == Types.BINARY || jdbcType == Types.VARBINARY || jdbcType == Types.LONGVARBINARY || jdbcType == Types.BLOB;
		RDBPredefinedType found = null;
		for (Iterator i = candidates.iterator(); i.hasNext() && found == null;) {
			RDBPredefinedType type = (RDBPredefinedType) i.next();
			if ((type.getTypeEnum().getValue() == 9) == binary)
				found = type;
		}
		if (found == null && !candidates.isEmpty())
			found = (RDBPredefinedType) candidates.get(0);
		if (found == null)
			return null;
		RDBMemberType type = found.getCleanCopy();
		setIfPresent(type, "length", String.valueOf(size)); //$NON-NLS-1$
		setIfPresent(type, "precision", String.valueOf(size)); //$NON-NLS-1$
		setIfPresent(type, "scale", String.valueOf(digits)); //$NON-NLS-1$
		setIfPresent(type, "decimals", String.valueOf(digits)); //$NON-NLS-1$
		if (typeName.toUpperCase().indexOf("UNSIGNED") > 0) //$NON-NLS-1$
			setIfPresent(type, "unsigned", Boolean.TRUE); //$NON-NLS-1$
		return type;
	}

	private static void setIfPresent(EObject object, String name, Object value) {
		EStructuralFeature feature = object.eClass().getEStructuralFeature(name);
		if (feature != null)
			object.eSet(feature, value);
	}

	private static RDBColumn column(RDBTable table, String name) {
		for (Iterator i = table.getColumns().iterator(); i.hasNext();) {
			RDBColumn column = (RDBColumn) i.next();
			if (column.getName().equals(name))
				return column;
		}
		return null;
	}

	private static String rule(int rule) {
		switch (rule) {
			case DatabaseMetaData.importedKeyCascade :
				return "CASCADE"; //$NON-NLS-1$
			case DatabaseMetaData.importedKeySetNull :
				return "SET NULL"; //$NON-NLS-1$
			case DatabaseMetaData.importedKeySetDefault :
				return "SET DEFAULT"; //$NON-NLS-1$
			case DatabaseMetaData.importedKeyRestrict :
				return "RESTRICT"; //$NON-NLS-1$
			default :
				return "NO ACTION"; //$NON-NLS-1$
		}
	}

	private static String empty(String text) {
		return text == null || text.length() == 0 ? null : text;
	}
}
