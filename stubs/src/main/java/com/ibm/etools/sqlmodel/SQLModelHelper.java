// Stand-in for the sqlmodel plug-in: makes the database, schema and table documents and finds the documents a change touches.
package com.ibm.etools.sqlmodel;

import com.ibm.etools.emf.workbench.ReferencedXMIResourceImpl;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.SQLVendor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class SQLModelHelper {

	/** Gives the folder for data models in a web project. */
	public interface WebDataPathProvider {
		String getMetadataPath(IProject project);
	}

	/** Gives a vendor's folder for data models in an EJB project. */
	public interface EJBDataPathProvider {
		String getMetadataPath(IProject project, SQLVendor vendor);
	}

	/** "<folder>/<database>.dbxmi". */
	public Resource makeDatabaseResource(RDBDatabase database, IPath folder, boolean flag) {
		return makeResource(database, folder, database.getName() + ".dbxmi"); //$NON-NLS-1$
	}

	/** "<folder>/<database>_<schema>.schxmi". */
	public Resource makeSchemaResource(RDBSchema schema, IPath folder, boolean flag) {
		return makeResource(schema, folder, schema.getDatabase().getName() + "_" + schema.getName() + ".schxmi"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** "<folder>/<database>_<schema>_<table>.tblxmi", or "<folder>/<database>_<table>.tblxmi" without a schema. */
	public Resource makeTableResource(RDBAbstractTable table, IPath folder, boolean flag) {
		String name = table.getDatabase().getName() + "_"; //$NON-NLS-1$
		if (table.getSchema() != null)
			name += table.getSchema().getName() + "_"; //$NON-NLS-1$
		return makeResource(table, folder, name + table.getName() + ".tblxmi"); //$NON-NLS-1$
	}

	/** A document for the object in the shared set, replacing the contents of one already there. */
	private Resource makeResource(EObject object, IPath folder, String fileName) {
		URI uri = URI.createURI(folder.makeRelative().append(fileName).toString());
		ResourceSet set = SQLModelPlugin.getResourceSet();
		Resource resource = set.getResource(uri, false);
		if (resource == null)
			resource = set.createResource(uri);
		else
			resource.getContents().clear();
		resource.getContents().add(object);
		return resource;
	}

	/** EJB projects hold their modules in an "ejbModule" folder. */
	public static boolean isEJBProject(IProject project) {
		return project.findMember("ejbModule") != null; //$NON-NLS-1$
	}

	/** Web projects hold "Web Content/WEB-INF". */
	public static boolean isWebProject(IProject project) {
		return project.findMember("Web Content/WEB-INF") != null; //$NON-NLS-1$
	}

	/** No web tooling contributes a path here: callers use "<proj>/Web Content/WEB-INF/databases". */
	public static WebDataPathProvider getWebDataPathProvider() {
		return null;
	}

	/** No EJB tooling contributes a path here. */
	public static EJBDataPathProvider getEJBDataPathProvider() {
		return null;
	}

	/**
	 * Adds to the list the other documents of the shared set that refer to the object or to
	 * anything in it (its database, schema and table documents, tables whose keys point at it),
	 * so a rename can check and save them.
	 */
	public static void addDependentResources(EObject object, List resources) {
		Collection objects = new ArrayList();
		objects.add(object);
		for (Iterator i = object.eAllContents(); i.hasNext();)
			objects.add(i.next());
		Collection usages = EcoreUtil.UsageCrossReferencer.findAll(objects, SQLModelPlugin.getResourceSet()).values();
		for (Iterator i = usages.iterator(); i.hasNext();) {
			for (Iterator j = ((Collection) i.next()).iterator(); j.hasNext();) {
				Resource resource = ((EStructuralFeature.Setting) j.next()).getEObject().eResource();
				if (resource instanceof ReferencedXMIResourceImpl && !resources.contains(resource))
					resources.add(resource);
			}
		}
	}
}
