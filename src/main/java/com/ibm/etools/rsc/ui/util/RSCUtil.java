package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.rsc.ui.actions.ProxyAction;
import com.ibm.etools.sqlquery.RDBView;
import com.ibm.etools.sqlquery.SQLStatement;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Static helpers shared by the two data views: selection tests and the actions that other
 * plug-ins contribute through this plug-in's extension points.
 *
 * Each extension point (SPActions, UDFActions, QueryActions, ViewActions, DDLGenAction,
 * ExportActions, all under com.ibm.etools.rsc) takes <action> elements with the attributes that
 * ProxyAction reads (id, name, label, toolTip, icon, class) plus:
 *   type    - the kind of action, e.g. SPFolderAction, SPFolderAction.New or SPAction;
 *   view    - datadef (Data Definition view) or dbserver (DB Servers view); absent means both;
 *   default - "true" for the action run on double-click;
 *   delete  - "true" for the action run by the Delete key;
 *   kind    - exportdata or exportscript, on ExportActions.
 */
public class RSCUtil {
	private static final String POINT_PREFIX = "com.ibm.etools.rsc."; //$NON-NLS-1$
	private static final String DBAEXPLORER_ID = "com.ibm.etools.rsc.ui.view.DBAExplorer"; //$NON-NLS-1$

	/**
	 * Returns the connection saved in the workspace under the same name as the given one, or null
	 * when the given connection is not saved in the workspace.
	 */
	public static RDBConnection getConnectionFromList(RDBConnection connection, Vector savedConnections) {
		for (int i = 0; i < savedConnections.size(); i++) {
			RDBConnection saved = (RDBConnection) savedConnections.elementAt(i);
			if (saved.getName() != null && saved.getName().equals(connection.getName()))
				return saved;
		}
		return null;
	}

	public static boolean selectionsAreStatements(IStructuredSelection selection) {
		return allOfType(selection, SQLStatement.class);
	}

	public static boolean selectionsAreViews(IStructuredSelection selection) {
		return allOfType(selection, RDBView.class);
	}

	public static boolean selectionsAreStoredProcedures(IStructuredSelection selection) {
		return allOfType(selection, RLStoredProcedure.class);
	}

	public static boolean selectionsAreUDFs(IStructuredSelection selection) {
		return allOfType(selection, RLUDF.class);
	}

	private static boolean allOfType(IStructuredSelection selection, Class type) {
		if (selection == null || selection.isEmpty())
			return false;
		for (Iterator it = selection.iterator(); it.hasNext();) {
			if (!type.isInstance(it.next()))
				return false;
		}
		return true;
	}

	public static Action getContributedDDLGenAction() {
		IConfigurationElement[] elements = getElements("DDLGenAction"); //$NON-NLS-1$
		return elements.length == 0 ? null : new ProxyAction(elements[0]);
	}

	public static Action getContributedExportAction(String kind) {
		IConfigurationElement[] elements = getElements("ExportActions"); //$NON-NLS-1$
		for (int i = 0; i < elements.length; i++) {
			if (kind.equals(elements[i].getAttribute("kind"))) //$NON-NLS-1$
				return new ProxyAction(elements[i]);
		}
		return null;
	}

	public static Vector getQueryActions(String type, String view) {
		return getActions("QueryActions", type, view); //$NON-NLS-1$
	}

	public static Vector getViewActions(String type, String view) {
		return getActions("ViewActions", type, view); //$NON-NLS-1$
	}

	public static Vector getSPActions(String type, String view) {
		return getActions("SPActions", type, view); //$NON-NLS-1$
	}

	public static Vector getUDFActions(String type, String view) {
		return getActions("UDFActions", type, view); //$NON-NLS-1$
	}

	/**
	 * Returns a ProxyAction for every contribution to the point with the given type and for the
	 * given view; never null.
	 */
	private static Vector getActions(String point, String type, String view) {
		Vector actions = new Vector();
		IConfigurationElement[] elements = getElements(point);
		for (int i = 0; i < elements.length; i++) {
			String elementView = elements[i].getAttribute("view"); //$NON-NLS-1$
			if (type.equals(elements[i].getAttribute("type")) //$NON-NLS-1$
				&& (elementView == null || elementView.equals(view)))
				actions.addElement(new ProxyAction(elements[i]));
		}
		return actions;
	}

	private static IConfigurationElement[] getElements(String point) {
		return Platform.getPluginRegistry().getConfigurationElementsFor(POINT_PREFIX + point);
	}

	public static Action getDefaultQueryAction(Vector actions) {
		return getMarkedAction(actions, "default"); //$NON-NLS-1$
	}

	public static Action getDeleteQueryAction(Vector actions) {
		return getMarkedAction(actions, "delete"); //$NON-NLS-1$
	}

	public static Action getDefaultViewAction(Vector actions) {
		return getMarkedAction(actions, "default"); //$NON-NLS-1$
	}

	public static Action getDefaultSPAction(Vector actions) {
		return getMarkedAction(actions, "default"); //$NON-NLS-1$
	}

	public static Action getDeleteSPAction(Vector actions) {
		return getMarkedAction(actions, "delete"); //$NON-NLS-1$
	}

	public static Action getDefaultUDFAction(Vector actions) {
		return getMarkedAction(actions, "default"); //$NON-NLS-1$
	}

	public static Action getDeleteUDFAction(Vector actions) {
		return getMarkedAction(actions, "delete"); //$NON-NLS-1$
	}

	private static Action getMarkedAction(Vector actions, String marker) {
		for (int i = 0; i < actions.size(); i++) {
			ProxyAction action = (ProxyAction) actions.elementAt(i);
			if ("true".equals(action.getConfigElement().getAttribute(marker))) //$NON-NLS-1$
				return action;
		}
		return null;
	}

	/**
	 * True when the active part of the workbench is the DB Servers view.
	 */
	public static boolean isDBAExplorerViewActive(IWorkbench workbench) {
		IWorkbenchWindow window = workbench == null ? null : workbench.getActiveWorkbenchWindow();
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		IWorkbenchPart part = page == null ? null : page.getActivePart();
		return part instanceof IViewPart && DBAEXPLORER_ID.equals(((IViewPart) part).getViewSite().getId());
	}
}
