/*
 * Exposes a fixed build-level string through two static accessors.
 */
package com.ibm.etools.rsc.ui.util.widgets;

public class BuildInfo {
	public static final String copyright = "Licensed Materials -- Property of IBM\n" //$NON-NLS-1$
			+ "(c) Copyright International Business Machines Corporation, 2001,2003\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public static final String fgBuildLevel = "20031018_0003-WB211-AD-V51D-ifix003"; //$NON-NLS-1$

	/**
	 * Returns the same constant as getWSABuildLevel, so the two accessors never differ.
	 */
	public static String level() {
		return fgBuildLevel;
	}

	// Returns the WSA build level.
	public static String getWSABuildLevel() {
		return fgBuildLevel;
	}

}
