// Stand-in for the relational model plug-in: a JDBC driver of a vendor, with its class and the start of its URLs.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.JDBCDriver;
import com.ibm.etools.rdbschema.SQLVendor;

public class JDBCDriverImpl extends RDBObjectImpl implements JDBCDriver {
	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getDriverClassName() {
		return (String) get("driverClassName");
	}

	public void setDriverClassName(String value) {
		set("driverClassName", value);
	}

	public String getUrlPrefix() {
		return (String) get("urlPrefix");
	}

	public void setUrlPrefix(String value) {
		set("urlPrefix", value);
	}

	public SQLVendor getVendor() {
		return (SQLVendor) get("vendor");
	}
}
