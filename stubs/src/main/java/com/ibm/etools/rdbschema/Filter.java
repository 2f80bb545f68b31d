// Stand-in for the relational model plug-in: a filter, whose elements select the objects a tree shows.
package com.ibm.etools.rdbschema;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Filter extends EObject {
	EList getFilterElement();
}
