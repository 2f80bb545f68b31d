package com.ibm.etools.rsc.ui.wizards.utilities;

import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.PopupEvent;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This is the abstract class for any content item that IS NOT a factory item. See {@link ContentFactory} for factory item.
 * See {@link RSCContentItem} for implementations.
 */
public abstract class ContentItem

{

public static final String copyright = "(c) Copyright Acme Tools 2000, 2001, 2002.";
	public boolean newlyAdded = false;
	/**
	 * Null until setNode links this item to a tree node; setExpanded and updateName do nothing
	 * while it is null.
	 */
	TreeItem treeItem = null;
	ContentUI ui;
	Image icon;

	/**
	 * Constructor of this abstract class.
	 * @param ui  User interface object associated with this item.
	 * @param icon  Image of this item.
	 */
	public ContentItem(ContentUI ui, Image icon)

	{

		this.icon = icon;
		this.ui   = ui;

	}

	/**
	 * Subclass should override this method to customer how "+Add column" item behave.
	 * @return Popup event.
	 */
	public PopupEvent addAnother()

	{

		return null;

	}

	/**
	 * Subclass should override this method if a subclass wants to add factory items.
	 */
	public void addFactories()

	{

	}

	/**
	 * Subclass should call this method if it wants to add a factory to a content item.
	 */
	public void addFactory(ContentFactory node)

	{

		ui.getPage().addItem(node, this);

	}

	/**
	 * Add the item to popup menu. Subclass should override this method.
	 * @param contextMenu  The popup menu.
	 */
	public void addToPopup(Menu contextMenu)

	{

		// Offers only the delete entry. executePopup acts only on events whose type is "delete".
		MenuItem deleteItem = new MenuItem(contextMenu, SWT.PUSH);
		deleteItem.setText(RSCCoreUIPlugin.getString("CUI_WIZUTILS_DELETEITEM_STR_UI_"));

	}

	/**
	 * Apply changes made in UI to this item.
	 * @return TRUE if changes are accepted; otherwise, FALSE.
	 */
	public boolean applyChanges()

	{

		// The tree text is refreshed only when the UI accepts the save; on rejection the node
		// keeps its old name.
		boolean isOK = getUI().saveToItem(this);
		if (isOK) updateName();

		return isOK;

	}

	/**
	 * Subclass should override this method to specify whether or not this item can be reordered.
	 * @return TRUE if the item can be ordered; otherwise, FALSE.
	 */
	public boolean canBeOrdered()

	{

		return false;

	}

	/**
	 * Subclass should override this method if subclass wants to do some cleanups.
	 * @return TRUE to signal that item can be safely deleted and corresponding content item will be removed from the tree control.
	 */
	public boolean deleteItem()

	{

		return true;

	}

	/**
	 * Cancel changes made in UI that have not already been saved.
	 * @return TRUE if changes are canceled; otherwise, FALSE.
	 */
	public boolean discardChanges()

	{

		// Redisplays the item's stored data over whatever is in the UI fields, so unsaved edits
		// are lost; always returns true.
		getUI().displayItem(this);
		return true;

	}

	/**
	 * Subclass should override this method to specify whether or not an add operation is allowed.
	 * @return TRUE if add is allowed; otherwise, FALSE.
	 */
	public boolean enableAdd()

	{

		return false;

	}

	/**
	 * Subclass should override this method to specify whether or not a delete operation is allowed.
	 * @return TRUE if delete is allowed; otherwise, FALSE.
	 */
	public boolean enableDelete()

	{

		return false;

	}

	/**
	 * This method is called when user requests to delete the item. Subclass should override this method if subclassshould call this method to perform
	 * item-specifific processing before call this method to perform generic processing. This normally happens
	 * when this item has factory children. The case can be subclass does some consistency-checking/cleanup before indicating
	 * that a delete operation can be allowed.
	 * @param event  Object with information of the popup event.
	 */
	public void executePopup(PopupEvent event)
	
	{
	
		if (event.getType().equals("delete"))
		{
			// deleteItem() decides: the tree node is removed only when it returns true, so a
			// subclass keeps the item by returning false.
			if (deleteItem()) 
			{
				ui.getPage().removeItem(this);
			}
		}
	
	}

	/**
	 * @return Name of this item.
	 */
	public abstract String getName();

	/**
	 * @return Tree item in tree control associated with this item.
	 */
	public TreeItem getNode()

	{

		return treeItem;

	}

	/**
	 * @return Content parent of this item; null if this item is a top level item.
	 */
	public ContentItem getParent()

	{

		// Not stored in the item; the page is asked for the parent on each call.
		return getUI().getPage().getParentOf(this);

	}

	/**
	 * @return Image of this item.
	 */
	public Image getIcon()

	{

		return icon;

	}

	/**
	 * @return User interface object associated with this item.
	 */
	public ContentUI getUI()

	{
	
		return ui;

	}

	/**
	 * This method is called when an item has been moved. Subclass should override this method that does something after the item has been moved.
	 */
	public void hasMoved()


	{

	}

	/**
	 * @return TRUE if this item can be edited; otherwise, FALSE.
	 */
	public boolean isEditable()

	{

		return true;

	}

	/**
	 * Checks the name against the other items under the same parent, using the database vendor's identifier comparison.
	 * @param name  Name to check.
	 * @return TRUE if no sibling has an equal name; otherwise, FALSE.
	 */
	public boolean isNameUniqueAmongPeers(String name)

	{

		// The parent's children include this item itself, which the loop skips by identity.
		Vector list           = getUI().getPage().getChildrenOf(getParent());
		// Names are compared with the vendor's isEqualIdentifiers, so the database domain decides
		// which names count as equal, not String.equals.
		SQLVendor vendor = getUI().getPage().getDatabase().getDomain();

		for (int i=0; i<list.size(); i++)
		{
			TreeItem sibling = (TreeItem) list.elementAt(i);
			// Every sibling with non-null data must hold an RSCContentItem, or the cast fails;
			// siblings with null data are skipped.
			RSCContentItem item    = (RSCContentItem) (sibling.getData());

			if (item != null)
				if (item != this)
					if (vendor.isEqualIdentifiers(item.getName(), name))
						return false;

		}

		return true;

	}

	/**
	 * This method is called when user has requested changes made to this item to be saved. In general, this method should call
	 * setChanged(false). Subclass should override this method if subclass needs to do something.
	 * @return Always true.
	 */
	public boolean saveData()

	{

		return true;

	}

	/**
	 * Subclass should override this method if subclass cares to handle the changes.
	 * @param changed  TRUE to indicate that item has unsaved modified data.
	 */
	public void setChanged(boolean changed)

	{

	}

	/**
	 * Expand or collapse this item.
	 * @param expanded  TRUE to expand this item; otherwise, FALSE.
	 */
	public void setExpanded(boolean expanded)

	{

		// Ignored until setNode has supplied a tree node.
		if (treeItem != null)
			treeItem.setExpanded(expanded);

	}

	/**
	 * @param node  The new tree item in tree control associated with this item.
	 */
	public void setNode(TreeItem node)

	{

		treeItem = node;

	}

	/**
	 * Update the name of this item in tree control to match current name, too.
	 */
	public void updateName()

	{

		if (treeItem != null) treeItem.setText(getName());

	}

}
