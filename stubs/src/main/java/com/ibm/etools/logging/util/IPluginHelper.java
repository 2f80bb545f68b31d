// Stand-in for the logging plug-in: what a plug-in offers to configure its message logger.
package com.ibm.etools.logging.util;

import java.util.Hashtable;

import org.eclipse.core.runtime.Plugin;

public interface IPluginHelper {
	void setMsgLoggerConfig(Hashtable config);

	Hashtable getMsgLoggerConfig(Plugin plugin);

	Hashtable getMsgLoggerConfig();

	MsgLogger getMsgLogger();
}
