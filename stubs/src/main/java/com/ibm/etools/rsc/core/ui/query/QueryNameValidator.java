// Stand-in for the core.ui plug-in: checks a new name for an SQL statement of a database.
package com.ibm.etools.rsc.core.ui.query;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.sqlquery.SQLStatement;

import java.util.Iterator;

import org.eclipse.jface.dialogs.IInputValidator;

public class QueryNameValidator implements IInputValidator {
	private final RDBDatabase database;

	public QueryNameValidator(RDBDatabase database) {
		this.database = database;
	}

	/** Null when the name is a valid identifier that no other statement of the database has. */
	public String isValid(String newName) {
		if (newName == null || newName.trim().length() == 0)
			return "Enter a name for the statement."; //$NON-NLS-1$
		if (database.getDomain() != null && !database.getDomain().isValidIdentifier(newName))
			return "'" + newName + "' is not a valid name."; //$NON-NLS-1$ //$NON-NLS-2$
		for (Iterator i = database.getStatement().iterator(); i.hasNext();)
			if (newName.equalsIgnoreCase(((SQLStatement) i.next()).getName()))
				return "The database already has a statement named '" + newName + "'."; //$NON-NLS-1$ //$NON-NLS-2$
		return null;
	}
}
