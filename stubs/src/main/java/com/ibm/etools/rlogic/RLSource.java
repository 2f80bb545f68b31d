// Stand-in for the routine model plug-in: the source of a routine, its file or its text.
package com.ibm.etools.rlogic;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface RLSource extends EObject {
	String getFileName();
	String getBody();
	EList getRoutine();
}
