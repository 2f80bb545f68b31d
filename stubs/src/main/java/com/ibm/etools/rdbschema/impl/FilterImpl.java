// Stand-in for the relational model plug-in: a filter, whose elements select the objects a tree shows.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.Filter;

import org.eclipse.emf.common.util.EList;

public class FilterImpl extends RDBObjectImpl implements Filter {
	public EList getFilterElement() {
		return list("filterElement");
	}
}
