// Stand-in for the Eclipse 2.1 runtime: Platform. Not an OSGi platform, so isRunning() is false (EMF checks it).
package org.eclipse.core.runtime;

import org.eclipse.core.internal.plugins.PluginRegistry;
import org.eclipse.core.internal.runtime.AdapterManager;

public final class Platform {
	private Platform() {
	}

	public static boolean isRunning() {
		return false;
	}

	public static IPluginRegistry getPluginRegistry() {
		return PluginRegistry.getDefault();
	}

	/** The served adapter manager; IResource.getAdapter asks it. */
	public static IAdapterManager getAdapterManager() {
		return AdapterManager.getDefault();
	}
}
