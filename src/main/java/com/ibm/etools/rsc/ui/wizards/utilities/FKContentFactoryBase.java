package com.ibm.etools.rsc.ui.wizards.utilities;

import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.PopupEvent;
import com.ibm.etools.rsc.ui.wizards.NewTableWizard_FKPage;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;

/** 
 * This is the abstract base class for any factory foreign key content item. 
 * A factory content item is responsible for building children content item . This class parents FKContentItemBase.
 */
public abstract class FKContentFactoryBase extends FKContentItemBase

{ 

public static final String copyright = "(c) Copyright Acme Tools 2000, 2001, 2002.";

	/**
	 * Creates a content factory item.
	 * @param ui  See parent for description.
	 */
	public FKContentFactoryBase(FKContentUIBase ui) 

	{ 

		// Delegates with no icon, so getIcon() returns null for factories built this way.
		this(ui, null);

	}; 

	/**
	 * Add the specified content item as a child of this factory item.
	 * @param node  The content item to add.
	 */
	public void addChildItem(FKContentItemBase node)

	{

		// Registers this factory as the node's parent on the page, which makes the node part of
		// getChildrenOf(this).
		getUI().getPage().addItem(node, this);

	}

	/**
	 * Add the item to popup menu. Subclass should override this method.
	 * @param contextMenu  The popup menu.
	 */
	public void addToPopup(Menu contextMenu)
	
	{

		// Add entry only. executePopup reacts only to the "add" event type.
		MenuItem addItem = new MenuItem(contextMenu, SWT.PUSH);
		addItem.setText(RSCCoreUIPlugin.getString("CUI_WIZUTILS_ADDITEM_STR_UI_"));

	}

	/**
	 * Creates a new item based on the factory item content. Subclass must implement this method.
	 * @param page  Parent wizard page prompting to create the table.
	 * @return  Content item created.
	 */
	public abstract FKContentItemBase create(NewTableWizard_FKPage page);

	/**
	 * This method is called when user requests to create an item.
	 * Override of <code>FKContentItemBase.executePopup</code>
	 * @param event  Object with information of the popup event.
	 */
	public void executePopup(PopupEvent event)

	{

		if (event.getType().equals("add"))
		{
			NewTableWizard_FKPage page = getUI().getPage();
			
			// The new item is not yet attached to the tree while create() runs.
			FKContentItemBase newItem = create(page);
			// Add under this factory first, then reveal it with showItem; keep this order.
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
		int size;
		
		// Used only when unique is false. Example: 2 existing children and base "FK" give "FK3";
		// no children give "FK".
		size = getUI().getPage().getChildrenOf(this).size();
		if (unique)
		{
			// Tries base, then base+"2", base+"3" and so on, until a name is accepted. With the
			// default isNameUniqueAmongChildren the result is always base.
			if (!isNameUniqueAmongChildren(base))
			{
				int i;
				
				for (i=2; ; i++)
				{
					result = base + Integer.toString(i);
					if (isNameUniqueAmongChildren(result)) break;
				}
			}
			else
				result = base;
		}
		else if (0 == size)
			result = base;
		else
			result = base + Integer.toString(size+1);
		
		return result;
	
	}

	/**
	 * Subclass should override this method. Do nothing in this abstract class.
	 * @param name  Input name.
	 * @return TRUE indicates that specified name is unique; otherwise, name is already used by an existing child.
	 */
	public boolean isNameUniqueAmongChildren(String name)

	{

		// Accepts every name unless overridden, which makes the unique path of
		// getNumericSuffixName return base unchanged.
		return true;

	}

	/**
	 * Retrieves a list of children of this factory item.
	 * @return  Vector of children of this factory item.
	 */
	public Vector queryChildren()

	{

		// Each page child is a TreeItem whose data is the content item; the result keeps the
		// page's order.
		Vector itemsList = getUI().getPage().getChildrenOf(this);
		Vector list      = new Vector(itemsList.size());
		for (int i=0; i<itemsList.size(); i++)
			list.addElement((FKContentItemBase) ((TreeItem) (itemsList.elementAt(i))).getData());

		return list;

	}

	/**
	 * Removes all children from this factory item in the tree control.
	 */
	public void removeChildren()
	
	{

		// The removal loop walks the separate Vector from queryChildren, so removing nodes from
		// the page does not disturb it.
		Vector list = queryChildren();
		NewTableWizard_FKPage page = getUI().getPage();
		for (int i=0; i<list.size(); i++)
			page.removeItem((FKContentItemBase) (list.elementAt(i)));

	}

	/**
	 * Constructor of this abstract class.
	 * @param ui  See parent for description.
	 * @param icon  See parent for description.
	 */
	public FKContentFactoryBase(FKContentUIBase ui, Image icon)

	{

		super(ui, icon);

	}

}
