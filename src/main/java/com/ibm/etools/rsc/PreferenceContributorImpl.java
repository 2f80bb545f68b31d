package com.ibm.etools.rsc;

import com.ibm.etools.sqlmodel.IPreferenceContributor;

import org.eclipse.core.resources.IFile;

/**
* Implementation class of <code>IPreferenceContributor</code>.
*/
public class PreferenceContributorImpl implements IPreferenceContributor
{
	/**
	 * Constructor for this class.
	 */
	public PreferenceContributorImpl()
	{
		super();
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.sqlmodel.IPreferenceContributor#updatePreferences(IFile, int)
	 */
	public void updatePreferences(IFile sqlFile, int vendorType)
	{
		// A null file is ignored; otherwise the type goes into the shared table that shutdown
		// writes to disk.
		if (sqlFile == null)
			return;
		VendorTypeHelper.getInstance().setVendorType(sqlFile, vendorType);
	}
}
