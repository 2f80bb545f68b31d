// Stand-in for the Eclipse 2.1 runtime: one <extension> of a plugin.xml.
package org.eclipse.core.runtime;

public interface IExtension {
	IPluginDescriptor getDeclaringPluginDescriptor();

	IConfigurationElement[] getConfigurationElements();

	String getUniqueIdentifier();
}
