// Stand-in for the relational model plug-in: the operators that join filter elements.
package com.ibm.etools.rdbschema;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class FilterOperator extends AbstractEnumerator {
	public static final FilterOperator AND_LITERAL = new FilterOperator(0, "AND");
	public static final FilterOperator OR_LITERAL = new FilterOperator(1, "OR");

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new FilterOperator[] { AND_LITERAL, OR_LITERAL }));

	private FilterOperator(int value, String name) {
		super(value, name);
	}

	/** The literal of that name, or null. */
	public static FilterOperator get(String name) {
		for (int i = 0; i < VALUES.size(); i++) {
			FilterOperator literal = (FilterOperator) VALUES.get(i);
			if (literal.getName().equals(name))
				return literal;
		}
		return null;
	}

	/** The literal of that value, or null. */
	public static FilterOperator get(int value) {
		for (int i = 0; i < VALUES.size(); i++) {
			FilterOperator literal = (FilterOperator) VALUES.get(i);
			if (literal.getValue() == value)
				return literal;
		}
		return null;
	}
}
