// Stand-in for the Eclipse 2.1 runtime: one XML element inside an <extension> of a plugin.xml.
package org.eclipse.core.internal.plugins;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class ConfigurationElement implements IConfigurationElement {
	private final Element element;
	private final Extension extension;
	private final IConfigurationElement[] children;

	private ConfigurationElement(Element element, Extension extension) {
		this.element = element;
		this.extension = extension;
		this.children = children(element, extension);
	}

	static IConfigurationElement[] children(Element parent, Extension extension) {
		List<IConfigurationElement> list = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element e) {
				list.add(new ConfigurationElement(e, extension));
			}
		}
		return list.toArray(new IConfigurationElement[0]);
	}

	private PluginDescriptor descriptor() {
		return (PluginDescriptor) extension.getDeclaringPluginDescriptor();
	}

	public String getName() {
		return element.getTagName();
	}

	public String getAttribute(String name) {
		return element.hasAttribute(name) ? descriptor().translate(element.getAttribute(name)) : null;
	}

	public IConfigurationElement[] getChildren() {
		return children.clone();
	}

	public IConfigurationElement[] getChildren(String name) {
		List<IConfigurationElement> list = new ArrayList<>();
		for (IConfigurationElement child : children) {
			if (child.getName().equals(name)) {
				list.add(child);
			}
		}
		return list.toArray(new IConfigurationElement[0]);
	}

	public String getValue() {
		StringBuilder text = new StringBuilder();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		String value = text.toString().trim();
		return value.isEmpty() ? null : descriptor().translate(value);
	}

	public IExtension getDeclaringExtension() {
		return extension;
	}

	/** Activates the declaring plug-in, as 2.1 did, then instantiates the named class with its loader. */
	public Object createExecutableExtension(String propertyName) throws CoreException {
		// Unlike Eclipse, the whole trimmed attribute is taken as the class name: a "class:data"
		// value is not split, and an object implementing IExecutableExtension is never given
		// setInitializationData.
		String className = element.getAttribute(propertyName);
		PluginDescriptor descriptor = descriptor();
		try {
			descriptor.getPlugin();
			return Class.forName(className.trim(), true, descriptor.getPluginClassLoader())
					.getDeclaredConstructor().newInstance();
		} catch (CoreException e) {
			throw e;
		} catch (Exception | LinkageError e) {
			throw new CoreException(new Status(IStatus.ERROR, descriptor.getUniqueIdentifier(),
					"Cannot create the executable extension " + className + " of " + getName(), e));
		}
	}
}
