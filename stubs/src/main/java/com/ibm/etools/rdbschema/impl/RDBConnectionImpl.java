// Stand-in for the relational model plug-in: a connection to a database server.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.JDBCDriver;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBConnectionFilter;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class RDBConnectionImpl extends RDBObjectImpl implements RDBConnection {
	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public boolean hasName() {
		return isSet("name");
	}

	public String getDbName() {
		return (String) get("dbName");
	}

	public void setDbName(String value) {
		set("dbName", value);
	}

	public boolean hasDbName() {
		return isSet("dbName");
	}

	public String getUserid() {
		return (String) get("userid");
	}

	public void setUserid(String value) {
		set("userid", value);
	}

	public boolean hasUserid() {
		return isSet("userid");
	}

	public String getPassword() {
		return (String) get("password");
	}

	public boolean hasPassword() {
		return isSet("password");
	}

	public String getHost() {
		return (String) get("host");
	}

	public void setHost(String value) {
		set("host", value);
	}

	public boolean hasHost() {
		return isSet("host");
	}

	public String getUrl() {
		return (String) get("url");
	}

	public void setUrl(String value) {
		set("url", value);
	}

	public boolean hasUrl() {
		return isSet("url");
	}

	public String getDriver() {
		return (String) get("driver");
	}

	public void setDriver(String value) {
		set("driver", value);
	}

	public boolean hasDriver() {
		return isSet("driver");
	}

	public void setOtherDriver(String value) {
		set("otherDriver", value);
	}

	public String getClassLocation() {
		return (String) get("classLocation");
	}

	public void setClassLocation(String value) {
		set("classLocation", value);
	}

	public boolean hasClassLocation() {
		return isSet("classLocation");
	}

	public JDBCDriver getJdbcDriver() {
		return (JDBCDriver) get("jdbcDriver");
	}

	public void setJdbcDriver(JDBCDriver value) {
		set("jdbcDriver", value);
	}

	public boolean hasJdbcDriver() {
		return isSet("jdbcDriver");
	}

	public RDBConnectionFilter getFilter() {
		return (RDBConnectionFilter) get("filter");
	}

	public void setFilter(RDBConnectionFilter value) {
		set("filter", value);
	}

	public EList getDatabase() {
		return list("database");
	}

	public boolean isLive() {
		return flag("live");
	}

	public void setLive(boolean value) {
		set("live", Boolean.valueOf(value));
	}

	/** Marks the stored form of a password. */
	private static final String ENCRYPTED = "{b64}";

	public void setPassword(String password) {
		set("password", password);
	}

	public void setEncryptedPassword(String encryptedPassword) {
		setPassword(new String(Base64.getDecoder().decode(encryptedPassword.substring(ENCRYPTED.length())), StandardCharsets.UTF_8));
	}

	public String getEncryptedPassword() {
		String password = getPassword();
		return password == null ? null : ENCRYPTED + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
	}

	public RDBConnection getCopy() {
		RDBConnection copy = (RDBConnection) EcoreUtil.copy(this);
		copy.setFilter(null);
		copy.setLive(false);
		return copy;
	}
}
