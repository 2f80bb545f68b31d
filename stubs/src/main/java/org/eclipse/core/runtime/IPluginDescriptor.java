// Stand-in for the Eclipse 2.1 runtime: the descriptor of one plug-in read from its plugin.xml.
package org.eclipse.core.runtime;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public interface IPluginDescriptor {
	String getUniqueIdentifier();

	String getLabel();

	/** The plugin.properties beside plugin.xml, or null when there is none. */
	ResourceBundle getResourceBundle() throws MissingResourceException;

	/** The folder of plugin.xml, as a URL ending in '/'. */
	URL getInstallURL();

	ClassLoader getPluginClassLoader();

	/** Activates the plug-in on first call: constructs its class with this descriptor and calls startup(). */
	Plugin getPlugin() throws CoreException;
}
