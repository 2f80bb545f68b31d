/*
 * Stands in on the workbench window toolbar for an action named by an extension's "class"
 * attribute, putting off creating that class until a run. The constructor copies the name, id,
 * icon, label and toolTip from the configuration element onto a TargetProxyAction, which later
 * holds the real action. Most IAction getters and setters go through getAction(), which gives the
 * created target or, before then, the TargetProxyAction placeholder. A static list holds every
 * proxy not yet run or disposed. The first run() on any of them creates the targets of all listed
 * proxies, passes them the current selection and empties the list.
 */
package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.rsc.RSCPlugin;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.internal.WorkbenchMessages;

/**
 * This is the proxy for action delegates on the workbench window toolbar
 */
public class ProxyAction extends SelectionListenerAction implements IWorkbenchWindowActionDelegate {
	
	/**
	 * TargetProxyAction reads this element to build the "class" attribute's object.
	 */
	IConfigurationElement configElement;
	private TargetProxyAction targetProxy;
	private IPluginDescriptor targetPluginDescriptor;
	private ResourceBundle targetResourceBundle;
	private String targetClassName;
	
	
	// keep all ProxyActions
	private static ArrayList proxyActions = new ArrayList();

/**
 * Constructor for ProxyAction
 */
public ProxyAction(IConfigurationElement elem) {
	// Action's constructor calls the overridden setText before targetProxy is assigned, which is
	// why setText checks targetProxy for null.
	super(elem.getAttribute("name")); //$NON-NLS-1$
	 // keep a list of all proxy actions
	proxyActions.add(this);
	configElement = elem;

	// The declaring plugin supplies the resource bundle for the label and toolTip keys and the
	// install URL that icon paths are resolved against.
	targetPluginDescriptor = elem.getDeclaringExtension().getDeclaringPluginDescriptor();
	targetResourceBundle = targetPluginDescriptor.getResourceBundle();
	
	String cn = elem.getAttribute("class"); //$NON-NLS-1$
	targetProxy = new TargetProxyAction(this, cn);
	// Kept so that toString reports the class name even before the target exists.
	setTargetClassName(cn);

	String value = elem.getAttribute("name"); //$NON-NLS-1$
	if (value != null) {
		targetProxy.setText(value);
	} else {
		targetProxy.setText(cn);
	}
	
	value = elem.getAttribute("id"); //$NON-NLS-1$
	if (value != null) {
		targetProxy.setId(value);
	}
	value = elem.getAttribute("icon"); //$NON-NLS-1$
	if (value != null) {
		URL installURL =
			targetPluginDescriptor.getInstallURL();
		URL imageURL;
		try {
			// The icon path is relative to the plugin's install location. A malformed URL is
			// logged and the placeholder keeps no image.
			imageURL = new URL(installURL, value);
			targetProxy.setImageDescriptor(
				ImageDescriptor.createFromURL(imageURL));
		} catch (MalformedURLException ex) {
			// unable to instantiate the icon for the pop-up menu item
			RSCPlugin.getRSCPlugin().getLogger().write(
				"Unable to create icon " + ex); //$NON-NLS-1$
		}
	}

	// Label and toolTip are keys into the plugin's bundle, and a found label replaces the name
	// text. Both lookups share one try, so a missing label key also skips the toolTip, and the
	// name stays as the text.
	if (targetResourceBundle != null) {
		try {
			value = elem.getAttribute("label"); //$NON-NLS-1$
			if (value != null) {
				value = targetResourceBundle.getString(value);
				targetProxy.setText(value);
			}
			value = elem.getAttribute("toolTip"); //$NON-NLS-1$
			if (value != null) {
				value = targetResourceBundle.getString(value);
				targetProxy.setToolTipText(value);
			}
		} catch (MissingResourceException e) {
		}
	}	
}

private Object getTarget() {
	return targetProxy.getTarget(false);
}


/**
 * Before createTarget succeeds, getters here report the placeholder's values that the constructor
 * set.
 */
private IAction getAction() {
	return targetProxy.getTarget(IAction.class);
}

/**
 * The cast cannot fail: when the target is not of the requested type, the placeholder is returned,
 * and it is itself a SelectionListenerAction.
 */
private SelectionListenerAction getSelectionListenerAction() {
	return (SelectionListenerAction) targetProxy.getTarget(SelectionListenerAction.class);
}

private IWorkbenchWindowActionDelegate getWorkbenchWindowActionDelegate() {
	return (IWorkbenchWindowActionDelegate) targetProxy.getTarget(IWorkbenchWindowActionDelegate.class);
}

/*
 * @see IWorkbenchWindowActionDelegate#init(IWorkbenchWindow)
 */
public void init(IWorkbenchWindow window) {
	// Before the target exists, this reaches the placeholder, which stores the window and hands it
	// to the target when the target is created.
	getWorkbenchWindowActionDelegate().init(window);
}

public void run(IAction action) {
	// The action argument is ignored, and the proxy's own run is used.
	run();
}

/*
 * @see IWorkbenchWindowActionDelegate#selectionChanged(IAction, ISelection)
 */
public void selectionChanged(IAction action, ISelection selection) {
	// Any other selection, such as text in an editor, selects no items.
	selectionChanged(selection instanceof IStructuredSelection ? (IStructuredSelection) selection : StructuredSelection.EMPTY);
	// With no target yet, the placeholder's selectionChanged does nothing.
	getWorkbenchWindowActionDelegate().selectionChanged(action, selection);
}

/*
 * @see org.eclipse.ui.actions.SelectionListenerAction#updateSelection(IStructuredSelection)
 */
protected boolean updateSelection(IStructuredSelection selection) {
	// The result is read back through isEnabled, which asks the target, so the enabled state lives
	// in the target and not in this proxy.
	getSelectionListenerAction().selectionChanged(selection);
	return isEnabled();
}

public int getAccelerator() {
	return getAction().getAccelerator();
}

public String getActionDefinitionId() {
	return getAction().getActionDefinitionId();
}

public String getDescription() {
	return getAction().getDescription();
}

public ImageDescriptor getDisabledImageDescriptor() {
	return getAction().getDisabledImageDescriptor();
}

public HelpListener getHelpListener() {
	return getAction().getHelpListener();
}

public ImageDescriptor getHoverImageDescriptor() {
	return getAction().getHoverImageDescriptor();
}

public String getId() {
	return getAction().getId();
}

public ImageDescriptor getImageDescriptor() {
	return getAction().getImageDescriptor();
}

public IMenuCreator getMenuCreator() {
	return getAction().getMenuCreator();
}

public int getStyle() {
	return getAction().getStyle();
}

public String getText() {
	return getAction().getText();
}

public boolean isChecked() {
	return getAction().isChecked();
}

public boolean isEnabled() {
	return getAction().isEnabled();
}

/**
 * Each pending proxy is given this proxy's selection, not its own. Because iter.remove empties the
 * list, later runs skip the loop, and only proxies constructed since then are added back to it.
 */
public void run() {
	// create the targets of all pending proxy actions, pass them the
	// current selection and drop them from the pending list
	Iterator iter = proxyActions.iterator();
	while (iter.hasNext()) {
		ProxyAction pa = (ProxyAction)iter.next();
		pa.createTarget();
		pa.updateSelection(getStructuredSelection());
		pa.selectionChanged(getStructuredSelection());
		iter.remove();
	}
	
	// A disabled action is still run with a blank Event when its toString starts with that class
	// name. Any other disabled action shows the workbench's information message.
	if (isEnabled()) {
		getAction().run();
	} else if (getAction().toString().startsWith("com.ibm.etools.subuilder.actions.create.NewJavaSPAction")) {     //$NON-NLS-1$
		getAction().runWithEvent(new Event());
	} else {
		MessageDialog.openInformation(
			Display.getDefault().getActiveShell(),
			WorkbenchMessages.getString("Information"), //$NON-NLS-1$ 
			WorkbenchMessages.getString("PluginAction.disabledMessage")); //$NON-NLS-1$
		
	}
}

/**
 * Creates the action delegate that
 * is referenced by the extension's "class" attribute.
 */
protected void createTarget() {
	// Does nothing once a target exists. If creation fails, the error is printed and the target
	// stays null, so getAction keeps returning the placeholder.
	targetProxy.createTarget();
}

public void setActionDefinitionId(String id) {
	 getAction().setActionDefinitionId(id);
}

public void setChecked(boolean checked) {
	 getAction().setChecked(checked);
}

public void setDescription(String text) {
	 getAction().setDescription(text);
}

public void setDisabledImageDescriptor(ImageDescriptor newImage) {
	 getAction().setDisabledImageDescriptor(newImage);
}

public void setEnabled(boolean enabled) {
	 getAction().setEnabled(enabled);
}

public void setHelpListener(HelpListener listener) {
	 getAction().setHelpListener(listener);
}

public void setHoverImageDescriptor(ImageDescriptor newImage) {
	 getAction().setHoverImageDescriptor(newImage);
}

public void setId(String id) {
	 getAction().setId(id);
}

public void setImageDescriptor(ImageDescriptor newImage) {
	 getAction().setImageDescriptor(newImage);
}

public void setMenuCreator(IMenuCreator creator) {
	 getAction().setMenuCreator(creator);
}

public void setText(String text) {
	// Also reached from the superclass constructor when targetProxy is still null. Without the
	// guard, getAction would throw there.
	if (targetProxy != null)
		getAction().setText(text);
}

public void setToolTipText(String text) {
	 getAction().setToolTipText(text);
}

public String getToolTipText() {
	return getAction().getToolTipText();
}

public void dispose() {
	// Removing this proxy from the list keeps a later run on another proxy from creating this
	// target.
	proxyActions.remove(this);
	getWorkbenchWindowActionDelegate().dispose();
}

public String getTargetClassName() {
	return targetClassName;
}

public void setTargetClassName(String string) {
	targetClassName = string;
}

/**
 * Gives the "class" attribute as read in the constructor, which is null when the element has no
 * such attribute.
 */
public String toString() {
	return getTargetClassName();
}

public IConfigurationElement getConfigElement() {
	return configElement;
}
/**
 * TargetProxyAction calls this on each target property change, so listeners on this proxy see the
 * target's changes.
 */
void firePropChange(PropertyChangeEvent event) {
	firePropertyChange(event);
}
}
