// Stand-in for the relational model plug-in: the qualifiers of INTERVAL and Informix DATETIME types.
package com.ibm.etools.rdbschema;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

/**
 * Enumeration of the interval qualifiers, numbered 0 to 23 with no gaps, so each literal's value
 * equals its index in VALUES. Both get methods scan VALUES in order, matching the exact,
 * case-sensitive name or the int value, and give null when none matches, e.g. get(24) or
 * get("sql_year").
 */
public final class SQLIntervalQualifier extends AbstractEnumerator {
	public static final SQLIntervalQualifier SQL_YEAR_LITERAL = new SQLIntervalQualifier(0, "SQL_YEAR");
	public static final SQLIntervalQualifier SQL_MONTH_LITERAL = new SQLIntervalQualifier(1, "SQL_MONTH");
	public static final SQLIntervalQualifier SQL_YEAR_TO_MONTH_LITERAL = new SQLIntervalQualifier(2, "SQL_YEAR_TO_MONTH");
	public static final SQLIntervalQualifier SQL_DAY_LITERAL = new SQLIntervalQualifier(3, "SQL_DAY");
	public static final SQLIntervalQualifier SQL_HOUR_LITERAL = new SQLIntervalQualifier(4, "SQL_HOUR");
	public static final SQLIntervalQualifier SQL_MINUTE_LITERAL = new SQLIntervalQualifier(5, "SQL_MINUTE");
	public static final SQLIntervalQualifier SQL_SECOND_LITERAL = new SQLIntervalQualifier(6, "SQL_SECOND");
	public static final SQLIntervalQualifier SQL_DAY_TO_HOUR_LITERAL = new SQLIntervalQualifier(7, "SQL_DAY_TO_HOUR");
	public static final SQLIntervalQualifier SQL_DAY_TO_MINUTE_LITERAL = new SQLIntervalQualifier(8, "SQL_DAY_TO_MINUTE");
	public static final SQLIntervalQualifier SQL_DAY_TO_SECOND_LITERAL = new SQLIntervalQualifier(9, "SQL_DAY_TO_SECOND");
	public static final SQLIntervalQualifier SQL_HOUR_TO_MINUTE_LITERAL = new SQLIntervalQualifier(10, "SQL_HOUR_TO_MINUTE");
	public static final SQLIntervalQualifier SQL_HOUR_TO_SECOND_LITERAL = new SQLIntervalQualifier(11, "SQL_HOUR_TO_SECOND");
	public static final SQLIntervalQualifier SQL_MINUTE_TO_SECOND_LITERAL = new SQLIntervalQualifier(12, "SQL_MINUTE_TO_SECOND");
	public static final SQLIntervalQualifier INFORMIX_INTERVAL_FRACTION_LITERAL = new SQLIntervalQualifier(13, "INFORMIX_INTERVAL_FRACTION");
	public static final SQLIntervalQualifier INFORMIX_INTERVAL_DAY_TO_FRACTION_LITERAL = new SQLIntervalQualifier(14, "INFORMIX_INTERVAL_DAY_TO_FRACTION");
	public static final SQLIntervalQualifier INFORMIX_INTERVAL_HOUR_TO_FRACTION_LITERAL = new SQLIntervalQualifier(15, "INFORMIX_INTERVAL_HOUR_TO_FRACTION");
	public static final SQLIntervalQualifier INFORMIX_INTERVAL_MINUTE_TO_FRACTION_LITERAL = new SQLIntervalQualifier(16, "INFORMIX_INTERVAL_MINUTE_TO_FRACTION");
	public static final SQLIntervalQualifier INFORMIX_INTERVAL_SECOND_TO_FRACTION_LITERAL = new SQLIntervalQualifier(17, "INFORMIX_INTERVAL_SECOND_TO_FRACTION");
	public static final SQLIntervalQualifier INFORMIX_YEAR_TO_DAY_LITERAL = new SQLIntervalQualifier(18, "INFORMIX_YEAR_TO_DAY");
	public static final SQLIntervalQualifier INFORMIX_YEAR_TO_MINUTE_LITERAL = new SQLIntervalQualifier(19, "INFORMIX_YEAR_TO_MINUTE");
	public static final SQLIntervalQualifier INFORMIX_YEAR_TO_SECOND_LITERAL = new SQLIntervalQualifier(20, "INFORMIX_YEAR_TO_SECOND");
	public static final SQLIntervalQualifier INFORMIX_YEAR_TO_FRACTION_LITERAL = new SQLIntervalQualifier(21, "INFORMIX_YEAR_TO_FRACTION");
	public static final SQLIntervalQualifier INFORMIX_HOUR_TO_SECOND_LITERAL = new SQLIntervalQualifier(22, "INFORMIX_HOUR_TO_SECOND");
	public static final SQLIntervalQualifier INFORMIX_HOUR_TO_FRACTION_LITERAL = new SQLIntervalQualifier(23, "INFORMIX_HOUR_TO_FRACTION");

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new SQLIntervalQualifier[] { SQL_YEAR_LITERAL, SQL_MONTH_LITERAL, SQL_YEAR_TO_MONTH_LITERAL, SQL_DAY_LITERAL, SQL_HOUR_LITERAL, SQL_MINUTE_LITERAL, SQL_SECOND_LITERAL, SQL_DAY_TO_HOUR_LITERAL, SQL_DAY_TO_MINUTE_LITERAL, SQL_DAY_TO_SECOND_LITERAL, SQL_HOUR_TO_MINUTE_LITERAL, SQL_HOUR_TO_SECOND_LITERAL, SQL_MINUTE_TO_SECOND_LITERAL, INFORMIX_INTERVAL_FRACTION_LITERAL, INFORMIX_INTERVAL_DAY_TO_FRACTION_LITERAL, INFORMIX_INTERVAL_HOUR_TO_FRACTION_LITERAL, INFORMIX_INTERVAL_MINUTE_TO_FRACTION_LITERAL, INFORMIX_INTERVAL_SECOND_TO_FRACTION_LITERAL, INFORMIX_YEAR_TO_DAY_LITERAL, INFORMIX_YEAR_TO_MINUTE_LITERAL, INFORMIX_YEAR_TO_SECOND_LITERAL, INFORMIX_YEAR_TO_FRACTION_LITERAL, INFORMIX_HOUR_TO_SECOND_LITERAL, INFORMIX_HOUR_TO_FRACTION_LITERAL }));

	private SQLIntervalQualifier(int value, String name) {
		super(value, name);
	}

	/** The literal of that name, or null. */
	public static SQLIntervalQualifier get(String name) {
		for (int i = 0; i < VALUES.size(); i++) {
			SQLIntervalQualifier literal = (SQLIntervalQualifier) VALUES.get(i);
			if (literal.getName().equals(name))
				return literal;
		}
		return null;
	}

	/** The literal of that value, or null. */
	public static SQLIntervalQualifier get(int value) {
		for (int i = 0; i < VALUES.size(); i++) {
			SQLIntervalQualifier literal = (SQLIntervalQualifier) VALUES.get(i);
			if (literal.getValue() == value)
				return literal;
		}
		return null;
	}
}
