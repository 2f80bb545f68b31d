// Stand-in for the relational model plug-in: the character sets of DB2 for OS/390 strings.
package com.ibm.etools.rdbschema;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class DB2OS390CharacterSetOptions extends AbstractEnumerator {
	public static final DB2OS390CharacterSetOptions UNDEFINED_LITERAL = new DB2OS390CharacterSetOptions(0, "UNDEFINED");
	public static final DB2OS390CharacterSetOptions SINGLEBYTECHARACTERSET_LITERAL = new DB2OS390CharacterSetOptions(1, "SINGLEBYTECHARACTERSET");
	public static final DB2OS390CharacterSetOptions MIXEDBYTECHARACTERSET_LITERAL = new DB2OS390CharacterSetOptions(2, "MIXEDBYTECHARACTERSET");

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new DB2OS390CharacterSetOptions[] { UNDEFINED_LITERAL, SINGLEBYTECHARACTERSET_LITERAL, MIXEDBYTECHARACTERSET_LITERAL }));

	private DB2OS390CharacterSetOptions(int value, String name) {
		super(value, name);
	}

	/** The literal of that name, or null. */
	public static DB2OS390CharacterSetOptions get(String name) {
		for (int i = 0; i < VALUES.size(); i++) {
			DB2OS390CharacterSetOptions literal = (DB2OS390CharacterSetOptions) VALUES.get(i);
			if (literal.getName().equals(name))
				return literal;
		}
		return null;
	}

	/** The literal of that value, or null. */
	public static DB2OS390CharacterSetOptions get(int value) {
		for (int i = 0; i < VALUES.size(); i++) {
			DB2OS390CharacterSetOptions literal = (DB2OS390CharacterSetOptions) VALUES.get(i);
			if (literal.getValue() == value)
				return literal;
		}
		return null;
	}
}
