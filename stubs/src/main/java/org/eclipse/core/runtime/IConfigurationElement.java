// Stand-in for the Eclipse 2.1 runtime: one XML element inside an <extension> of a plugin.xml.
package org.eclipse.core.runtime;

public interface IConfigurationElement {
	String getName();

	/** The attribute value, null when absent; a "%key" value is translated through the declaring plug-in's bundle. */
	String getAttribute(String name);

	IConfigurationElement[] getChildren();

	IConfigurationElement[] getChildren(String name);

	String getValue();

	IExtension getDeclaringExtension();

	/** Instantiates the class named by the attribute through its no-arg constructor. */
	Object createExecutableExtension(String propertyName) throws CoreException;
}
