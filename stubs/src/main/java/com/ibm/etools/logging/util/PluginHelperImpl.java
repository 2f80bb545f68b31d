// Stand-in for the logging plug-in: the default logger name and configuration of a plug-in.
package com.ibm.etools.logging.util;

import java.util.Hashtable;

import org.eclipse.core.runtime.Plugin;

public class PluginHelperImpl {
	public static String getMsgLoggerName(Plugin plugin) {
		return plugin.getDescriptor().getUniqueIdentifier();
	}

	/** Information level, written to <state location>/<plug-in id>.log; System.err when there is no workspace. */
	public Hashtable getMsgLoggerConfig(Plugin plugin) {
		Hashtable config = new Hashtable();
		config.put(AbstractMessageLogger.LEVEL, Integer.valueOf(AbstractMessageLogger.INFORMATION));
		try {
			config.put(AbstractMessageLogger.FILE,
					plugin.getStateLocation().append(getMsgLoggerName(plugin) + ".log").toOSString()); //$NON-NLS-1$
		} catch (RuntimeException e) {
			// no workspace is open: the logger writes to System.err
		}
		return config;
	}
}
