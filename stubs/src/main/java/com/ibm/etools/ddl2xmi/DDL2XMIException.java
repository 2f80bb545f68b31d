// Stand-in for the DDL-to-model loader plug-in: DDL that could not be applied to the model.
package com.ibm.etools.ddl2xmi;

import java.util.Vector;

/**
 * A message means the statement failed; without one, the statement was applied and the warning
 * lines tell what of it the model did not take.
 */
public class DDL2XMIException extends Exception {
	private final Vector warnMessage;

	public DDL2XMIException(String message, Vector warnMessage) {
		super(message);
		this.warnMessage = warnMessage;
	}

	/** The warning lines (Strings), or null. */
	public Vector getWarnMessage() {
		return warnMessage;
	}
}
