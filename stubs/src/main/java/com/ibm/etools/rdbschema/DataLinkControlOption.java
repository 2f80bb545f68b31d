// Stand-in for the relational model plug-in: the link controls of a DATALINK; only file link control takes the link options.
package com.ibm.etools.rdbschema;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class DataLinkControlOption extends AbstractEnumerator {
	public static final DataLinkControlOption NO_LINK_CONTROL_LITERAL = new DataLinkControlOption(0, "NO_LINK_CONTROL");
	public static final DataLinkControlOption FILE_LINK_CONTROL_LITERAL = new DataLinkControlOption(3, "FILE_LINK_CONTROL");

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new DataLinkControlOption[] { NO_LINK_CONTROL_LITERAL, FILE_LINK_CONTROL_LITERAL }));

	private DataLinkControlOption(int value, String name) {
		super(value, name);
	}

	/** The literal of that name, or null. */
	public static DataLinkControlOption get(String name) {
		for (int i = 0; i < VALUES.size(); i++) {
			DataLinkControlOption literal = (DataLinkControlOption) VALUES.get(i);
			if (literal.getName().equals(name))
				return literal;
		}
		return null;
	}

	/** The literal of that value, or null. */
	public static DataLinkControlOption get(int value) {
		for (int i = 0; i < VALUES.size(); i++) {
			DataLinkControlOption literal = (DataLinkControlOption) VALUES.get(i);
			if (literal.getValue() == value)
				return literal;
		}
		return null;
	}
}
