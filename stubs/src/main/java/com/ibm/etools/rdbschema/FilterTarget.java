// Stand-in for the relational model plug-in: the kinds of objects a filter element selects.
package com.ibm.etools.rdbschema;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class FilterTarget extends AbstractEnumerator {
	public static final FilterTarget SCHEMA_LITERAL = new FilterTarget(0, "SCHEMA");
	public static final FilterTarget TABLE_LITERAL = new FilterTarget(1, "TABLE");
	public static final FilterTarget VIEW_LITERAL = new FilterTarget(2, "VIEW");
	public static final FilterTarget PROCEDURE_LITERAL = new FilterTarget(3, "PROCEDURE");
	public static final FilterTarget FUNCTION_LITERAL = new FilterTarget(4, "FUNCTION");

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new FilterTarget[] { SCHEMA_LITERAL, TABLE_LITERAL, VIEW_LITERAL, PROCEDURE_LITERAL, FUNCTION_LITERAL }));

	private FilterTarget(int value, String name) {
		super(value, name);
	}

	/** The literal of that name, or null. */
	public static FilterTarget get(String name) {
		for (int i = 0; i < VALUES.size(); i++) {
			FilterTarget literal = (FilterTarget) VALUES.get(i);
			if (literal.getName().equals(name))
				return literal;
		}
		return null;
	}

	/** The literal of that value, or null. */
	public static FilterTarget get(int value) {
		for (int i = 0; i < VALUES.size(); i++) {
			FilterTarget literal = (FilterTarget) VALUES.get(i);
			if (literal.getValue() == value)
				return literal;
		}
		return null;
	}
}
