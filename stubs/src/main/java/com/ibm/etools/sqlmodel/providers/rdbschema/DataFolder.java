// Stand-in for the sqlmodel providers plug-in: a folder node under a schema or database (Tables, Views, routines, statements).
package com.ibm.etools.sqlmodel.providers.rdbschema;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.sqlmodel.providers.DataItemProvider;
import com.ibm.etools.sqlmodel.providers.ProvidersPlugin;
import com.ibm.etools.sqlquery.RDBView;
import com.ibm.etools.sqlquery.SQLStatement;

import java.util.Collection;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemProvider;

/**
 * Its text is the folder's label of ProvidersPlugin, by which the actions recognize it; its
 * parent is its schema or database. The children are read from the model each time, and the
 * owner's item provider refreshes the folder when the model changes.
 */
public class DataFolder extends ItemProvider {
	public static final int TABLES = 0, VIEWS = 1, PROCEDURES = 2, FUNCTIONS = 3, STATEMENTS = 4;
	private static final String[] KEYS = { "SQLModel.providers.Tables", "SQLModel.providers.Views", "SQLModel.providers.StoredProcedures", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"SQLModel.providers.UserDefinedFunctions", "SQLModel.providers.Statements" }; //$NON-NLS-1$ //$NON-NLS-2$
	private static final Class[] TYPES = { RDBTable.class, RDBView.class, RLStoredProcedure.class, RLUDF.class, SQLStatement.class };

	private final int kind;

	public DataFolder(AdapterFactory adapterFactory, EObject owner, int kind) {
		super(adapterFactory, ProvidersPlugin.getString(KEYS[kind]), ProvidersPlugin.getImageDescriptor(ProvidersPlugin.FOLDER), owner);
		this.kind = kind;
	}

	/** The database of the folder's schema, or its own database. */
	protected RDBDatabase getDatabase() {
		return parent instanceof RDBSchema ? ((RDBSchema) parent).getDatabase() : (RDBDatabase) parent;
	}

	public Collection getChildren(Object object) {
		Collection source;
		if (kind == STATEMENTS)
			source = getDatabase() == null ? java.util.Collections.EMPTY_LIST : getDatabase().getStatement(); // a schema just taken out of its database
		else if (kind == PROCEDURES || kind == FUNCTIONS)
			source = ((RDBSchema) parent).getRoutines();
		else
			source = parent instanceof RDBSchema ? ((RDBSchema) parent).getTables() : ((RDBDatabase) parent).getTableGroup();
		return DataItemProvider.select((java.util.List) source, TYPES[kind]);
	}

	public Collection getElements(Object object) {
		return getChildren(object);
	}

	public boolean hasChildren(Object object) {
		return !getChildren(object).isEmpty();
	}

	/** The owner's folder of that kind as the tree shows it, or the owner when it has none. */
	public static Object folderOf(AdapterFactory adapterFactory, EObject owner, int kind) {
		Object provider = owner == null ? null : adapterFactory.adapt(owner, ITreeItemContentProvider.class);
		if (provider instanceof RDBSchemaItemProvider) {
			Object folder = ((RDBSchemaItemProvider) provider).getFolder(owner, kind);
			if (folder != null)
				return folder;
		}
		return owner;
	}
}
