package com.ibm.etools.rsc.ui.wizards.utilities;

import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.PopupEvent;
import com.ibm.etools.rsc.ui.wizards.NewTableWizard_ColsPage;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;

/** 
 * This is the abstract class for any factory content item whose content can parent other content items. 
 * A factory content item is responsible for building children content item. These two content items 
 * form parent-child relationship. For example, "Columns" in Create New Table wizard is a factory 
 * content item which derives from this class and "Column" items under "Columns" are content items created by it.
 * See {@link RSCContentFactory} for implementations.
 */
public abstract class ContentFactory extends ContentItem

{ 

public static final String copyright = "(c) Copyright Acme Tools 2000, 2001, 2002.";

	/**
	 * Creates a content factory item.
	 * @param ui  See super class for description.
	 */
	public ContentFactory(ContentUI ui) 

	{ 

		// Delegates with no icon, so getIcon() returns null for factories built this way.
		this(ui, null);

	}; 

	/**
	 * Add the specified content item as a child of this factory item.
	 * @param node  The content item to add.
	 */
	public void addChildItem(ContentItem node)

	{

		// The page records this factory as the node's parent, so getChildrenOf(this) and
		// queryChildren() include the node afterwards.
		getUI().getPage().addItem(node, this);

	}

	/**
	 * Add the item to popup menu. Subclass should override this method.
	 * @param contextMenu  The popup menu.
	 */
	public void addToPopup(Menu contextMenu)
	
	{

		// Offers only the add entry. executePopup acts only on events whose type is "add".
		MenuItem addItem = new MenuItem(contextMenu, SWT.PUSH);
		addItem.setText(RSCCoreUIPlugin.getString("CUI_WIZUTILS_ADDITEM_STR_UI_"));

	}

	/**
	 * Creates a new item based on the factory item content. Subclass must implement this method.
	 * @param page  Parent wizard page prompting to create the table.
	 * @return  Content item created.
	 */
	public abstract ContentItem create(NewTableWizard_ColsPage page);

	/**
	 * This method is called when user requests to create an item.
	 * Override of <code>ContentItem.executePopup</code>
	 * @param event  Object with information of the popup event.
	 */
	public void executePopup(PopupEvent event) 

	{

		if (event.getType().equals("add"))
		{
			// create() runs before the new item is added, so while create() runs the item is not
			// yet among this factory's children.
			NewTableWizard_ColsPage page = getUI().getPage();
			
			ContentItem newItem = create(page);
			// The item is added under this factory before showItem is asked to reveal it; keep
			// that order.
			page.addItem(newItem, this, true, true);
			page.showItem(newItem);
		}

	}

	/**
	 * Create a name derived from base name by appending number to it.
	 * The name is not required to be unique.
	 * @param base  Prefixing string.
	 * @return Generated name.
	 */
	public String getNumericSuffixName(String base)
	
	{
	
		return getNumericSuffixName(base, false);
	
	}

	/**
	 * Create a name derived from base name by appending number to it.
	 * @param base  Prefixing string.
	 * @param unique  TRUE if a unique name is required; otherwise, CHANGE IS ALLOWED TO NON-UNIQUE NAME.
	 * @return Generated name.
	 */
	public String getNumericSuffixName(String base, boolean unique)

	{

		String result;
		int num;
		
		// The count is taken when the name is asked for, and only the non-unique branch uses it.
		// Example: with 3 children and base "Col" the non-unique result is "Col4"; with no
		// children it is plain "Col".
		num = getUI().getPage().getChildrenOf(this).size();
		if (unique)
		{
			// Tries base first, then base+"2", base+"3" and so on, until isNameUniqueAmongChildren
			// accepts one. With the default override every name is accepted, so the result is
			// base.
			if (!isNameUniqueAmongChildren(base))
			{
				int index;
				
				for (index=2; ; index++)
				{
					result = base + Integer.toString(index);
					if (isNameUniqueAmongChildren(result)) break;
				}
			}
			else
				result = base;
		}
		else if (0 == num)
			result = base;
		else
			result = base + Integer.toString(num+1); // +1:number of columns plus one (= new column)
		
		return result;
	
	}

	/**
	 * Subclass should override this method. Do nothing in this abstract class.
	 * @param name  Input name.
	 * @return TRUE indicates that specified name is unique; otherwise, name is already used by an existing child.
	 */
	public boolean isNameUniqueAmongChildren(String name)

	{

		// Reports every name as unique, so the unique path of getNumericSuffixName returns base
		// unchanged unless a subclass overrides this.
		return true;

	}

	/**
	 * Retrieves a list of children of this factory item.
	 * @return  Vector of children of this factory item.
	 */
	public Vector queryChildren()

	{

		// The page holds TreeItems whose data is the ContentItem, so the returned Vector holds
		// content items, in the page's child order.
		Vector items = getUI().getPage().getChildrenOf(this);
		Vector list  = new Vector(items.size());
		for (int i=0; i<items.size(); i++)
			list.addElement((ContentItem) ((TreeItem) (items.elementAt(i))).getData());

		return list;

	}

	/**
	 * Removes all children from this factory item in the tree control.
	 */
	public void removeChildren()
	
	{

		// Loops over the new Vector built by queryChildren, so page.removeItem cannot shift the
		// indices being walked.
		Vector list = queryChildren();
		NewTableWizard_ColsPage page = getUI().getPage();
		for (int i=0; i<list.size(); i++)
			page.removeItem((ContentItem) (list.elementAt(i)));

	}

	/**
	 * Constructor of this abstract class.
	 * @param ui  See superclass for description.
	 * @param icon  See superclass for description.
	 */
	public ContentFactory(ContentUI ui, Image icon)

	{

		super(ui, icon);

	}

}
