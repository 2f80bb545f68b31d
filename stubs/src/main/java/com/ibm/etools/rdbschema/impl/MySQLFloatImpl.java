// Stand-in for the relational model plug-in: a MySQL FLOAT type with a precision.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.MySQLFloat;

public class MySQLFloatImpl extends SQLFloatImpl implements MySQLFloat {
	public boolean isZerofill() {
		return flag("zerofill");
	}

	public void setZerofill(boolean value) {
		set("zerofill", Boolean.valueOf(value));
	}
}
