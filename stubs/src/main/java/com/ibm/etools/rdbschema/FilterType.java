// Stand-in for the relational model plug-in: the predicates of filter elements.
package com.ibm.etools.rdbschema;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class FilterType extends AbstractEnumerator {
	public static final FilterType LIKE_LITERAL = new FilterType(0, "LIKE");
	public static final FilterType NOT_LIKE_LITERAL = new FilterType(1, "NOT_LIKE");

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new FilterType[] { LIKE_LITERAL, NOT_LIKE_LITERAL }));

	private FilterType(int value, String name) {
		super(value, name);
	}

	/** The literal of that name, or null. */
	public static FilterType get(String name) {
		for (int i = 0; i < VALUES.size(); i++) {
			FilterType literal = (FilterType) VALUES.get(i);
			if (literal.getName().equals(name))
				return literal;
		}
		return null;
	}

	/** The literal of that value, or null. */
	public static FilterType get(int value) {
		for (int i = 0; i < VALUES.size(); i++) {
			FilterType literal = (FilterType) VALUES.get(i);
			if (literal.getValue() == value)
				return literal;
		}
		return null;
	}
}
