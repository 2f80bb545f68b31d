// Stand-in for the relational model plug-in: a DB2 for iSeries DATALINK type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.DB2AS400Datalink;

public class DB2AS400DatalinkImpl extends SQLDatalinkImpl implements DB2AS400Datalink {
	public String getCcsid() {
		return (String) get("ccsid");
	}

	public void setCcsid(String value) {
		set("ccsid", value);
	}
}
