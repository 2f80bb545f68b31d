// Stand-in for the relational model plug-in: a filter element, a name pattern for one kind of object.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.FilterElement;
import com.ibm.etools.rdbschema.FilterOperator;
import com.ibm.etools.rdbschema.FilterTarget;
import com.ibm.etools.rdbschema.FilterType;

public class FilterElementImpl extends RDBObjectImpl implements FilterElement {
	public boolean isEnabled() {
		return flag("enabled");
	}

	public void setEnabled(boolean value) {
		set("enabled", Boolean.valueOf(value));
	}

	public FilterTarget getTarget() {
		return (FilterTarget) get("target");
	}

	public void setTarget(FilterTarget value) {
		set("target", value);
	}

	public FilterType getPredicate() {
		return (FilterType) get("predicate");
	}

	public void setPredicate(FilterType value) {
		set("predicate", value);
	}

	public String getText() {
		return (String) get("text");
	}

	public void setText(String value) {
		set("text", value);
	}

	public void setOperator(FilterOperator value) {
		set("operator", value);
	}

	public boolean hasOperator() {
		return isSet("operator");
	}

	public Boolean getEnabled() {
		return Boolean.valueOf(isEnabled());
	}

	public FilterOperator getOperator() {
		return hasOperator() ? (FilterOperator) get("operator") : null;
	}
}
