package com.ibm.etools.rsc.ui.wizards.utilities;

import com.ibm.etools.rsc.ui.wizards.NewTableWizard_FKPage;

import org.eclipse.swt.widgets.Composite;

/**
 * This is the abstract class for any user interface that displays contents of a content item. See {@link FKContentUI} for implementation.
 */
public abstract class FKContentUIBase

{
    
public static final String copyright = "(c) Copyright Acme Tools 2000, 2001, 2002."; 
	/**
	 * Counts FKContentUIBase instances only; ContentUI keeps its own counter, so the two can
	 * produce equal ids.
	 */
	private static int UIcount = 0;
	boolean added = false;
    NewTableWizard_FKPage page;
    FKContentItemBase item;
	int id;

	/**
	 * The composite for the GUI.
	 */
	protected Composite container;

	/**
	 * Create a new user interface.
	 */
	public FKContentUIBase(NewTableWizard_FKPage page)

	{

		super();
		this.page = page;
		item     = null;
		// Post-increment: ids start at 0 and follow creation order.
		id        = UIcount++;

	}

	/**
	 * Display specified content item data onto user interface.
	 */
	public abstract void displayItem(FKContentItemBase item);

	/**
	 * @return Item that this user interface is handling.
	 */
	public FKContentItemBase getCurrentItem()
	
	{

		return item;

	}

	/**
	 * @return Unique ID of this user interface.
	 */
	public String getId()

	{

		// Example: id 3 gives "UI3". Unique only among FKContentUIBase instances.
		return "UI" + id;

	}

	/**
	 * @return Parent wizard page.
	 */
	public NewTableWizard_FKPage getPage()
	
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

		// Has no effect while container is null.
		if (container != null) container.setVisible(true);

	}

	/**
	 * Save any changes made on this user interface to item.
	 * @param item  The item to which changes are to be saved.
	 * @return TRUE if successful.
	 */
	public abstract boolean saveToItem(FKContentItemBase item);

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
	public void setItem(FKContentItemBase item)

	{

		this.item = item;

	}

}
