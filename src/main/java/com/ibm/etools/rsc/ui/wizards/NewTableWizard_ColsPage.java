package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.GridUtil;
import com.ibm.etools.rsc.core.ui.util.PopupEvent;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.rsc.ui.wizards.utilities.ContentFactory;
import com.ibm.etools.rsc.ui.wizards.utilities.ContentItem;
import com.ibm.etools.rsc.ui.wizards.utilities.ContentUI;
import com.ibm.etools.rsc.ui.wizards.utilities.RSCContentFactory;
import com.ibm.etools.rsc.ui.wizards.utilities.RSCContentItem;
import com.ibm.etools.rsc.ui.wizards.utilities.RSCContentUI;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.part.PageBook;

public class NewTableWizard_ColsPage extends WizardPage implements SelectionListener {

  public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002.";

  private PageBook fPageContainer;
  protected RSCContentUI fContentUI;
  protected RSCContentFactory treeRoot;
  private RDBSchemaFactory iFactory;
  Vector tblColList = new Vector();

  // domain of the database's data type set; when it changes, the columns
  // are cleared out and the treeRoot is recreated
  private int currentDBType = -1;

  private final int SIZING_CLIENT_AREA_WIDTH = 510;
  private final int SIZING_TREE_WIDTH = 130;
  private final int SIZING_TREE_HEIGHT = 320;
  Tree tree;
  Menu popup;
  Button addAnotherButton, deleteButton;
  TreeItem currentItem;
  boolean orderingEnabled, addAnotherChild = false;
  TreeMouseListener mouseHandler;
  private RSCCoreUIWidgetFactory iWidgetFactory;

  public void addFactory(ContentFactory item) {
    addItem(item, null);
  }

  public void addItem(ContentItem item, ContentItem parent) {
    addItem(item, parent, false, false);
  }

  public void addItem(ContentItem item, ContentItem parent, boolean afterCurrent) {
    addItem(item, parent, afterCurrent, false);
  }

  public void addItem(ContentItem item, ContentItem parent, boolean afterCurrent, boolean before) {

    Widget parentWidget = null;
    if (parent != null) {
      parentWidget = parent.getNode();
    } else
      parentWidget = tree;

    TreeItem newItem = buildTreeItemFor(parentWidget, item);

    if (parentWidget != tree) {
      ((TreeItem) parentWidget).setExpanded(true);
    }
    // The new node is selected and its parent expanded, so it is visible; the buttons then follow
    // the new selection.
    tree.setSelection(new TreeItem[] { newItem });
    updateButtons();

  }

