// Stand-in for the Eclipse 2.1 runtime: the descriptor of one plug-in read from its plugin.xml.
package org.eclipse.core.internal.plugins;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

class PluginDescriptor implements IPluginDescriptor {
	private final PluginRegistry registry;
	private final String id;
	private final String name;
	private final String className;
	private final URL installURL;
	private final ClassLoader loader;
	private ResourceBundle bundle;
	private boolean bundleRead;
	private Plugin plugin;

	PluginDescriptor(PluginRegistry registry, String id, String name, String className, URL installURL,
			ClassLoader loader) {
		this.registry = registry;
		this.id = id;
		this.name = name;
		this.className = className.isEmpty() ? null : className;
		this.installURL = installURL;
		this.loader = loader;
	}

	public String getUniqueIdentifier() {
		return id;
	}

	public String getLabel() {
		return translate(name);
	}

	/**
	 * Reads only plugin.properties and gives null if it cannot open it, whereas Eclipse picks the
	 * bundle for the current locale and throws MissingResourceException when none exists.
	 */
	public synchronized ResourceBundle getResourceBundle() throws MissingResourceException {
		if (!bundleRead) {
			bundleRead = true;
			try (InputStream in = new URL(installURL, "plugin.properties").openStream()) {
				bundle = new PropertyResourceBundle(in);
			} catch (IOException e) {
				bundle = null;
			}
		}
		return bundle;
	}

	/** A "%key" or "%key default" value looked up in plugin.properties; other values as they are. */
	String translate(String value) {
		// Eclipse returns a "%%" value with one "%" dropped; here such a value is looked up as a
		// key that starts with "%".
		if (!value.startsWith("%")) {
			return value;
		}
		String key = value.substring(1);
		String dflt = null;
		int space = key.indexOf(' ');
		if (space >= 0) {
			dflt = key.substring(space + 1);
			key = key.substring(0, space);
		}
		ResourceBundle b = getResourceBundle();
		if (b != null && b.containsKey(key)) {
			return b.getString(key);
		}
		return dflt != null ? dflt : value;
	}

	public URL getInstallURL() {
		return installURL;
	}

	public ClassLoader getPluginClassLoader() {
		return loader;
	}

	public synchronized Plugin getPlugin() throws CoreException {
		if (plugin != null) {
			return plugin;
		}
		try {
			plugin = className == null ? new Plugin(this) {
			} : (Plugin) Class.forName(className, true, loader).getConstructor(IPluginDescriptor.class)
					.newInstance(this);
			registry.activated(plugin, true);
			plugin.startup();
			return plugin;
		} catch (Exception | LinkageError e) {
			if (plugin != null) {
				registry.activated(plugin, false);
				plugin = null;
			}
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			if (cause instanceof CoreException ce) {
				throw ce;
			}
			throw new CoreException(new Status(IStatus.ERROR, id, "Plug-in " + id + " was unable to start", cause));
		}
	}
}
