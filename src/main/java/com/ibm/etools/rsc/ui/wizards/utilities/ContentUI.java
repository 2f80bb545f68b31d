package com.ibm.etools.rsc.ui.wizards.utilities;

import com.ibm.etools.rsc.ui.wizards.NewTableWizard_ColsPage;

import org.eclipse.swt.widgets.Composite;

/**
 * This is the abstract class for any user interface that displays contents of a content item. See {@link RSCContentUI} for implementation.
 */
public abstract class ContentUI

{

public static final String copyright = "(c) Copyright Acme Tools 2000, 2001, 2002.";
	/**
	 * Shared by every ContentUI instance. It is separate from FKContentUIBase's counter, so ids
	 * from the two hierarchies can repeat.
	 */
	private static int UIcount = 0;
	boolean added = false;
	NewTableWizard_ColsPage page;
	ContentItem item;
	int id;

	/**
	 * The composite for the GUI.
	 */
	protected Composite container;

	/**
	 * Create a new user interface.
	 */
	public ContentUI(NewTableWizard_ColsPage page)

	{

		super();
		this.page = page;
		item     = null;
		// Post-increment: the first UI gets id 0, the next 1, in creation order.
		id        = UIcount++;

	}

	/**
	 * Display specified content item data onto user interface.
	 */
	public abstract void displayItem(ContentItem item);

	/**
	 * @return Item that this user interface is handling.
	 */
	public ContentItem getCurrentItem()
	
	{

		return item;

	}

	/**
	 * @return Unique ID of this user interface.
	 */
	public String getId()

	{

		// Example: id 0 gives "UI0". Unique only among ContentUI instances.
		return "UI" + id;

	}

	/**
	 * @return Parent wizard page.
	 */
	public NewTableWizard_ColsPage getPage()
	
	{

		return page;

	}

	/**
	 * @return TRUE if this user interface has been added to a stack layout that logically allows only one user interface to be visible and active at a time.
	 */
	public boolean isAdded()

	{

		return added;

	}

	/**
	 * Subclass should override this method.
	 */
	public void prepareToHide()

	{

	}

	/**
	 * This method is called when user interface becomes visible. Subclass should override this method if subclass wants to set up some initial values.
	 */
	public void prepareToShow()

	{

		// Does nothing until a subclass sets container.
		if (container != null) container.setVisible(true);

	}

	/**
	 * Save any changes made on this user interface to item.
	 * @param item  The item to which changes are to be saved.
	 * @return TRUE if successful.
	 */
	public abstract boolean saveToItem(ContentItem item);

	/**
	 * @param added  TRUE if this user interface has been added to a stack layout that logically allows only one user interface to be visible and active at a time.
	 */
	public void setAdded(boolean added)

	{

		this.added = added;

	}

	/**
	 * Set the content item that should be handled by this user interface.
	 * @param item  The new item to handle.
	 */
	public void setItem(ContentItem item)

	{

		this.item = item;

	}

}
