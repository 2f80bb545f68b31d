// Stand-in for the relational model plug-in: a connection to a database server.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface RDBConnection extends EObject {
	String getName();
	void setName(String value);
	boolean hasName();
	String getDbName();
	void setDbName(String value);
	boolean hasDbName();
	String getUserid();
	void setUserid(String value);
	boolean hasUserid();
	String getPassword();
	boolean hasPassword();
	String getHost();
	void setHost(String value);
	boolean hasHost();
	String getUrl();
	void setUrl(String value);
	boolean hasUrl();
	String getDriver();
	void setDriver(String value);
	boolean hasDriver();
	void setOtherDriver(String value);
	String getClassLocation();
	void setClassLocation(String value);
	boolean hasClassLocation();
	JDBCDriver getJdbcDriver();
	void setJdbcDriver(JDBCDriver value);
	boolean hasJdbcDriver();
	RDBConnectionFilter getFilter();
	void setFilter(RDBConnectionFilter value);
	EList getDatabase();
	boolean isLive();
	void setLive(boolean value);
	void setPassword(String password);
	/** Sets the password from the form getEncryptedPassword gives. */
	void setEncryptedPassword(String encryptedPassword);
	/** The password in a form that is not plain text, for storing outside the workspace. */
	String getEncryptedPassword();
	/** A copy of the connection's fields and driver, without its filter and databases. */
	RDBConnection getCopy();
}
