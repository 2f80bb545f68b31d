// Stand-in for the EMF copy utility: a deep copy of a model object.
package com.ibm.etools.emf.ecore.utilities.copy;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class EtoolsCopyUtility {
	/** A copy of the object and its contents, with no container; references outside it stay shared. */
	public EObject copy(EObject object) {
		EcoreUtil.Copier copier = new EcoreUtil.Copier();
		EObject result = copier.copy(object);
		copier.copyReferences();
		return result;
	}
}
