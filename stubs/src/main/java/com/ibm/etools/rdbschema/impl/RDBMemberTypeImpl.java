// Stand-in for the relational model plug-in: the type of a field.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.RDBMemberType;

import org.eclipse.emf.ecore.util.EcoreUtil;

public abstract class RDBMemberTypeImpl extends RDBObjectImpl implements RDBMemberType {
	public RDBMemberType getCleanCopy() {
		return (RDBMemberType) EcoreUtil.copy(this);
	}
}
