// Stand-in for the sqlmodel providers plug-in: the tree node of a stored procedure or user-defined function.
package com.ibm.etools.sqlmodel.providers.rlogic;

import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.sqlmodel.providers.DataItemProvider;
import com.ibm.etools.sqlmodel.providers.ProvidersPlugin;
import com.ibm.etools.sqlmodel.providers.rdbschema.DataFolder;

import org.eclipse.emf.common.notify.AdapterFactory;

public class RLRoutineItemProvider extends DataItemProvider {
	public RLRoutineItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/** The Stored Procedures or User-Defined Functions folder of its schema. */
	public Object getParent(Object object) {
		RLRoutine routine = (RLRoutine) object;
		if (routine.getSchema() == null)
			return null;
		return DataFolder.folderOf(getRootAdapterFactory(), routine.getSchema(), routine instanceof RLStoredProcedure ? DataFolder.PROCEDURES : DataFolder.FUNCTIONS);
	}

	protected String getImageKind(Object object) {
		return object instanceof RLStoredProcedure ? ProvidersPlugin.PROCEDURE : ProvidersPlugin.FUNCTION;
	}
}
