// Stand-in for the sqlmodel providers plug-in: the tree node of an SQL statement or a view.
package com.ibm.etools.sqlmodel.providers.sqlquery;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.sqlmodel.providers.DataItemProvider;
import com.ibm.etools.sqlmodel.providers.ProvidersPlugin;
import com.ibm.etools.sqlmodel.providers.rdbschema.DataFolder;
import com.ibm.etools.sqlquery.RDBView;
import com.ibm.etools.sqlquery.SQLStatement;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;

public class SQLQueryItemProvider extends DataItemProvider {
	public SQLQueryItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/** A view's Views folder; a statement's database's first Statements folder. */
	public Object getParent(Object object) {
		if (object instanceof RDBView) {
			RDBView view = (RDBView) object;
			return DataFolder.folderOf(getRootAdapterFactory(), view.getSchema() != null ? (EObject) view.getSchema() : view.getDatabase(), DataFolder.VIEWS);
		}
		RDBDatabase database = ((SQLStatement) object).getDatabase();
		if (database == null || database.getSchemata().isEmpty())
			return database;
		return DataFolder.folderOf(getRootAdapterFactory(), (EObject) database.getSchemata().get(0), DataFolder.STATEMENTS);
	}

	protected String getImageKind(Object object) {
		return object instanceof RDBView ? ProvidersPlugin.VIEW : ProvidersPlugin.STATEMENT;
	}
}
