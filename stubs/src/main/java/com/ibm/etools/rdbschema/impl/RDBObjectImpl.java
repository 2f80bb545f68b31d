// Stand-in for the relational model plug-in: the base of the model objects, whose fields are the features of their EClass.
package com.ibm.etools.rdbschema.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.resource.Resource;

public abstract class RDBObjectImpl extends DynamicEObjectImpl {

	private EStructuralFeature feature(String name) {
		EStructuralFeature feature = eClass().getEStructuralFeature(name);
		if (feature == null)
			throw new IllegalArgumentException(eClass().getName() + " has no feature " + name);
		return feature;
	}

	protected Object get(String name) {
		return eGet(feature(name));
	}

	/** Sets the feature; null unsets it. */
	protected void set(String name, Object value) {
		if (value == null)
			eUnset(feature(name));
		else
			eSet(feature(name), value);
	}

	protected boolean isSet(String name) {
		return eIsSet(feature(name));
	}

	protected boolean flag(String name) {
		return ((Boolean) get(name)).booleanValue();
	}

	protected EList list(String name) {
		return (EList) get(name);
	}

	/**
	 * The workspace path of the folder that holds the object's document ("Proj/dir" for
	 * "Proj/dir/x.dbxmi"), or null when the object is in no document.
	 */
	public static String documentPath(EObject object) {
		Resource resource = object.eResource();
		if (resource == null)
			return null;
		URI folder = resource.getURI().trimSegments(1);
		return folder.isPlatformResource() ? folder.toPlatformString(true) : folder.toFileString();
	}
}
