// Stand-in for the relational model plug-in: a JDBC driver of a vendor, with its class and the start of its URLs.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.ecore.EObject;

public interface JDBCDriver extends EObject {
	String getName();
	void setName(String value);
	String getDriverClassName();
	void setDriverClassName(String value);
	String getUrlPrefix();
	void setUrlPrefix(String value);
	SQLVendor getVendor();
}
