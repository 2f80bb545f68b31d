/*
 * Builds tree labels by taking the adapter-factory text and, for a database connection, appending
 * its database name and, when available, its vendor's rendered domain name in parentheses.
 */
package com.ibm.etools.rsc.ui.view;

import com.ibm.etools.rdbschema.JDBCDriver;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rdbschema.impl.SQLPrimitivesImpl;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;

public class RDBConnectionLabelProvider extends AdapterFactoryLabelProvider {
	
	public RDBConnectionLabelProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}
		
	public String getText(Object object) {
		// Objects that are not connections get the inherited text unchanged.
		StringBuffer text = new StringBuffer(super.getText(object));
		
		if (object instanceof RDBConnection) {
			RDBConnection conn = (RDBConnection)object;
			text.append(" (").append(conn.getDbName());
			JDBCDriver driver = conn.getJdbcDriver();
			// Without a driver or vendor the suffix holds only the database name, giving "label
			// (db)" instead of "label (db: domain)".
			if (driver != null) {
				SQLVendor vendor = driver.getVendor();
				if (vendor != null) {
					int domainTypeValue = vendor.getDomainType().getValue();
					text.append(": ").append(SQLPrimitivesImpl.getRenderedDomainName(domainTypeValue));
				}
			}
			text.append(')');
		}
		
		return text.toString();
	}
}
