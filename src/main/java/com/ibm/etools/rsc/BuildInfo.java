/*
 * Holds a fixed build-level string and returns it from two static accessors; RSCPlugin's
 * constructor writes a BuildInfo instance to its message logger.
 */
package com.ibm.etools.rsc;

public class BuildInfo {
    
	public final static String copyright = "Licensed Materials -- Property of Examplesoft\n" +
	               "(c) Copyright Examplesoft, 2001,2003\n" +
	               "US Government Users Restricted Rights - Use, duplication or disclosure " +
	               "restricted by GSA ADP Schedule Contract with Examplesoft.";
	
	public static final String fgBuildLevel="20031018_0003-WB211-AD-V51D-ifix003";
    
	/**
	 * Returns the build level string.
	 */
	public static String level(){
		return fgBuildLevel;
	}

    /**
     * Returns the same constant as level().
     */
    public static String getWSABuildLevel() {
        return fgBuildLevel;
    }


}
