// Stand-in for the sqlmodel plug-in: the shared resource set of the data models and its two extension points.
package com.ibm.etools.sqlmodel;

import com.ibm.etools.emf.workbench.ReferencedXMIResourceImpl;
import com.ibm.etools.rdbschema.RDBSchemaPackage;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ExtensibleURIConverterImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class SQLModelPlugin {
	public static final String PREFERENCE_CONTRIBUTOR_POINT = "com.ibm.etools.sqlmodel.preferenceContributor"; //$NON-NLS-1$
	public static final String UNRESOLVED_RESOURCE_HELPER_POINT = "com.ibm.etools.sqlmodel.unresolvedResourceHelper"; //$NON-NLS-1$

	/** The data-model documents; statement and routine documents keep whatever extension they are given. */
	private static final String[] EXTENSIONS = { "conxmi", "dbxmi", "schxmi", "tblxmi", Resource.Factory.Registry.DEFAULT_EXTENSION }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	private static ResourceSet resourceSet;
	private static SQLModelHelper helper;
	private static UnresolvedResourceHelper unresolvedResourceHelper;
	private static boolean unresolvedResourceHelperRead;

	public static RDBSchemaPackage getRDBSchemaPackage() {
		return RDBSchemaPackage.eINSTANCE;
	}

	public static synchronized SQLModelHelper getHelper() {
		if (helper == null)
			helper = new SQLModelHelper();
		return helper;
	}

	/**
	 * The one resource set of all data-model documents. Document URIs are workspace paths without
	 * the leading slash ("Proj/dir/x.dbxmi"); the vendor domains are in it as "<VENDOR>_Domain.xmi".
	 */
	public static synchronized ResourceSet getResourceSet() {
		if (resourceSet == null) {
			ResourceSet set = new ResourceSetImpl() {
				/** The object being resolved, and the documents whose loading was not to go on, with their failure. */
				private URI resolving;
				private final Map refused = new HashMap();

				/** Each later reference into a refused document fails again. */
				public EObject getEObject(URI uri, boolean loadOnDemand) {
					RuntimeException failure = (RuntimeException) refused.get(getResource(uri.trimFragment(), false));
					if (failure != null)
						throw failure;
					URI outer = resolving;
					resolving = uri;
					try {
						return super.getEObject(uri, loadOnDemand);
					} finally {
						resolving = outer;
					}
				}

				// A referenced document that cannot be loaded: the registered helper, told the object, decides.
				protected void handleDemandLoadException(Resource resource, IOException exception) {
					UnresolvedResourceHelper h = getUnresolvedResourceHelper();
					URI uri = resolving != null && resolving.trimFragment().equals(resource.getURI()) ? resolving : resource.getURI();
					if (h == null || h.uriException(uri, exception) == 1) {
						try {
							super.handleDemandLoadException(resource, exception);
						} catch (RuntimeException e) {
							refused.put(resource, e);
							throw e;
						}
					}
				}
			};
			set.setURIConverter(new ExtensibleURIConverterImpl() {
				// Workspace paths, with or without the leading slash, name files below the workspace folder.
				public URI normalize(URI uri) {
					if (!uri.isRelative() || uri.segmentCount() == 0)
						return super.normalize(uri);
					if (uri.hasAbsolutePath())
						uri = URI.createURI(uri.toString().substring(1));
					String root = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().getAbsolutePath();
					return uri.resolve(URI.createFileURI(root + "/")); //$NON-NLS-1$
				}
			});
			Resource.Factory factory = new ResourceFactoryImpl() {
				public Resource createResource(URI uri) {
					return new ReferencedXMIResourceImpl(uri);
				}
			};
			for (int i = 0; i < EXTENSIONS.length; i++)
				set.getResourceFactoryRegistry().getExtensionToFactoryMap().put(EXTENSIONS[i], factory);
			RDBSchemaFactoryImpl.createDomainResources(set);
			resourceSet = set;
		}
		return resourceSet;
	}

	/** Records a script file's vendor type with every registered preference contributor. */
	public static void updatePreferences(IFile sqlFile, int vendorType) {
		IConfigurationElement[] elements = Platform.getPluginRegistry().getConfigurationElementsFor(PREFERENCE_CONTRIBUTOR_POINT);
		for (int i = 0; i < elements.length; i++) {
			try {
				((IPreferenceContributor) elements[i].createExecutableExtension("class")).updatePreferences(sqlFile, vendorType); //$NON-NLS-1$
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}

	/** The first helper registered, or null. */
	static synchronized UnresolvedResourceHelper getUnresolvedResourceHelper() {
		if (!unresolvedResourceHelperRead) {
			unresolvedResourceHelperRead = true;
			IConfigurationElement[] elements = Platform.getPluginRegistry().getConfigurationElementsFor(UNRESOLVED_RESOURCE_HELPER_POINT);
			try {
				if (elements.length > 0)
					unresolvedResourceHelper = (UnresolvedResourceHelper) elements[0].createExecutableExtension("class"); //$NON-NLS-1$
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		return unresolvedResourceHelper;
	}
}
