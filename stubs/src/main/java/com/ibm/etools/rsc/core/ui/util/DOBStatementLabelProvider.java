// Stand-in for the core.ui plug-in: the label provider of the execute-script wizard's statement tree.
package com.ibm.etools.rsc.core.ui.util;

import com.ibm.etools.sqlparse.DobSQLCommand;

import org.eclipse.jface.viewers.LabelProvider;

/** Shows a parsed statement in its short one-line form. */
public class DOBStatementLabelProvider extends LabelProvider {
	public String getText(Object element) {
		if (element instanceof DobSQLCommand)
			return ((DobSQLCommand) element).getRenderString();
		return super.getText(element);
	}
}
