// Stand-in for the sqlmodel providers plug-in: the item providers of SQL statements and views.
package com.ibm.etools.sqlmodel.providers.sqlquery;

import com.ibm.etools.sqlmodel.providers.DataItemProviderAdapterFactory;
import com.ibm.etools.sqlquery.RDBView;
import com.ibm.etools.sqlquery.SQLStatement;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;

public class SQLQueryItemProviderAdapterFactory extends DataItemProviderAdapterFactory {
	protected Adapter createItemProvider(Notifier target) {
		return target instanceof SQLStatement || target instanceof RDBView ? new SQLQueryItemProvider(this) : null;
	}
}
