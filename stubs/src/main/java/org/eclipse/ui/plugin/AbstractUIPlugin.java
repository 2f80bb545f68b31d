// Stand-in for the Eclipse 2.1 workbench: the base of plug-ins with a user interface (preferences, images).
package org.eclipse.ui.plugin;

import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractUIPlugin extends Plugin {
	private static final String PREF_FILE = "pref_store.ini"; //$NON-NLS-1$

	private PreferenceStore preferenceStore;
	private ImageRegistry imageRegistry;

	public AbstractUIPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
	}

	/** The store in <state location>/pref_store.ini, loaded and given its defaults on first use. */
	public IPreferenceStore getPreferenceStore() {
		if (preferenceStore == null) {
			preferenceStore = new PreferenceStore(getStateLocation().append(PREF_FILE).toOSString());
			try {
				preferenceStore.load();
			} catch (IOException e) {
				// no file yet: the store starts empty
			}
			initializeDefaultPreferences(preferenceStore);
		}
		return preferenceStore;
	}

	protected void initializeDefaultPreferences(IPreferenceStore store) {
	}

	public ImageRegistry getImageRegistry() {
		if (imageRegistry == null)
			imageRegistry = new ImageRegistry(Display.getDefault());
		return imageRegistry;
	}

	public IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	/** Saves the preference store. */
	public void shutdown() throws CoreException {
		try {
			if (preferenceStore != null && preferenceStore.needsSaving())
				preferenceStore.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.shutdown();
	}
}
