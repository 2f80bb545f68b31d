/*
 * Reports a failure to load a model resource and asks the user how to proceed. It splits the
 * resource URI at its first '#' into a file part and an object part, and builds a localized
 * message from whichever parts and exception are present. It then shows a modal error dialog with
 * two buttons and returns the chosen button index to the caller.
 */
package com.ibm.etools.rsc;

import com.ibm.etools.sqlmodel.UnresolvedResourceHelper;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class RSCUnresolvedResourceHelper implements UnresolvedResourceHelper
{

  public static final String copyright = "(c) Copyright Examplesoft 2000, 2001, 2002.";

  public RSCUnresolvedResourceHelper()
  {
    super();
  }

  /*(non-Javadoc)
   * @see com.ibm.etools.sqlmodel.UnresolvedResourceHelper#uriException(org.eclipse.emf.common.util.URI, 
   *    java.lang.Exception)
   */
	public int uriException(URI uri, Exception e) 
	{
		String file = null;
		String object = null;
		if (uri != null) {
			// parse out file and object
			// the file is the portion before the # marker, the object the rest
			String uristr = uri.toString();
			// For example, "p/a.xmi#T1" gives the file "p/a.xmi" and the object "T1". A URI
			// without '#' leaves both parts null, so neither line is added.
			int pos = uristr.indexOf("#");
			if (pos >= 0) 
			{
				file = uristr.substring(0,pos);
				object = uristr.substring(pos + 1);
			}
		}
		StringBuffer msg_string = 
			new StringBuffer(RSCPlugin.getString("RSC_LOADRESOURCE_LN1_ERROR_"));
		if (file != null)
			msg_string.append(RSCPlugin.getString("RSC_LOADRESOURCE_FILE_ERROR_")).append(file);
		if (object != null) 
			msg_string.append(RSCPlugin.getString("RSC_LOADRESOURCE_OBJECT_ERROR_")).append(object);
		if (e != null)
			msg_string.append(RSCPlugin.getString("RSC_LOADRESOURCE_ERROR_")).append(e.toString());
		// The closing line is added only when both a file and an exception were reported.
		if (file != null && e != null)
			msg_string.append(RSCPlugin.getString("RSC_LOADRESOURCE_LN2_ERROR_"));
		
		String [] buttons = {RSCPlugin.getString("RSC_LOADRESOURCE_CONTBTN_UI_"),RSCPlugin.getString("RSC_LOADRESOURCE_DONTBTN_UI_")};

		// The dialog needs a constructed plugin and an active workbench window to supply its
		// parent shell.
		AbstractUIPlugin plugin = RSCPlugin.getRSCPlugin();
		org.eclipse.swt.widgets.Shell shell = 
		  plugin.getWorkbench().getActiveWorkbenchWindow().getShell();
		MessageDialog dialog = new MessageDialog (
			shell, RSCPlugin.getString("RSC_LOADRESOURCE_TITLE_UI_"), null, 
				msg_string.toString(), MessageDialog.ERROR, buttons, 0);
		int ret = dialog.open();
		// second button chosen: 1, otherwise 0
		if (ret == 1)
			return 1;
		return 0;
	}


}
