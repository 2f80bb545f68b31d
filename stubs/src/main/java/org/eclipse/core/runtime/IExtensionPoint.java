// Stand-in for the Eclipse 2.1 runtime: an extension point and the extensions made to it.
package org.eclipse.core.runtime;

public interface IExtensionPoint {
	IExtension[] getExtensions();

	IConfigurationElement[] getConfigurationElements();
}
