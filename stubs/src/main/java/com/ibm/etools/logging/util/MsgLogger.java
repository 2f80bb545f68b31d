// Stand-in for the logging plug-in: the message logger, one per name, from MsgLogger.getFactory().
package com.ibm.etools.logging.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Plugin;

public class MsgLogger extends AbstractMessageLogger {
	private static final Factory factory = new Factory();

	public static Factory getFactory() {
		return factory;
	}

	/** Hands out one logger per name; a plug-in owner gets its log file in its state location. */
	public static class Factory {
		private final Map loggers = new HashMap();

		public synchronized Object getLogger(String name, Object owner) {
			MsgLogger logger = (MsgLogger) loggers.get(name);
			if (logger == null) {
				logger = new MsgLogger();
				if (owner instanceof Plugin)
					logger.setMsgLoggerConfig(new PluginHelperImpl().getMsgLoggerConfig((Plugin) owner));
				loggers.put(name, logger);
			}
			return logger;
		}
	}
}
