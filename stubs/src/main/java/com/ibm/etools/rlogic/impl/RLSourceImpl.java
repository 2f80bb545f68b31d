// Stand-in for the routine model plug-in: the source of a routine, its file or its text.
package com.ibm.etools.rlogic.impl;

import com.ibm.etools.rdbschema.impl.RDBObjectImpl;
import com.ibm.etools.rlogic.RLSource;

import org.eclipse.emf.common.util.EList;

public class RLSourceImpl extends RDBObjectImpl implements RLSource {
	public String getFileName() {
		return (String) get("fileName");
	}

	public String getBody() {
		return (String) get("body");
	}

	public EList getRoutine() {
		return list("routine");
	}
}
