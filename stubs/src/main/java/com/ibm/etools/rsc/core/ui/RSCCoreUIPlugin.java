// Stand-in for the core.ui plug-in: the base of the data UI plug-in (shared instance, its strings, images, model factory, logger).
package com.ibm.etools.rsc.core.ui;

import com.ibm.etools.logging.util.MsgLogger;
import com.ibm.etools.logging.util.PluginHelperImpl;
import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.sqlmodel.SQLModelPlugin;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Combo;

public abstract class RSCCoreUIPlugin extends RDBPlugin {
	private static RSCCoreUIPlugin instance;
	private static ResourceBundle bundle;

	public RSCCoreUIPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		if (instance == null)
			instance = this;
	}

	public static RSCCoreUIPlugin getRSCCoreUIPlugin() {
		return instance;
	}

	/** A string of core.ui's own bundle. */
	public static String getString(String key) {
		if (bundle == null)
			bundle = ResourceBundle.getBundle("com.ibm.etools.rsc.core.ui.rsccoreui"); //$NON-NLS-1$
		return bundle.getString(key);
	}

	/** Selects the item with that text, or, in an editable combo, sets it as the text. */
	public static void setComboText(Combo combo, String text) {
		int index = combo.indexOf(text);
		if (index >= 0)
			combo.select(index);
		else if ((combo.getStyle() & SWT.READ_ONLY) == 0)
			combo.setText(text);
	}

	/** icons/<name>.gif of the plug-in. */
	public ImageDescriptor getImageDescriptor(String name) {
		try {
			return ImageDescriptor.createFromURL(new URL(getDescriptor().getInstallURL(), "icons/" + name + ".gif")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (MalformedURLException e) {
			return ImageDescriptor.getMissingImageDescriptor();
		}
	}

	/** The image of getImageDescriptor(name), made once and kept in the image registry. */
	public Image getImage(String name) {
		ImageRegistry registry = getImageRegistry();
		if (registry.getDescriptor(name) == null)
			registry.put(name, getImageDescriptor(name));
		return registry.get(name);
	}

	public RDBSchemaFactory getRDBSchemaFactory() {
		return RDBSchemaFactory.eINSTANCE;
	}

	/**
	 * The database and schema read again from their documents when those were unloaded since
	 * (the objects are then proxies); null when both are still current.
	 */
	public Object[] reloadReferences(RDBDatabase db, RDBSchema schema) {
		Object newDb = current((EObject) db);
		Object newSchema = current((EObject) schema);
		if (newDb == db && newSchema == schema)
			return null;
		return new Object[] { newDb, newSchema };
	}

	private static EObject current(EObject object) {
		return object != null && object.eIsProxy() ? EcoreUtil.resolve(object, SQLModelPlugin.getResourceSet()) : object;
	}

	/** The plug-in's message logger. */
	public MsgLogger getLogger() {
		return (MsgLogger) MsgLogger.getFactory().getLogger(PluginHelperImpl.getMsgLoggerName(this), this);
	}
}
