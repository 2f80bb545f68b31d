// Stand-in for the rdblib plug-in: the base of the data plug-ins (workspace, document saving, string bundle).
package com.ibm.etools.rdblib;

import java.io.IOException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public abstract class RDBPlugin extends AbstractUIPlugin {

	public RDBPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/** Writes a model document to its workspace file. */
	public static void save(Resource resource) throws IOException {
		resource.save(null);
	}

	/** The plug-in's plugin.properties. */
	public ResourceBundle getResourceBundle() {
		return getDescriptor().getResourceBundle();
	}
}
