// Stand-in for the Eclipse 2.1 runtime: the plug-in registry, read from the plugin.xml files on the class path.
package org.eclipse.core.internal.plugins;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IPluginRegistry;
import org.eclipse.core.runtime.Plugin;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PluginRegistry implements IPluginRegistry {
	private static PluginRegistry current;

	private final Map<String, PluginDescriptor> descriptors = new LinkedHashMap<>();
	private final Map<String, ExtensionPoint> points = new LinkedHashMap<>();
	private final List<Plugin> activated = new ArrayList<>();

	/**
	 * Reads every plugin.xml the loader finds (jar roots, and anywhere below a directory entry of the class path)
	 * and makes the result the registry that getDefault() returns.
	 */
	public static synchronized PluginRegistry load(ClassLoader loader) {
		PluginRegistry registry = new PluginRegistry();
		try {
			Set<URL> found = new LinkedHashSet<>();
			for (URL url : Collections.list(loader.getResources("plugin.xml"))) {
				if (!"file".equals(url.getProtocol())) {
					found.add(url);
				}
			}
			for (URL dir : Collections.list(loader.getResources(""))) {
				if ("file".equals(dir.getProtocol())) {
					try (Stream<Path> files = Files.walk(new File(dir.toURI()).toPath())) {
						for (Path p : (Iterable<Path>) files::iterator) {
							if (p.getFileName().toString().equals("plugin.xml")) {
								found.add(p.toUri().toURL());
							}
						}
					}
				}
			}
			for (URL url : found) {
				registry.read(url, loader);
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the plug-in registry", e);
		}
		current = registry;
		return registry;
	}

	/** The registry last loaded; loaded from this class's loader if none was. */
	public static synchronized PluginRegistry getDefault() {
		return current != null ? current : load(PluginRegistry.class.getClassLoader());
	}

	/** Shuts every activated plug-in down, the last activated first. */
	public static void shutdownAll() {
		PluginRegistry registry = current;
		if (registry == null) {
			return;
		}
		List<Plugin> plugins;
		synchronized (registry) {
			plugins = new ArrayList<>(registry.activated);
			registry.activated.clear();
		}
		Collections.reverse(plugins);
		for (Plugin plugin : plugins) {
			try {
				plugin.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void read(URL url, ClassLoader loader) throws Exception {
		Element root;
		try (InputStream in = url.openStream()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			root = factory.newDocumentBuilder().parse(in).getDocumentElement();
		}
		String id = root.getAttribute("id");
		if (id.isEmpty() || descriptors.containsKey(id)) {
			return;
		}
		// Unlike Eclipse, no <requires> element is read, so a plug-in whose prerequisites are
		// absent stays in the registry instead of being disabled by the resolver.
		PluginDescriptor descriptor = new PluginDescriptor(this, id, root.getAttribute("name"),
				root.getAttribute("class"), new URL(url, "."), loader);
		descriptors.put(id, descriptor);
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element e && e.getTagName().equals("extension-point")) {
				point(id + "." + e.getAttribute("id"));
			} else if (n instanceof Element e && e.getTagName().equals("extension")) {
				String pointId = e.getAttribute("point");
				String extId = e.getAttribute("id");
				Extension extension = new Extension(descriptor, extId.isEmpty() ? null : id + "." + extId);
				extension.setElements(ConfigurationElement.children(e, extension));
				// An extension to a point that no plug-in declares is kept here, whereas Eclipse's
				// resolver drops such extensions.
				point(pointId).add(extension);
			}
		}
	}

	private ExtensionPoint point(String id) {
		return points.computeIfAbsent(id, k -> new ExtensionPoint());
	}

	synchronized void activated(Plugin plugin, boolean on) {
		if (on) {
			activated.add(plugin);
		} else {
			activated.remove(plugin);
		}
	}

	public IConfigurationElement[] getConfigurationElementsFor(String extensionPointId) {
		ExtensionPoint point = points.get(extensionPointId);
		return point == null ? new IConfigurationElement[0] : point.getConfigurationElements();
	}

	public IPluginDescriptor[] getPluginDescriptors() {
		return descriptors.values().toArray(new IPluginDescriptor[0]);
	}

	/** An extension point: declared by an <extension-point>, or named by the extensions made to it. */
	private static class ExtensionPoint {
		private final List<IExtension> extensions = new ArrayList<>();

		void add(IExtension extension) {
			extensions.add(extension);
		}

		public IConfigurationElement[] getConfigurationElements() {
			List<IConfigurationElement> all = new ArrayList<>();
			for (IExtension extension : extensions) {
				Collections.addAll(all, extension.getConfigurationElements());
			}
			return all.toArray(new IConfigurationElement[0]);
		}
	}
}
