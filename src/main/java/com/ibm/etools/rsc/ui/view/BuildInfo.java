/*
 * Exposes a fixed build-level string through level(); getWSABuildLevel() delegates to level(), so
 * both accessors return the same value.
 */
package com.ibm.etools.rsc.ui.view;

public class BuildInfo {
	
	public static final String copyright = "Licensed Materials -- Property of IBM\n(c) Copyright International Business Machines Corporation, 2001,2003\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String fgBuildLevel = "20031018_0003-WB211-AD-V51D-ifix003";
	
	static public String level() {
		return fgBuildLevel;
	}
	
	
	
	static public String getWSABuildLevel() {
		return level();
	}

}
