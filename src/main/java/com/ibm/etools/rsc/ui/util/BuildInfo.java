package com.ibm.etools.rsc.ui.util;

/**
 * Build information.
 */
public class BuildInfo {

	public static final String copyright = "Licensed Materials -- Property of Acme\n" //$NON-NLS-1$
			+ "(c) Copyright Acme Holdings Ltd, 2001,2003\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights" //$NON-NLS-1$
			+ " - Use, duplication or disclosure restricted by GSA ADP Schedule" //$NON-NLS-1$
			+ " Contract with Acme Ltd."; //$NON-NLS-1$

	public static final String fgBuildLevel = "20031018_0003-WB211-AD-V51D-ifix003"; //$NON-NLS-1$

	/**
	 * Gives the same result as getWSABuildLevel; neither method computes anything.
	 */
	public static String level() {
		return fgBuildLevel;
	}
	
	/**
	 * Return the build level.
	 */
	public static String getWSABuildLevel() {
		return fgBuildLevel;
	}
}
