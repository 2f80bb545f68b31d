// Stand-in for the relational model plug-in: the character sets of DB2 for iSeries strings.
package com.ibm.etools.rdbschema;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class DB2AS400CharacterSetOptions extends AbstractEnumerator {
	public static final DB2AS400CharacterSetOptions UNDEFINED_LITERAL = new DB2AS400CharacterSetOptions(0, "UNDEFINED");
	public static final DB2AS400CharacterSetOptions SINGLEBYTECHARACTERSET_LITERAL = new DB2AS400CharacterSetOptions(1, "SINGLEBYTECHARACTERSET");
	public static final DB2AS400CharacterSetOptions MIXEDBYTECHARACTERSET_LITERAL = new DB2AS400CharacterSetOptions(2, "MIXEDBYTECHARACTERSET");
	public static final DB2AS400CharacterSetOptions DEFINEDBYCCSID_LITERAL = new DB2AS400CharacterSetOptions(3, "DEFINEDBYCCSID");

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new DB2AS400CharacterSetOptions[] { UNDEFINED_LITERAL, SINGLEBYTECHARACTERSET_LITERAL, MIXEDBYTECHARACTERSET_LITERAL, DEFINEDBYCCSID_LITERAL }));

	private DB2AS400CharacterSetOptions(int value, String name) {
		super(value, name);
	}

	/** The literal of that name, or null. */
	public static DB2AS400CharacterSetOptions get(String name) {
		for (int i = 0; i < VALUES.size(); i++) {
			DB2AS400CharacterSetOptions literal = (DB2AS400CharacterSetOptions) VALUES.get(i);
			if (literal.getName().equals(name))
				return literal;
		}
		return null;
	}

	/** The literal of that value, or null. */
	public static DB2AS400CharacterSetOptions get(int value) {
		for (int i = 0; i < VALUES.size(); i++) {
			DB2AS400CharacterSetOptions literal = (DB2AS400CharacterSetOptions) VALUES.get(i);
			if (literal.getValue() == value)
				return literal;
		}
		return null;
	}
}
