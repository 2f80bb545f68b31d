package com.ibm.etools.rsc.ui.util;

/**
 * Implemented by an editor with several pages that the open action can turn to a given page,
 * for example the columns page of a table editor when a column was opened.
 */
public interface PageChangeHelper {

	/**
	 * Shows the page with the given index; page 1 is the columns page of a table.
	 */
	public void doPageChange(int page);
}
