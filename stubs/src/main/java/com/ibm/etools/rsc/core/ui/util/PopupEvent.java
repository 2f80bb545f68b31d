// Stand-in for the core.ui plug-in: the request a wizard tree's popup menu or button makes of a content item ("add" or "delete").
package com.ibm.etools.rsc.core.ui.util;

public class PopupEvent {
	private final String type;

	public PopupEvent(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
