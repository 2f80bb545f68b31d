// Stand-in for the relational model plug-in: a DATALINK type and its link options.
package com.ibm.etools.rdbschema;

/**
 * A DATALINK type's length, control option and link options, with getters, setters, presence
 * checks and preset setters.
 */
public interface SQLDatalink extends RDBPredefinedType {
	String getLength();
	void setLength(String value);
	DataLinkControlOption getDatalinkControl();
	void setDatalinkControl(DataLinkControlOption value);
	String getIntegrity();
	void setIntegrity(String value);
	boolean hasIntegrity();
	String getReadPermission();
	void setReadPermission(String value);
	boolean hasReadPermission();
	String getWritePermission();
	void setWritePermission(String value);
	boolean hasWritePermission();
	String getRecovery();
	void setRecovery(String value);
	boolean hasRecovery();
	String getUnlink();
	void setUnlink(String value);
	boolean hasUnlink();
	void setIntegrityToALL();
	void setIntegrityToSELECTIVE();
	void setReadPermissionToFS();
	void setReadPermissionToDB();
	void setWritePermissionToFS();
	void setWritePermissionToBLOCKED();
	void setRecoveryToYES();
	void setRecoveryToNO();
	void setOnUnlinkToRESTORE();
	void setOnUnlinkToDELETE();
}
