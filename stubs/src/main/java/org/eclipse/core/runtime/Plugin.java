// Stand-in for the Eclipse 2.1 runtime: the plug-in base class.
package org.eclipse.core.runtime;

import java.io.File;

import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Keeps its descriptor; state folders go under the workspace root, created on demand.
 */
public abstract class Plugin {
	private final IPluginDescriptor descriptor;

	public Plugin(IPluginDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public final IPluginDescriptor getDescriptor() {
		return descriptor;
	}

	/** <workspace>/.metadata/.plugins/<plugin id>/, created on demand. */
	public final IPath getStateLocation() {
		File dir = new File(ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile(),
				".metadata/.plugins/" + descriptor.getUniqueIdentifier());
		dir.mkdirs();
		return new Path(dir.getAbsolutePath());
	}

	public void startup() throws CoreException {
	}

	public void shutdown() throws CoreException {
	}
}
