// Stand-in for the SQL query model plug-in: a view.
package com.ibm.etools.sqlquery;

import com.ibm.etools.rdbschema.RDBAbstractTable;

public interface RDBView extends RDBAbstractTable {
}
