// Stand-in for the Eclipse 2.1 runtime: the registry of plug-ins, extension points and extensions.
package org.eclipse.core.runtime;

public interface IPluginRegistry {
	/** Elements of all extensions to the point with that full id (e.g. "org.eclipse.ui.views"); empty if none. */
	IConfigurationElement[] getConfigurationElementsFor(String extensionPointId);

	IPluginDescriptor[] getPluginDescriptors();
}
