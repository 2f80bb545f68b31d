// Stand-in for the relational model plug-in: the data types of a vendor domain.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLPrimitives;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EEnumLiteral;

public class SQLPrimitivesImpl extends RDBObjectImpl implements SQLPrimitives {
	public int getValueDomain() {
		return ((Integer) get("valueDomain")).intValue();
	}

	public void setValueDomain(int value) {
		set("valueDomain", Integer.valueOf(value));
	}

	public EList getTypes() {
		return list("types");
	}

	/** The display names of the vendor types, indexed by value. */
	private static final String[] DOMAIN_NAMES = {
		"SQL-92", "SQL-99", "DB2 UDB V6.1", "DB2 UDB V7.1", "DB2 for OS/390 V6", "DB2 for iSeries V4R5",
		"Oracle8i", "Informix Dynamic Server V7.3", "Sybase ASE V11.9.2", "Sybase ASE V12.0",
		"Microsoft SQL Server 2000", "MySQL V4.0", "InstantDB V3.26", "Informix Dynamic Server V9.2",
		"Microsoft SQL Server 7.0", "DB2 for OS/390 V7", "DB2 for iSeries V5R1", "DB2 UDB V7.2", "Cloudscape V5.0",
		"Oracle9i", "Sybase ASE V12.5", "Informix Dynamic Server V9.3", "DB2 UDB V8.1", "DB2 UDB V8.2",
		"DB2 Everyplace V8.1", "Cloudscape V5.1", "DB2 UDB V9.1"
	};

	/** The display name of a vendor type value; empty for a value that is none. */
	public static String getRenderedDomainName(int domain) {
		return domain >= 0 && domain < DOMAIN_NAMES.length ? DOMAIN_NAMES[domain] : "";
	}

	public static String getRenderedDomainName(EEnumLiteral domain) {
		return domain == null ? "" : getRenderedDomainName(domain.getValue());
	}

	public Integer getDomain() {
		return Integer.valueOf(getValueDomain());
	}

	public List findByRenderedString(String renderedString) {
		List found = new ArrayList();
		for (Iterator i = getTypes().iterator(); i.hasNext();) {
			RDBPredefinedType type = (RDBPredefinedType) i.next();
			if (type.getRenderedString().equalsIgnoreCase(renderedString))
				found.add(type);
		}
		return found;
	}
}
