// Stand-in for the sqlmodel plug-in: a contributor told when a script file's vendor type is set.
package com.ibm.etools.sqlmodel;

import org.eclipse.core.resources.IFile;

/** Registered with the extension point com.ibm.etools.sqlmodel.preferenceContributor. */
public interface IPreferenceContributor {
	void updatePreferences(IFile sqlFile, int vendorType);
}
