// Stand-in for the core.ui plug-in: new GridData objects for the common fills.
package com.ibm.etools.rsc.core.ui.util;

import org.eclipse.swt.layout.GridData;

public class GridUtil {
	public static GridData createFill() {
		return new GridData(GridData.FILL_BOTH);
	}

	public static GridData createHorizontalFill() {
		return new GridData(GridData.FILL_HORIZONTAL);
	}

	public static GridData createVerticalFill() {
		return new GridData(GridData.FILL_VERTICAL);
	}
}
