// Stand-in for the sqlmodel providers plug-in: the tree node of a workspace project, folder or script file.
package com.ibm.etools.sqlmodel.providers.misc;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlmodel.providers.rdbschema.RDBSchemaItemProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemProvider;

/**
 * A project or folder holds its folders, the databases of the .dbxmi documents in it and its
 * .sql and .ddl scripts. It reads them when first asked and again on refresh(); label and icon
 * come from the resource itself.
 */
public class RSCResource extends ItemProvider {
	private final IResource resource;
	private boolean read;
	private boolean quiet;

	public RSCResource(AdapterFactory adapterFactory, IResource resource, Object parent) {
		super(adapterFactory, resource.getName(), null, parent);
		this.resource = resource;
	}

	public IResource getResource() {
		return resource;
	}

	public EList getChildren() {
		readOnce();
		return children;
	}

	public Collection getChildren(Object object) {
		return getChildren();
	}

	public Collection getElements(Object object) {
		return getChildren();
	}

	public boolean hasChildren(Object object) {
		return !getChildren().isEmpty();
	}

	/** The first reading happens while a viewer asks for the children, so it tells no one. */
	private void readOnce() {
		if (!read && resource instanceof IContainer) {
			read = true;
			quiet = true;
			try {
				update(children, readChildren());
			} finally {
				quiet = false;
			}
		}
	}

	public void fireNotifyChanged(Notification notification) {
		if (!quiet)
			super.fireNotifyChanged(notification);
	}

	/** Reads the children again, and those of every folder below that was read, notifying the changes. */
	public void refresh() {
		if (!read)
			return;
		update(children, readChildren());
		for (Iterator i = new ArrayList(children).iterator(); i.hasNext();) {
			Object child = i.next();
			if (child instanceof RSCResource)
				((RSCResource) child).refresh();
		}
	}

	private List readChildren() {
		List folders = new ArrayList();
		List databases = new ArrayList();
		List scripts = new ArrayList();
		IResource[] members;
		try {
			members = ((IContainer) resource).members();
		} catch (CoreException e) {
			return folders;
		}
		for (int i = 0; i < members.length; i++) {
			IResource member = members[i];
			if (member.getName().startsWith(".")) //$NON-NLS-1$
				continue;
			if (member instanceof IContainer)
				folders.add(child(children, member, this));
			else if (isScript(member))
				scripts.add(child(children, member, this));
			else if (isDatabaseDocument(member)) {
				RDBDatabase database = loadDatabase((IFile) member, this);
				if (database != null)
					databases.add(database);
			}
		}
		folders.addAll(databases);
		folders.addAll(scripts);
		return folders;
	}

	/** The node of the resource among the current children, or a new one. */
	public static RSCResource child(List current, IResource resource, ItemProvider parent) {
		for (Iterator i = current.iterator(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof RSCResource && ((RSCResource) o).getResource().equals(resource))
				return (RSCResource) o;
		}
		return new RSCResource(parent.getAdapterFactory(), resource, parent);
	}

	/** A .sql or .ddl file, in any case. */
	public static boolean isScript(IResource resource) {
		String extension = resource.getFileExtension();
		return resource.getType() == IResource.FILE && ("sql".equalsIgnoreCase(extension) || "ddl".equalsIgnoreCase(extension)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static boolean isDatabaseDocument(IResource resource) {
		return resource.getType() == IResource.FILE && "dbxmi".equalsIgnoreCase(resource.getFileExtension()); //$NON-NLS-1$
	}

	/**
	 * The database of the document, read through the shared resource set (or null when it, or a
	 * document it refers to and loading is not to go on without, cannot be read), with the node
	 * that shows it recorded as its parent.
	 */
	public static RDBDatabase loadDatabase(IFile file, ItemProvider parent) {
		RDBDatabase database;
		try {
			Resource document = SQLModelPlugin.getResourceSet().getResource(URI.createURI(file.getFullPath().makeRelative().toString()), true);
			database = RSCCoreUIUtil.getDatabaseEObject(document);
			// its schemas and tables in other documents; one that is not to be loaded without leaves the database out
			for (Iterator i = EcoreUtil.ProxyCrossReferencer.find(document).keySet().iterator(); i.hasNext();)
				document.getResourceSet().getEObject(EcoreUtil.getURI((EObject) i.next()), true);
		} catch (RuntimeException e) {
			return null;
		}
		Object provider = database == null ? null : parent.getAdapterFactory().adapt(database, ITreeItemContentProvider.class);
		if (provider instanceof RDBSchemaItemProvider)
			((RDBSchemaItemProvider) provider).setParent(parent);
		return database;
	}

	/** Makes the list equal to the wanted one by removing, adding and moving elements. */
	public static void update(EList list, List wanted) {
		if (list.equals(wanted))
			return;
		list.retainAll(wanted);
		for (int i = 0; i < wanted.size(); i++) {
			int at = list.indexOf(wanted.get(i));
			if (at < 0)
				list.add(i, wanted.get(i));
			else if (at != i)
				list.move(i, at);
		}
	}
}
