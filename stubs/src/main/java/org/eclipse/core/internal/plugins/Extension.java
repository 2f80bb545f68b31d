// Stand-in for the Eclipse 2.1 runtime: one <extension> read from a plugin.xml.
package org.eclipse.core.internal.plugins;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IPluginDescriptor;

/**
 * Holds one extension's descriptor, id and elements; getConfigurationElements returns a copy of
 * the array.
 */
class Extension implements IExtension {
	private final PluginDescriptor descriptor;
	private final String uniqueId;
	private IConfigurationElement[] elements;

	Extension(PluginDescriptor descriptor, String uniqueId) {
		this.descriptor = descriptor;
		this.uniqueId = uniqueId;
	}

	void setElements(IConfigurationElement[] elements) {
		this.elements = elements;
	}

	public IPluginDescriptor getDeclaringPluginDescriptor() {
		return descriptor;
	}

	public IConfigurationElement[] getConfigurationElements() {
		return elements.clone();
	}

	public String getUniqueIdentifier() {
		return uniqueId;
	}
}
