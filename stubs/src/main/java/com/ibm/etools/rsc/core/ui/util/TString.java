// Stand-in for the core.ui plug-in: message placeholder substitution.
package com.ibm.etools.rsc.core.ui.util;

public class TString {
	/** The text with every occurrence of the token ("%1", "%2" ...) replaced. */
	public static String change(String text, String token, String replacement) {
		return text.replace(token, String.valueOf(replacement));
	}
}
