// Stand-in for the sqlmodel providers plug-in: the item providers of stored procedures and user-defined functions.
package com.ibm.etools.sqlmodel.providers.rlogic;

import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.sqlmodel.providers.DataItemProviderAdapterFactory;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;

public class RLogicItemProviderAdapterFactory extends DataItemProviderAdapterFactory {
	protected Adapter createItemProvider(Notifier target) {
		return target instanceof RLRoutine ? new RLRoutineItemProvider(this) : null;
	}
}