  private void buildTree(Composite topLevel) {
    // Rebuilding replaces any earlier tree, so listeners are attached to the new widget only.
    if (tree != null)
      tree.dispose();
    tree = iWidgetFactory.createTree(topLevel, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    tree.addSelectionListener(this);
    tree.addMouseListener(new TreeMouseListener(this));
    tree.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        handleKeyPressed(evt);
      }
    });
  }

  /**
   * Creates the tree node for a content item and links the item to it.
   * 
   * @param parent
   *            the Tree or TreeItem to add the node to
   * @param item
   *            ContentItem
   * @return TreeItem
   */

  private TreeItem buildTreeItemFor(Widget parent, ContentItem item) {
    TreeItem newItem = null;
    if (parent instanceof Tree) {
      newItem = new TreeItem((Tree) parent, -1);
    } else
      newItem = new TreeItem((TreeItem) parent, -1);

    newItem.setData(item);
    newItem.setText(item.getName());

    Image itemImage = item.getIcon();
    if (itemImage != null)
      newItem.setImage(itemImage);

    item.setNode(newItem);
    return newItem;
  }

  private Composite createButtonBar(Composite parent) {
    final Composite topLevel = iWidgetFactory.createComposite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    topLevel.setLayout(layout);

    Composite composite = iWidgetFactory.createComposite(topLevel, SWT.NONE);
    GridLayout gl = new GridLayout();
    gl.numColumns = 2;
    gl.marginHeight = 0;
    gl.marginWidth = 0;
    composite.setLayout(gl);

    addAnotherButton = iWidgetFactory.createButton(composite, SWT.PUSH);
    addAnotherButton.setText(RSCCoreUIPlugin.getString("CUI_WIZUTILS_ADDANOTHERITEM_STR_UI_"));

    GridData gd = new GridData();
    gd.horizontalAlignment = GridData.BEGINNING;
    gd.grabExcessVerticalSpace = false;
    gd.grabExcessHorizontalSpace = false;
    addAnotherButton.setLayoutData(gd);

    deleteButton = iWidgetFactory.createButton(composite, SWT.PUSH);
    deleteButton.setText(RSCPlugin.getString("RSC_NEWTBLWIZARD_DELETEBTN_STR_UI_"));

    gd = new GridData();
    gd.horizontalAlignment = GridData.BEGINNING;
    gd.verticalAlignment = GridData.BEGINNING;
    gd.grabExcessVerticalSpace = false;
    gd.grabExcessHorizontalSpace = false;
    deleteButton.setLayoutData(gd);

    addAnotherButton.addSelectionListener(this);
    deleteButton.addSelectionListener(this);
    composite.layout(true);
    topLevel.layout(true);

    return topLevel;
  }

  public void createControl(Composite parent) {
    NewTableWizard tableWizard = (NewTableWizard) getWizard();
    iWidgetFactory = tableWizard.getWidgetFactory();

    WorkbenchHelp.setHelp(parent, "com.ibm.etools.rsc.tabl0001");

    // top level composite
    Composite topLevel = iWidgetFactory.createComposite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    layout.verticalSpacing = 2;
    topLevel.setLayout(layout);
    WorkbenchHelp.setHelp(topLevel, "com.ibm.etools.rsc.tabl0020");

    // invisible spacer that sets the width of the client area
    Control spacer = new Text(topLevel, SWT.BORDER);

    GridData gridData = new GridData();

    gridData.horizontalSpan = 2;
    gridData.widthHint = SIZING_CLIENT_AREA_WIDTH;

    spacer.setLayoutData(gridData);
    spacer.setVisible(false);

    buildTree(topLevel);
    gridData = GridUtil.createVerticalFill();
    gridData.widthHint = SIZING_TREE_WIDTH;
    gridData.heightHint = SIZING_TREE_HEIGHT;
    tree.setLayoutData(gridData);
    fPageContainer = createPageContainer(topLevel);
    (fPageContainer).setLayoutData(GridUtil.createFill());
    Composite buttonBar = createButtonBar(topLevel);
    gridData = GridUtil.createHorizontalFill();
    gridData.horizontalSpan = 2;
    buttonBar.setLayoutData(gridData);

    updateButtons();
    topLevel.layout(true);
    setControl(topLevel);

    // The page starts incomplete; it can only become complete after a tree selection or delete
    // finds at least one column.
    setPageComplete(false);
  }

  private void createTreeControl() {

	  // nothing to build without a database
	  if (getDatabase() == null) return;
    // if dbType changes, clear the table cols out

    if (currentDBType != getDatabase().getDataTypeSet().getDomain().intValue()) {
      // if cols already exist, clear them out
      clearTableCols();

      treeRoot = new RSCContentFactory(getContentUI(), iFactory,
          RSCPlugin.getRSCPlugin().getImage("folder"));//$NON-NLS-1$
      addFactory(treeRoot);
      setSelected(treeRoot);
    }

  }

  private PageBook createPageContainer(Composite parent) {
    PageBook container = new PageBook(parent, SWT.NONE);
    container.setFont(parent.getFont());
    Composite topLevel = iWidgetFactory.createComposite(container, SWT.NONE);
    topLevel.setLayoutData(GridUtil.createFill());
    return container;

  }

  public ContentItem currentItem() {
    return currentItem != null ? (ContentItem) currentItem.getData() : null;
  }

  /**
   * Returns the list of columns in this table
   * 
   * @return tblColList Vector
   */

  public Vector getTableCols() {
    return tblColList;
  }

  /**
   * This method validates the columns that this table contains. It is called from setVisible as well as from the deleteButton listener
   * 
   * @return validCols <code>true</code> if a table is valid in the sense of having at least one column and <code>false</code> if table
   *         does not have columns
   */
  public boolean validateNrOfCols() {
    boolean validCols = false;

    // A non-empty list does not clear an earlier error message. Callers clear it themselves first,
    // as the delete paths do.
    if (tblColList.isEmpty()) {
      setErrorMessage(RSCPlugin.getString("RSC_NEWTBLWIZARD_NOCOLS_UI_"));

    } else
      validCols = true;

    return validCols;
  }

  public void clearTableCols() {
    tblColList.removeAllElements();
  }

  /**
   * Take the item of that name (column name) and add it to the key.
   */
  void addToKey(String name) {
    markAsKey(name, true);
  }

  /**
   * Take the item of that name (column name) and remove it from the key.
   */
  void removeFromKey(String name) {
    markAsKey(name, false);
  }

 /**
  * Marks the column item of the given name as part of the key or not.
  * The vendor of the wizard's database provides the predicate to
  * determine if two column names are equal (taking into account
  * case-sensitivity of DB2, etc).
  * @param name
  * @param iskey
  */ 
  private void markAsKey(String name, boolean iskey) {
    NewTableWizard wizard = (NewTableWizard) getWizard();

    SQLVendor dbType = wizard.getDatabase().getDomain();    
    
    Enumeration children = getTreeRoot().queryChildren().elements();
    while (children.hasMoreElements()) {
      Object cur = children.nextElement();
      // Names are compared with the vendor's identifier rules, not String.equals. Only direct
      // children of the tree root are searched, and only the first match is changed.
      if (cur instanceof RSCContentItem 
        && dbType.isEqualIdentifiers(((RSCContentItem)cur).getName(), name)) {
        ((RSCContentItem) cur).setIsinkey(iskey);
        // refresh the displayed item if it is the one that changed
        if (currentItem() == cur) {
          getContentUI().displayItemCheckName((RSCContentItem)cur);        
        }
        
        break;
      }
    } // while
  }

  /**
   * Called to inform that this Table Wizard's Primary Key Page that the columns on this page have been modified.
   */
  private void updatePKPage() {
    // This assumes the page after this one is always the primary key page; any other page fails
    // the cast.
    NewTableWizard_PKPage pg = (NewTableWizard_PKPage) getNextPage();
    pg.updatePKCols();
  }

  /**
   * Required override - called by the Wizard Container to determine when to set visible each page of the wizard. setVisible is called
   * once for the page when the page is revealed to the user with a value of "True", and once when it is hidden with a new page with a
   * value of "False".
   * 
   * You can dynamically construct pages at the time the page is revealed, or to access variables of other pages to build this page
   * 
   */
  public void setVisible(boolean visible) {
    if (visible == false) {
      // on page exit, apply changes
      prepareToMoveOn();
      ((NewTableWizard) getWizard()).getFKPage().populateSourceCols();
    } // invisible case
    else {
		// On page visible
		if (treeRoot == null) {
			createTreeControl();
		}
		// This can only lower completeness, never raise it. An empty column list also sets the "no
		// columns" error as a side effect.
		this.setPageComplete(this.validateNrOfCols() && this.isPageComplete());
    }
    super.setVisible(visible);
  }

  public RDBTable getTable() {
    // Page 0 of the wizard must be the name page, which owns the table and the database.
    return ((NewTableWizard_NamePage) getWizard().getPages()[0]).getTable();
  }

  public RDBDatabase getDatabase() {
    return ((NewTableWizard_NamePage) getWizard().getPages()[0]).getDatabase();
  }

  boolean doApply(ContentItem item) {
    // On success the item is no longer treated as newly added and any error is cleared. On failure
    // the error message is left as applyChanges set it.
    if (item.applyChanges() == true) {
      item.newlyAdded = false;
      setErrorMessage(null);
      return true;
    } else {
      return false;
    }
  }

  public Vector getAllChildrenOf(ContentItem node) {
    // A node without a tree item stands for the tree itself, so its top-level items are returned.
    // The vector holds TreeItems, not ContentItems.
    TreeItem nodes[] = node.getNode() == null ? tree.getItems() : node.getNode().getItems();
    Vector children = new Vector(5, 5);
    for (int i = 0; i < nodes.length; i++) {
      children.addElement(nodes[i]);
    }
    return children;
  }

  public Vector getChildrenOf(ContentItem item) {
    TreeItem top = item.getNode();
    Vector children = new Vector(5, 5);
    TreeItem[] nodes = (top != null) ? top.getItems() : tree.getItems();
    for (int i = 0; i < nodes.length; i++) {
      children.addElement(nodes[i]);
    }
    return children;
  }

  /**
   * @return the root factory of the column tree
   */
  protected RSCContentFactory getTreeRoot() {
    return treeRoot;
  }

  public Composite getComposite() {
    return fPageContainer;
  }

  public RSCContentUI getContentUI() {
    // construct the UI here if it's null *or if dbTypeSet has changed*
    int dbType = getDatabase().getDataTypeSet().getDomain().intValue();

    if ((fContentUI == null) || (currentDBType != dbType)) {
      currentDBType = dbType;
      fContentUI = new RSCContentUI(this);
    }
    return fContentUI;
  }

  public ContentItem getParentOf(ContentItem item) {
    return (ContentItem) item.getNode().getParentItem().getData();
  }

  public boolean isComplete(String errorMessage) {
    boolean isComplete = prepareToMoveOn();
    // The message is printed only when applying the current item fails.
    if (!isComplete)
      System.out.println(errorMessage);
    return isComplete;
  }

  public void pageSelected() {
  }

  boolean prepareToMoveOn() {
    if (currentItem != null) {
      return doApply((ContentItem) currentItem.getData());
    } else
      return true;
  }

  public Vector queryFactories() {
    Vector rc = new Vector(tree.getItemCount());
    TreeItem[] nodes = tree.getItems();

    for (int i = 0; i < nodes.length; i++) {
      // This returns the data objects of the top-level items only.
      rc.addElement(nodes[i].getData());
    }

    return rc;
  }

  public void removeItem(ContentItem item) {
    ContentItem parent = item.getParent();
    item.newlyAdded = false;
    item.getNode().dispose();
    item.setNode(null);

    // After removal the parent is shown. A top-level item leaves no current item.
    if (parent != null)
      showItem(parent);
    else
      currentItem = null;
    updateButtons();
  }

  public boolean retrieveData() {
    return true;
  }

  public void setExpanded(ContentItem item, boolean expanded) {
    item.getNode().setExpanded(expanded);
  }

  public void setItemOrderingEnabled(boolean en) {
    orderingEnabled = en;
    updateButtons();
  }

  public void setSelected(ContentItem factory) {
    TreeItem[] items = tree.getSelection();

    if (items.length > 0) {
      currentItem = items[0];
    }
    showItem(factory);
    updateButtons();
  }

  public void showItem(ContentItem item) {
    ContentUI fUI = item.getUI();
    if (currentItem != null) {
      // A disposed node (for example, after a delete) must not be reused as the current item.
      if (currentItem.isDisposed())
        currentItem = null;
    }

    if (!fUI.isAdded())
      fUI.setAdded(true);
    currentItem = item.getNode();
    fUI.setItem(item);
    fUI.displayItem(item);
    // The tree root shows the page book's first child, the composite made in createPageContainer.
    // Every other item shows the most recently added child.
    if (item == treeRoot)
      fPageContainer.showPage(fPageContainer.getChildren()[0]);
    else
      fPageContainer.showPage(fPageContainer.getChildren()[fPageContainer.getChildren().length - 1]);
    tree.setSelection(new TreeItem[] { currentItem });
    updateButtons();
  }

  public void updateButtons() {
    boolean addEnabled = false, deleteEnabled = false;
    if (currentItem != null) {
      ContentItem item = (ContentItem) currentItem.getData(), parent;
      try {
        // Enables Add when the item's class inherits addToPopup exactly as ContentFactory declares
        // it (Method.equals compares declaring class, name and parameters) or when the item itself
        // allows adding. In that case the new entry becomes a child of the item, so
        // addAnotherChild is set.
        if ((item.getClass().getMethod("addToPopup", new Class[] { Menu.class }))
            .equals((ContentFactory.class).getMethod("addToPopup",
                new Class[] { Menu.class })) || item.enableAdd()) {
          addEnabled = true;
          addAnotherChild = true;
        } else if (((parent = getParentOf(item)) != null)) {
          if ((parent.getClass().getMethod("addToPopup", new Class[] { Menu.class }))
              .equals((ContentFactory.class).getMethod("addToPopup",
                  new Class[] { Menu.class })) || parent.enableAdd()) {
            addEnabled = true;
          } else if (item.addAnother() != null)
            addEnabled = true;
          addAnotherChild = false;
        }
      } catch (Exception e) {
      }
      try {
        // Delete is enabled when the item inherits ContentItem's own addToPopup unchanged, or when
        // the item itself reports that it can be deleted. Any exception leaves Delete disabled.
        if (item.getClass().getMethod("addToPopup", new Class[] { Menu.class })
            .equals((ContentItem.class).getMethod("addToPopup",
                new Class[] { Menu.class }))) {
          deleteEnabled = true;
          // may want to get parent and check that it allows ENABLEADD!!
        } else if (item.enableDelete()) {
          deleteEnabled = true;
        }
      } catch (Exception e) {
      }
    }
    addAnotherButton.setEnabled(addEnabled);
    deleteButton.setEnabled(deleteEnabled);

  }

  public void widgetDoubleSelected(SelectionEvent e) {
  }

  public void widgetDefaultSelected(SelectionEvent e) {
    // no default widget
  }

  /**
   * Handles selection in the tree and clicks on the "Add another" and delete buttons.
   */
  public void widgetSelected(SelectionEvent e) {
    if (e.item instanceof TreeItem) {
      if (prepareToMoveOn()) {
        Object data = e.item.getData();
        if (data instanceof ContentItem) {
          showItem((ContentItem) data);
          updateButtons();
        }
        if (data instanceof ContentFactory) {
          this.setPageComplete(validateNrOfCols());
        }
      }
    }

    else if (e.widget == addAnotherButton) {
      ContentItem item = (ContentItem) currentItem.getData();
      if (prepareToMoveOn()) {
        ContentItem addItem;
        PopupEvent pe = item.addAnother();
        // With addAnotherChild the new column goes under the current item, otherwise under its
        // parent. With no event from addAnother, a plain "add" event is used.
        if (addAnotherChild)
          addItem = item;
        else
          addItem = getParentOf(item);
        if (pe == null)
          pe = new PopupEvent("add");
        addItem.executePopup(pe);
        // put the focus in the name field of the new column
        fContentUI.colName.setFocus();
        fContentUI.colName.selectAll();
      }
      // The key page is refreshed even when applying the current item failed and nothing was
      // added.
      updatePKPage();

    } else if (e.widget == deleteButton) {

      ((ContentItem) currentItem.getData()).deleteItem();
      // if deletable
      if (okToDeleteColumn(((ContentItem) currentItem.getData()).getName())) {
        // remove column name from tblColList
        tblColList.removeElement(((RSCContentItem) currentItem.getData()).getColumn());
        ((ContentItem) currentItem.getData()).getUI().prepareToHide();
        currentItem.dispose();
        currentItem = null;
      }

      // The error is cleared before validation, so the "no columns" message survives only when the
      // list is now empty.
      setErrorMessage(null);
      setPageComplete(validateNrOfCols());
      updatePKPage();
      updateButtons();
    }
  }

  /**
   * 
   * This method determines whether a column can be deleted. If it is part of an FK or PK it may not be deleted.
   * 
   * @return deletable <code>true</code> if the column is not part of an FK or PK, else <code>false</code>
   * @param columnName
   *            the name of the column to be deleted
   */

  private boolean okToDeleteColumn(String columnName) {
    boolean deletable = false;
    // check name against PK page
    NewTableWizard wizard = (NewTableWizard) getWizard();

    // The primary key is checked first, so a column in both keys reports only the primary key
    // error, and only one dialog is shown.
    if (wizard.getPKPage().isInPrimaryKey(columnName)) {
      String dlgMsg = TString.change(RSCPlugin.getString("RSC_NEWTBLWIZARD_COLPAGE_DEL3_ERROR_"), "%1", columnName);
      MessageDialog.openError(null, RSCPlugin.getString("RSC_WIZARD_ERRTITLE_UI_"), dlgMsg);

    } else {
      // check name against FK page cols (all usages)
      if (wizard.getFKPage().isInForeignKey(columnName)) {
        String dlgMsg = TString.change(RSCPlugin.getString("RSC_NEWTBLWIZARD_COLPAGE_DEL2_ERROR_"), "%1", columnName);
        MessageDialog.openError(null, RSCPlugin.getString("RSC_WIZARD_ERRTITLE_UI_"), dlgMsg);
      } else
        deletable = true;
    }

    return deletable;
  }

  public NewTableWizard_ColsPage(String name, RDBSchemaFactory iFactoryArg) {
    super(name);
    setTitle(RSCPlugin.getString("RSC_NEWTBLWIZARD_COLPAGE_TITLE_UI_"));
    setDescription(RSCPlugin.getString("RSC_NEWTBLWIZARD_COLPAGE_DESC_UI_"));
    mouseHandler = new TreeMouseListener(this);

    this.iFactory = iFactoryArg;

  }

  private static class TreeMouseListener extends MouseAdapter implements Listener {
    private final NewTableWizard_ColsPage page;
    ContentItem popupItem;

    private TreeMouseListener(NewTableWizard_ColsPage springboardPage) {
      page = springboardPage;
      popupItem = null;
    }

    public void mouseDown(MouseEvent e) {
      // only show popup on right-button click
      if (e.button != 3)
        return;

      TreeItem[] selectedItems = page.tree.getSelection();

      if (selectedItems.length > 0) {
        ContentItem item = (ContentItem) selectedItems[0].getData();

        if (page.popup == null) {
          page.popup = new Menu(page.tree);
        }
        // empty out popup
        while (page.popup.getItemCount() > 0) {
          page.popup.getItem(0).dispose();
        }

        if (item != null) {
          item.addToPopup(page.popup);
        }
        popupItem = item;

        for (int i = 0; i < page.popup.getItemCount(); i++) {
          // Each menu item reports back to this listener, which acts on the item stored in
          // popupItem.
          page.popup.getItem(i).addListener(SWT.Selection, this);
        }

        page.popup.setVisible(true);
      }
    }

    public void handleEvent(Event e) {
      if (popupItem != null) {
        // Menu actions are matched by their localized label text, so these strings must equal the
        // ones used when the popup is built.
        if (e.widget instanceof MenuItem && ((MenuItem) e.widget).getText().equals(RSCCoreUIPlugin.getString("CUI_WIZUTILS_ADDITEM_STR_UI_"))) {

          PopupEvent pe = new PopupEvent("add");
          popupItem.executePopup(pe);

        } else if (e.widget instanceof MenuItem && ((MenuItem) e.widget).getText().equals(RSCCoreUIPlugin.getString("CUI_WIZUTILS_DELETEITEM_STR_UI_"))) {

          PopupEvent pe = new PopupEvent("delete");
          // As with the Remove button, a key column stays. Otherwise the column is taken out of
          // tblColList before the delete event runs, whatever the event does.
          if (page.okToDeleteColumn(popupItem.getName())) {
            page.tblColList.removeElement(((RSCContentItem) popupItem).getColumn());
            popupItem.executePopup(pe);
          }
          page.setErrorMessage(null);
          page.setPageComplete(page.validateNrOfCols());
        }
        page.updatePKPage();
      }

      // The item is cleared after every event, so a later event without a new popup does nothing.
      popupItem = null;
    }
  }

  // deletes the selected column when the Delete key is pressed
  void handleKeyPressed(KeyEvent e) {

    // Only a plain Delete keystroke counts; any modifier key held down makes this ignore the key.
    if (e.character == SWT.DEL && e.stateMask == 0) {

      // This mirrors the Delete button path, but only for column items and only while the button
      // is enabled.
      if (deleteButton.isEnabled() && currentItem != null && currentItem.getData() instanceof RSCContentItem) {

        ((ContentItem) currentItem.getData()).deleteItem();
        // if deletable
        if (okToDeleteColumn(((ContentItem) currentItem.getData()).getName())) {
          // remove column name from tblColList
          tblColList.removeElement(((RSCContentItem) currentItem.getData()).getColumn());
          ((ContentItem) currentItem.getData()).getUI().prepareToHide();
          currentItem.dispose();
          currentItem = null;
        }

        setErrorMessage(null);
        setPageComplete(validateNrOfCols());
        updatePKPage();
        updateButtons();

      }
    }
  }

}
