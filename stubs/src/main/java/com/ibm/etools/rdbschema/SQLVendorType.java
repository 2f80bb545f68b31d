// Stand-in for the relational model plug-in: the vendor types, one database product and version each.
package com.ibm.etools.rdbschema;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class SQLVendorType extends AbstractEnumerator {
	public static final SQLVendorType SQL92_LITERAL = new SQLVendorType(0, "SQL92");
	public static final SQLVendorType SQL99_LITERAL = new SQLVendorType(1, "SQL99");
	public static final SQLVendorType DB2UDBNT_V61_LITERAL = new SQLVendorType(2, "DB2UDBNT_V61");
	public static final SQLVendorType DB2UDBNT_V71_LITERAL = new SQLVendorType(3, "DB2UDBNT_V71");
	public static final SQLVendorType DB2UDBOS390_V6_LITERAL = new SQLVendorType(4, "DB2UDBOS390_V6");
	public static final SQLVendorType DB2AS400_V4R5_LITERAL = new SQLVendorType(5, "DB2AS400_V4R5");
	public static final SQLVendorType ORACLE_V8_LITERAL = new SQLVendorType(6, "ORACLE_V8");
	public static final SQLVendorType INFORMIX_V73_LITERAL = new SQLVendorType(7, "INFORMIX_V73");
	public static final SQLVendorType SYBASE_V1192_LITERAL = new SQLVendorType(8, "SYBASE_V1192");
	public static final SQLVendorType SYBASE_V12_LITERAL = new SQLVendorType(9, "SYBASE_V12");
	public static final SQLVendorType MSSQLSERVER_V2000_LITERAL = new SQLVendorType(10, "MSSQLSERVER_V2000");
	public static final SQLVendorType MYSQL_V40_LITERAL = new SQLVendorType(11, "MYSQL_V40");
	public static final SQLVendorType INSTANTDB_V326_LITERAL = new SQLVendorType(12, "INSTANTDB_V326");
	public static final SQLVendorType INFORMIX_V92_LITERAL = new SQLVendorType(13, "INFORMIX_V92");
	public static final SQLVendorType MSSQLSERVER_V7_LITERAL = new SQLVendorType(14, "MSSQLSERVER_V7");
	public static final SQLVendorType DB2UDBOS390_V7_LITERAL = new SQLVendorType(15, "DB2UDBOS390_V7");
	public static final SQLVendorType DB2AS400_V5R1_LITERAL = new SQLVendorType(16, "DB2AS400_V5R1");
	public static final SQLVendorType DB2UDBNT_V72_LITERAL = new SQLVendorType(17, "DB2UDBNT_V72");
	public static final SQLVendorType CLOUDSCAPE_V50_LITERAL = new SQLVendorType(18, "CLOUDSCAPE_V50");
	public static final SQLVendorType ORACLE_V9_LITERAL = new SQLVendorType(19, "ORACLE_V9");
	public static final SQLVendorType SYBASE_V125_LITERAL = new SQLVendorType(20, "SYBASE_V125");
	public static final SQLVendorType INFORMIX_V93_LITERAL = new SQLVendorType(21, "INFORMIX_V93");
	public static final SQLVendorType DB2UDBNT_V81_LITERAL = new SQLVendorType(22, "DB2UDBNT_V81");
	public static final SQLVendorType DB2UDBNT_V82_LITERAL = new SQLVendorType(23, "DB2UDBNT_V82");
	public static final SQLVendorType DB2EVERYPLACE_V81_LITERAL = new SQLVendorType(24, "DB2EVERYPLACE_V81");
	public static final SQLVendorType CLOUDSCAPE_V51_LITERAL = new SQLVendorType(25, "CLOUDSCAPE_V51");
	public static final SQLVendorType DB2UDBNT_V91_LITERAL = new SQLVendorType(26, "DB2UDBNT_V91");

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new SQLVendorType[] { SQL92_LITERAL, SQL99_LITERAL, DB2UDBNT_V61_LITERAL, DB2UDBNT_V71_LITERAL, DB2UDBOS390_V6_LITERAL, DB2AS400_V4R5_LITERAL, ORACLE_V8_LITERAL, INFORMIX_V73_LITERAL, SYBASE_V1192_LITERAL, SYBASE_V12_LITERAL, MSSQLSERVER_V2000_LITERAL, MYSQL_V40_LITERAL, INSTANTDB_V326_LITERAL, INFORMIX_V92_LITERAL, MSSQLSERVER_V7_LITERAL, DB2UDBOS390_V7_LITERAL, DB2AS400_V5R1_LITERAL, DB2UDBNT_V72_LITERAL, CLOUDSCAPE_V50_LITERAL, ORACLE_V9_LITERAL, SYBASE_V125_LITERAL, INFORMIX_V93_LITERAL, DB2UDBNT_V81_LITERAL, DB2UDBNT_V82_LITERAL, DB2EVERYPLACE_V81_LITERAL, CLOUDSCAPE_V51_LITERAL, DB2UDBNT_V91_LITERAL }));

	private SQLVendorType(int value, String name) {
		super(value, name);
	}

	/** The literal of that name, or null. */
	public static SQLVendorType get(String name) {
		for (int i = 0; i < VALUES.size(); i++) {
			SQLVendorType literal = (SQLVendorType) VALUES.get(i);
			if (literal.getName().equals(name))
				return literal;
		}
		return null;
	}

	/** The literal of that value, or null. */
	public static SQLVendorType get(int value) {
		for (int i = 0; i < VALUES.size(); i++) {
			SQLVendorType literal = (SQLVendorType) VALUES.get(i);
			if (literal.getValue() == value)
				return literal;
		}
		return null;
	}
}
