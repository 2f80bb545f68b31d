// Stand-in for the relational model plug-in: the kinds of predefined data types.
package com.ibm.etools.rdbschema;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

/**
 * Enumeration of the predefined data type kinds, each literal an int value and a name. Both get
 * methods scan VALUES in order and give null when nothing matches. Values skip 6, 21 and 22, so
 * get(6) gives null, and the name match is case-sensitive, so get("integer") gives null.
 */
public final class SQLDefinedType extends AbstractEnumerator {
	public static final SQLDefinedType CHARACTER_LITERAL = new SQLDefinedType(0, "CHARACTER");
	public static final SQLDefinedType CHARACTER_VARYING_LITERAL = new SQLDefinedType(1, "CHARACTER_VARYING");
	public static final SQLDefinedType CHARACTER_LARGE_OBJECT_LITERAL = new SQLDefinedType(2, "CHARACTER_LARGE_OBJECT");
	public static final SQLDefinedType NATIONAL_CHARACTER_LITERAL = new SQLDefinedType(3, "NATIONAL_CHARACTER");
	public static final SQLDefinedType NATIONAL_CHARACTER_VARYING_LITERAL = new SQLDefinedType(4, "NATIONAL_CHARACTER_VARYING");
	public static final SQLDefinedType NATIONAL_CHARACTER_LARGE_OBJECT_LITERAL = new SQLDefinedType(5, "NATIONAL_CHARACTER_LARGE_OBJECT");
	public static final SQLDefinedType BIT_LITERAL = new SQLDefinedType(7, "BIT");
	public static final SQLDefinedType BIT_VARYING_LITERAL = new SQLDefinedType(8, "BIT_VARYING");
	public static final SQLDefinedType BINARY_LARGE_OBJECT_LITERAL = new SQLDefinedType(9, "BINARY_LARGE_OBJECT");
	public static final SQLDefinedType NUMERIC_LITERAL = new SQLDefinedType(10, "NUMERIC");
	public static final SQLDefinedType DECIMAL_LITERAL = new SQLDefinedType(11, "DECIMAL");
	public static final SQLDefinedType INTEGER_LITERAL = new SQLDefinedType(12, "INTEGER");
	public static final SQLDefinedType SMALLINT_LITERAL = new SQLDefinedType(13, "SMALLINT");
	public static final SQLDefinedType FLOAT_LITERAL = new SQLDefinedType(14, "FLOAT");
	public static final SQLDefinedType REAL_LITERAL = new SQLDefinedType(15, "REAL");
	public static final SQLDefinedType DOUBLE_PRECISION_LITERAL = new SQLDefinedType(16, "DOUBLE_PRECISION");
	public static final SQLDefinedType DATE_LITERAL = new SQLDefinedType(17, "DATE");
	public static final SQLDefinedType TIME_LITERAL = new SQLDefinedType(18, "TIME");
	public static final SQLDefinedType TIMESTAMP_LITERAL = new SQLDefinedType(19, "TIMESTAMP");
	public static final SQLDefinedType INTERVAL_LITERAL = new SQLDefinedType(20, "INTERVAL");
	public static final SQLDefinedType DATALINK_LITERAL = new SQLDefinedType(23, "DATALINK");

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new SQLDefinedType[] { CHARACTER_LITERAL, CHARACTER_VARYING_LITERAL, CHARACTER_LARGE_OBJECT_LITERAL, NATIONAL_CHARACTER_LITERAL, NATIONAL_CHARACTER_VARYING_LITERAL, NATIONAL_CHARACTER_LARGE_OBJECT_LITERAL, BIT_LITERAL, BIT_VARYING_LITERAL, BINARY_LARGE_OBJECT_LITERAL, NUMERIC_LITERAL, DECIMAL_LITERAL, INTEGER_LITERAL, SMALLINT_LITERAL, FLOAT_LITERAL, REAL_LITERAL, DOUBLE_PRECISION_LITERAL, DATE_LITERAL, TIME_LITERAL, TIMESTAMP_LITERAL, INTERVAL_LITERAL, DATALINK_LITERAL }));

	private SQLDefinedType(int value, String name) {
		super(value, name);
	}

	/** The literal of that name, or null. */
	public static SQLDefinedType get(String name) {
		for (int i = 0; i < VALUES.size(); i++) {
			SQLDefinedType literal = (SQLDefinedType) VALUES.get(i);
			if (literal.getName().equals(name))
				return literal;
		}
		return null;
	}

	/** The literal of that value, or null. */
	public static SQLDefinedType get(int value) {
		for (int i = 0; i < VALUES.size(); i++) {
			SQLDefinedType literal = (SQLDefinedType) VALUES.get(i);
			if (literal.getValue() == value)
				return literal;
		}
		return null;
	}
}
