// Stand-in for the sqlmodel providers plug-in: the tree node of a connection, database, schema, table or column.
package com.ibm.etools.sqlmodel.providers.rdbschema;

import com.ibm.etools.rdbschema.RDBAbstractColumn;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.sqlmodel.providers.DataItemProvider;
import com.ibm.etools.sqlmodel.providers.ProvidersPlugin;
import com.ibm.etools.sqlmodel.providers.misc.RSCCatalogRoot;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;

/**
 * A connection holds its databases; a database its schemas, or a Tables and a Views folder when
 * its vendor has no schemas; a schema its Tables, Views, Stored Procedures, User-Defined
 * Functions and Statements folders; a table its columns.
 */
public class RDBSchemaItemProvider extends DataItemProvider {
	private DataFolder[] folders;
	private Object parent;

	public RDBSchemaItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	public Collection getChildren(Object object) {
		if (object instanceof RDBConnection)
			return select(((RDBConnection) object).getDatabase(), RDBDatabase.class);
		if (object instanceof RDBDatabase && ((RDBDatabase) object).allowSchemas())
			return select(((RDBDatabase) object).getSchemata(), RDBSchema.class);
		if (object instanceof RDBDatabase || object instanceof RDBSchema)
			return Arrays.asList(getFolders((EObject) object));
		if (object instanceof RDBTable)
			return ((RDBTable) object).getColumns();
		return Collections.EMPTY_LIST;
	}

	private DataFolder[] getFolders(EObject owner) {
		if (folders == null) {
			AdapterFactory root = getRootAdapterFactory();
			if (owner instanceof RDBSchema) {
				RDBSchema schema = (RDBSchema) owner;
				folders = new DataFolder[] { new DataFolder(root, schema, DataFolder.TABLES), new DataFolder(root, schema, DataFolder.VIEWS),
						new SPFolder(root, schema), new UDFFolder(root, schema), new RSCStatementsFolder(root, schema) };
			} else {
				folders = new DataFolder[] { new DataFolder(root, owner, DataFolder.TABLES), new DataFolder(root, owner, DataFolder.VIEWS) };
			}
		}
		return folders;
	}

	/** The folder of that kind under the schema or database, or null. */
	public DataFolder getFolder(Object owner, int kind) {
		DataFolder[] all = owner instanceof RDBSchema || owner instanceof RDBDatabase ? getFolders((EObject) owner) : new DataFolder[0];
		return kind < all.length ? all[kind] : null;
	}

	/** Records the node that shows a database (the folder of its document, or the tree's root). */
	public void setParent(Object parent) {
		this.parent = parent;
	}

	public Object getParent(Object object) {
		if (object instanceof RDBConnection)
			return RSCCatalogRoot.instance();
		if (object instanceof RDBDatabase) {
			List connections = ((RDBDatabase) object).getConnection();
			return parent != null || connections.isEmpty() ? parent : connections.get(0);
		}
		if (object instanceof RDBSchema)
			return ((RDBSchema) object).getDatabase();
		if (object instanceof RDBTable) {
			RDBTable table = (RDBTable) object;
			return DataFolder.folderOf(getRootAdapterFactory(), table.getSchema() != null ? (EObject) table.getSchema() : table.getDatabase(), DataFolder.TABLES);
		}
		if (object instanceof RDBAbstractColumn)
			return ((RDBAbstractColumn) object).getOwningTable();
		return null;
	}

	/** A column shows its type after its name. */
	public String getText(Object object) {
		String text = super.getText(object);
		if (object instanceof RDBColumn && ((RDBColumn) object).getType() instanceof RDBPredefinedType)
			text += " : " + ((RDBPredefinedType) ((RDBColumn) object).getType()).getRenderedString(); //$NON-NLS-1$
		return text;
	}

	protected String getImageKind(Object object) {
		if (object instanceof RDBConnection)
			return ProvidersPlugin.CONNECTION;
		if (object instanceof RDBDatabase)
			return ProvidersPlugin.DATABASE;
		if (object instanceof RDBSchema)
			return ProvidersPlugin.SCHEMA;
		return object instanceof RDBTable ? ProvidersPlugin.TABLE : ProvidersPlugin.COLUMN;
	}
}
