package com.ibm.etools.rsc.ui.wizards.utilities;

/** This class provides information that identifies the version of software being run.
*/
public class BuildInfo
{
	public static final String copyright = "Licensed Materials -- Property of Acme Tools\n" + //$NON-NLS-1$
		"(c) Copyright Acme Tools, 2001,2003\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Tools."; //$NON-NLS-1$

	/**
	 * A compile-time constant, so classes compiled against it may keep their own inlined copy of
	 * this value. level() and getWSABuildLevel() both return it.
	 */
	public static final String fgBuildLevel ="20031018_0003-WB211-AD-V51D-ifix003"; //$NON-NLS-1$
	
	/** @return Build level information of the currently running software.
	*/
	public static String level() { return fgBuildLevel; }	
	/**
	 * Returns exactly what level() returns; a second name for the same value.
	 */
	public static String getWSABuildLevel() {return level();}
}
