/*
 * Supplies a fixed build-level string through two static accessors that both return the same
 * constant.
 */
package com.ibm.etools.rsc.ui.dnd;

public class BuildInfo  {
	static public String level() {
		return fgBuildLevel;
	}

	static public String getWSABuildLevel() {
		return fgBuildLevel;
	}
	
	/**
	 * Compile-time constant, so other classes may inline it when they compile; changing it means
	 * recompiling them too.
	 */
	public static final String fgBuildLevel = "20031018_0003-WB211-AD-V51D-ifix003"; //$NON-NLS-1$
	public static final String copyright =  "Licensed Materials -- Property of Example Corp\n" + //$NON-NLS-1$
	"(c) Copyright Example Corp, 2001,2003\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
}
