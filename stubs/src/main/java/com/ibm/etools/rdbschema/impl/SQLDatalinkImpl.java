// Stand-in for the relational model plug-in: a DATALINK type and its link options.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.DataLinkControlOption;
import com.ibm.etools.rdbschema.SQLDatalink;

public class SQLDatalinkImpl extends RDBPredefinedTypeImpl implements SQLDatalink {
	public String getLength() {
		return (String) get("length");
	}

	public void setLength(String value) {
		set("length", value);
	}

	public DataLinkControlOption getDatalinkControl() {
		return (DataLinkControlOption) get("datalinkControl");
	}

	public void setDatalinkControl(DataLinkControlOption value) {
		set("datalinkControl", value);
	}

	public String getIntegrity() {
		return (String) get("integrity");
	}

	public void setIntegrity(String value) {
		set("integrity", value);
	}

	public boolean hasIntegrity() {
		return isSet("integrity");
	}

	public String getReadPermission() {
		return (String) get("readPermission");
	}

	public void setReadPermission(String value) {
		set("readPermission", value);
	}

	public boolean hasReadPermission() {
		return isSet("readPermission");
	}

	public String getWritePermission() {
		return (String) get("writePermission");
	}

	public void setWritePermission(String value) {
		set("writePermission", value);
	}

	public boolean hasWritePermission() {
		return isSet("writePermission");
	}

	public String getRecovery() {
		return (String) get("recovery");
	}

	public void setRecovery(String value) {
		set("recovery", value);
	}

	public boolean hasRecovery() {
		return isSet("recovery");
	}

	public String getUnlink() {
		return (String) get("unlink");
	}

	public void setUnlink(String value) {
		set("unlink", value);
	}

	public boolean hasUnlink() {
		return isSet("unlink");
	}

	public void setIntegrityToALL() {
		setIntegrity("ALL");
	}

	public void setIntegrityToSELECTIVE() {
		setIntegrity("SELECTIVE");
	}

	public void setReadPermissionToFS() {
		setReadPermission("FS");
	}

	public void setReadPermissionToDB() {
		setReadPermission("DB");
	}

	public void setWritePermissionToFS() {
		setWritePermission("FS");
	}

	public void setWritePermissionToBLOCKED() {
		setWritePermission("BLOCKED");
	}

	public void setRecoveryToYES() {
		setRecovery("YES");
	}

	public void setRecoveryToNO() {
		setRecovery("NO");
	}

	public void setOnUnlinkToRESTORE() {
		setUnlink("RESTORE");
	}

	public void setOnUnlinkToDELETE() {
		setUnlink("DELETE");
	}
}
