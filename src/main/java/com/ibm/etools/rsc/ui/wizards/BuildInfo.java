/*
 * Holds a fixed build-level string and exposes it through two static accessors; getWSABuildLevel
 * delegates to level, so both return the same constant.
 */
package com.ibm.etools.rsc.ui.wizards;

public class BuildInfo {
	
	public static final String copyright = "Licensed Materials -- Property of Acme\n(c) Copyright Acme, 2001,2003\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme.";
	/** Build level */
	public static final String fgBuildLevel="20031018_0003-WB211-AD-V51D-ifix003";
	
	public static String level(){
		return fgBuildLevel;
	}

	public static String getWSABuildLevel() {
		return level();
	}
}
