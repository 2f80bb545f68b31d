// Stand-in for the sqlmodel providers plug-in: the item providers of the Data Definition tree (databases of the workspace and everything in them).
package com.ibm.etools.sqlmodel.providers.rdbschema;

import com.ibm.etools.rdbschema.RDBAbstractColumn;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.sqlmodel.providers.DataItemProviderAdapterFactory;
import com.ibm.etools.sqlmodel.providers.rlogic.RLRoutineItemProvider;
import com.ibm.etools.sqlmodel.providers.sqlquery.SQLQueryItemProvider;
import com.ibm.etools.sqlquery.RDBView;
import com.ibm.etools.sqlquery.SQLStatement;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;

/**
 * As the routine and statement classes share the relational model's EPackage, a composed
 * factory hands their objects to this one too, which then makes their providers.
 */
public class RDBSchemaItemProviderAdapterFactory extends DataItemProviderAdapterFactory {
	protected Adapter createItemProvider(Notifier target) {
		if (target instanceof RDBConnection || target instanceof RDBDatabase || target instanceof RDBSchema || target instanceof RDBTable
				|| target instanceof RDBAbstractColumn)
			return new RDBSchemaItemProvider(this);
		if (target instanceof RLRoutine)
			return new RLRoutineItemProvider(this);
		if (target instanceof SQLStatement || target instanceof RDBView)
			return new SQLQueryItemProvider(this);
		return null;
	}
}
