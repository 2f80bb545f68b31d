// Stand-in for the core.ui plug-in: the filter of both data trees (style bits of the preferences and the custom name filter).
package com.ibm.etools.rsc.core.ui.view;

import com.ibm.etools.rdbschema.Filter;
import com.ibm.etools.rdbschema.FilterElement;
import com.ibm.etools.rdbschema.FilterOperator;
import com.ibm.etools.rdbschema.FilterTarget;
import com.ibm.etools.rdbschema.FilterType;
import com.ibm.etools.rdbschema.RDBAbstractColumn;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.rsc.core.ui.RSCCoreUIConstants;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;
import com.ibm.etools.sqlquery.RDBView;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Style bits: 1 shows only projects that hold data documents or scripts, 2 hides scripts, 0x40
 * hides columns, and 0x200, 0x400, 0x800, 0x1000 show the routines written in SQL, Java, C and
 * any other language. The custom filter's enabled elements select schemas, tables, views,
 * procedures or functions by name: each element's LIKE or NOT LIKE pattern (% any run, _ any
 * character, case ignored) joins the result of the elements of the same kind before it with
 * the AND or OR of the one just before it.
 */
public class DataTreeFilter extends ViewerFilter {
	private int style;
	private Filter filter;
	private boolean enabled = true;

	public void setStyle(int style) {
		this.style = style;
	}

	/** Replaces the custom filter; it is read at each filtering, so later edits of it count. */
	public void addFilter(Filter filter) {
		this.filter = filter;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (!enabled)
			return true;
		if (element instanceof RSCResource) {
			IResource resource = ((RSCResource) element).getResource();
			if (resource.getType() == IResource.FILE)
				return (style & 2) == 0;
			return (style & 1) == 0 || resource.getType() != IResource.PROJECT || holdsData((IContainer) resource);
		}
		if (element instanceof RDBAbstractColumn)
			return (style & 0x40) == 0;
		if (element instanceof RLRoutine && (style & languageBit(((RLRoutine) element).getLanguage())) == 0)
			return false;
		FilterTarget target = targetOf(element);
		return target == null || filter == null || matches(target, (EObject) element);
	}

	private static int languageBit(String language) {
		if ("SQL".equalsIgnoreCase(language)) //$NON-NLS-1$
			return 0x200;
		if ("JAVA".equalsIgnoreCase(language)) //$NON-NLS-1$
			return 0x400;
		return "C".equalsIgnoreCase(language) ? 0x800 : 0x1000; //$NON-NLS-1$
	}

	private static FilterTarget targetOf(Object element) {
		if (element instanceof RDBSchema)
			return FilterTarget.SCHEMA_LITERAL;
		if (element instanceof RDBView)
			return FilterTarget.VIEW_LITERAL;
		if (element instanceof RDBAbstractTable)
			return FilterTarget.TABLE_LITERAL;
		if (element instanceof RLStoredProcedure)
			return FilterTarget.PROCEDURE_LITERAL;
		return element instanceof RLUDF ? FilterTarget.FUNCTION_LITERAL : null;
	}

	private boolean matches(FilterTarget target, EObject element) {
		EStructuralFeature nameFeature = element.eClass().getEStructuralFeature("name"); //$NON-NLS-1$
		String name = nameFeature == null ? null : (String) element.eGet(nameFeature);
		Boolean result = null;
		FilterOperator join = null;
		for (Iterator i = filter.getFilterElement().iterator(); i.hasNext();) {
			FilterElement filterElement = (FilterElement) i.next();
			if (!filterElement.isEnabled() || filterElement.getTarget() != target)
				continue;
			boolean match = name != null && like(filterElement.getText(), name);
			if (filterElement.getPredicate() == FilterType.NOT_LIKE_LITERAL)
				match = !match;
			if (result == null)
				result = Boolean.valueOf(match);
			else if (join == FilterOperator.OR_LITERAL)
				result = Boolean.valueOf(result.booleanValue() || match);
			else
				result = Boolean.valueOf(result.booleanValue() && match);
			join = filterElement.getOperator();
		}
		return result == null || result.booleanValue();
	}

	private static boolean like(String pattern, String name) {
		StringBuffer regex = new StringBuffer();
		String text = pattern == null ? "" : pattern; //$NON-NLS-1$
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '%')
				regex.append(".*"); //$NON-NLS-1$
			else if (c == '_')
				regex.append('.');
			else
				regex.append(Pattern.quote(String.valueOf(c)));
		}
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(name).matches();
	}

	/** Whether a data document or a script lies in the container or below it. */
	private static boolean holdsData(IContainer container) {
		IResource[] members;
		try {
			members = container.members();
		} catch (CoreException e) {
			return false;
		}
		for (int i = 0; i < members.length; i++) {
			IResource member = members[i];
			if (member instanceof IContainer ? holdsData((IContainer) member)
					: RSCCoreUIConstants.isDataViewDoc(member.getFileExtension()) || RSCResource.isScript(member))
				return true;
		}
		return false;
	}
}
