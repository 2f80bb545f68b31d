// Stand-in for the logging plug-in: a logger writing leveled messages to a file or to System.err.
package com.ibm.etools.logging.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;

public abstract class AbstractMessageLogger {
	/** Config key: the highest level written (Integer or its text); 1 errors, 2 warnings, 3 information. */
	public static final String LEVEL = "level"; //$NON-NLS-1$
	/** Config key: the log file path; without it messages go to System.err. */
	public static final String FILE = "file"; //$NON-NLS-1$

	public static final int ERROR = 1;
	public static final int INFORMATION = 3;

	private int level = INFORMATION;
	private String file;

	public void setMsgLoggerConfig(Hashtable config) {
		Object l = config.get(LEVEL);
		if (l != null)
			level = Integer.parseInt(l.toString().trim());
		file = (String) config.get(FILE);
	}

	/** Writes an error message. */
	public void write(Object message) {
		write(ERROR, message);
	}

	public synchronized void write(int messageLevel, Object message) {
		if (messageLevel > level)
			return;
		String line = new Date() + " [" + messageLevel + "] " + message; //$NON-NLS-1$ //$NON-NLS-2$
		if (file != null) {
			try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
				out.println(line);
				return;
			} catch (IOException e) {
				// the file cannot be written: fall back to System.err
			}
		}
		System.err.println(line);
	}
}
