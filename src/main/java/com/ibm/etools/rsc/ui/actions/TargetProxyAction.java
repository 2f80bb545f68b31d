package com.ibm.etools.rsc.ui.actions;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * The superclass of the action proxy for all actions that come from
 * contributed plugins.
 */
class TargetProxyAction
	extends SelectionListenerAction
	implements
		IWorkbenchWindowActionDelegate,
		IPropertyChangeListener {

	private IWorkbenchWindow workbenchWindow;
	private IAction target;
	private ProxyAction proxyAction;

	
	protected TargetProxyAction(ProxyAction proxyAction, String text) {
		super(text);
		this.proxyAction = proxyAction;
	}

	/**
	 * Disposes of the action
	 */
	public void dispose() {
		if (target != null)
			target.removePropertyChangeListener(this);
	}


	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {
		workbenchWindow = window;
	}

	/**
	 * Wired directly to the action. The proxy does nothing.
	 * The action framework will call the run that is installed in
	 * the action proxy when the proxy is enabled.
	 */
	public void run(IAction proxy) {
	}

	/**
	 * Wired directly to the action. The proxy does nothing.
	 * The action framework will call the run that is installed in
	 * the action proxy when the proxy is enabled.
	 */
	public void selectionChanged(IAction proxy, ISelection selection) {
	}

	/**
	 * Returns the workbench window.
	 */
	public IWorkbenchWindow getWorkbenchWindow() {
		return workbenchWindow;
	}

	/**
	 * Creates and returns the action delegate that
	 * is referenced to extension's "class" attribute.
	 */
	Object createTarget() {
		// The target is created at most once. If the class is not an Action or cannot be created,
		// the error is printed, target stays null, and the next call tries again.
		if (target == null) {
			try {
				Object value = proxyAction.getConfigElement().createExecutableExtension("class"); //$NON-NLS-1$
				if (!(value instanceof Action)) {
					throw new CoreException(new Status(IStatus.ERROR,
						"", //$NON-NLS-1$
						0,
						"Contributed class is not an Action: " + proxyAction.getConfigElement().getAttribute("class"),
						null));
				}
				target = (IAction) value;
				initializeTarget();
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		return target;
	}


	/**
	 * Initializes the target to ensure it is ready to go.   The
	 * window and proxy are hooked to the target and we listen for
	 * property changes to push onto the proxy.
	 */
	private void initializeTarget() {
		// The window is whatever init stored before creation, and it is null if init was never
		// called.
		if (target instanceof IWorkbenchWindowActionDelegate) {
			((IWorkbenchWindowActionDelegate) target).init(workbenchWindow);
		}
		// Property changes of the target are forwarded to the proxy's listeners. dispose removes
		// this listener.
		target.addPropertyChangeListener(this);
	}

	/**
	 * Returns the target action.
	 */
	public IAction getTarget() {
		return getTarget(false);
	}

	/*
	 * Returns the target if it exists and is an instance of the
	 * given class, otherwise this proxy.
	 */
	public IAction getTarget(Class requestedClazz) {
		// Callers get this proxy instead of the target until the target exists, or when the target
		// is not of the requested class. That keeps the casts in ProxyAction valid.
		IAction actionTarget;
		if (target != null) {
			if (requestedClazz.isInstance(target))
				actionTarget = getTarget(false);
			else
				actionTarget = this;
		} else {
			actionTarget = this;
		}
		return actionTarget;
	}

	/**
	 * Returns the target action.
	 */
	public IAction getTarget(boolean force) {
		if (target != null)
			return target;
		// The target is created here only with force. Otherwise this proxy stands in for it.
		if (force) {
			createTarget();
			return target;
		}
		return this;
	}

	/**
	 * Query if the target has been created.
	 */
	public boolean hasTarget() {
		if (target != null)
			return true;
		return false;
	}

	/*
	 * @see IPropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	public void propertyChange(final PropertyChangeEvent event) {		
		// Re-fires the event on the ProxyAction, so listeners on the proxy see the target's text,
		// enablement and other changes.
		proxyAction.firePropChange(event);
	}
}
