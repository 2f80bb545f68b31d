// Stand-in for the SQL query model plug-in: a view.
package com.ibm.etools.sqlquery.impl;

import com.ibm.etools.rdbschema.impl.RDBAbstractTableImpl;
import com.ibm.etools.sqlquery.RDBView;

public class RDBViewImpl extends RDBAbstractTableImpl implements RDBView {
	public boolean isAView() {
		return true;
	}
}
