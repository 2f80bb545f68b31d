// Stand-in for the relational model plug-in: where an Informix TEXT or BYTE value is stored; the last two name a space.
package com.ibm.etools.rdbschema;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class InformixLOBSpace extends AbstractEnumerator {
	public static final InformixLOBSpace DEFAULT_LITERAL = new InformixLOBSpace(0, "DEFAULT");
	public static final InformixLOBSpace IN_TABLE_LITERAL = new InformixLOBSpace(1, "IN_TABLE");
	public static final InformixLOBSpace IN_BLOBSPACE_LITERAL = new InformixLOBSpace(2, "IN_BLOBSPACE");
	public static final InformixLOBSpace IN_DBSPACE_LITERAL = new InformixLOBSpace(3, "IN_DBSPACE");

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new InformixLOBSpace[] { DEFAULT_LITERAL, IN_TABLE_LITERAL, IN_BLOBSPACE_LITERAL, IN_DBSPACE_LITERAL }));

	private InformixLOBSpace(int value, String name) {
		super(value, name);
	}

	/** The literal of that name, or null. */
	public static InformixLOBSpace get(String name) {
		for (int i = 0; i < VALUES.size(); i++) {
			InformixLOBSpace literal = (InformixLOBSpace) VALUES.get(i);
			if (literal.getName().equals(name))
				return literal;
		}
		return null;
	}

	/** The literal of that value, or null. */
	public static InformixLOBSpace get(int value) {
		for (int i = 0; i < VALUES.size(); i++) {
			InformixLOBSpace literal = (InformixLOBSpace) VALUES.get(i);
			if (literal.getValue() == value)
				return literal;
		}
		return null;
	}
}
