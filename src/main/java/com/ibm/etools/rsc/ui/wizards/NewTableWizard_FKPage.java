/*
 * Lets the user build foreign key constraints for a table being created, shown as an SWT tree
 * beside a PageBook that displays the editing UI for the selected node. The tree has a folder root
 * (an FKContentFactory) whose children are FKContentItem entries. Tree selection, the Add another
 * and Delete buttons, the Delete key and the right-click popup all route through showItem,
 * prepareToMoveOn/doApply and removeFK. These apply pending edits before the selection moves and
 * detach a deleted constraint from the table model. The shared state is currentItem, the node
 * being edited. The tree root is built lazily on the first setVisible(true) after createControl,
 * and table, column and primary key data come from the name and PK pages of the same
 * NewTableWizard.
 */
package com.ibm.etools.rsc.ui.wizards;

import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBNamedGroup;
import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLConstraint;
import com.ibm.etools.rdbschema.SQLReference;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.RSCCoreUIPlugin;
import com.ibm.etools.rsc.core.ui.util.GridUtil;
import com.ibm.etools.rsc.core.ui.util.PopupEvent;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIWidgetFactory;
import com.ibm.etools.rsc.ui.wizards.utilities.FKContentFactory;
import com.ibm.etools.rsc.ui.wizards.utilities.FKContentFactoryBase;
import com.ibm.etools.rsc.ui.wizards.utilities.FKContentItem;
import com.ibm.etools.rsc.ui.wizards.utilities.FKContentItemBase;
import com.ibm.etools.rsc.ui.wizards.utilities.FKContentUI;
import com.ibm.etools.rsc.ui.wizards.utilities.FKContentUIBase;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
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

/**
 * This class is a wizard page for specifying foreign key constraints while 
 * creating a new table.
 */
public class NewTableWizard_FKPage
	extends WizardPage
	implements SelectionListener {

	public static final String copyright = "(c) Copyright IBM Corporation 2000, " //$NON-NLS-1$
                                           + "2001, " //$NON-NLS-1$
                                           + "2002.";  //$NON-NLS-1$

	/**
	 * First child is an empty composite that showItem displays for the root; any other item is
	 * shown on the last child.
	 */
	private PageBook fPageContainer;
	protected FKContentUI fContentUI;
	/**
	 * Null until createTreeControl succeeds; accessors such as getFKList, isInForeignKey and
	 * getForeignKeyRefDocs return empty results while it is null.
	 */
	protected FKContentFactory treeRoot;
	private RDBSchemaFactory iFactory;
	private RDBTable iTable;
	Tree tree;
	Menu popup;
	Button addAnotherButton;
	Button deleteButton;
	/**
	 * Tree node whose data item is on display and whose edits are applied before the selection
	 * moves; null after a delete or when a top-level item is removed.
	 */
	TreeItem currentItem;
	boolean orderingEnabled;
	/**
	 * Set by updateButtons: true makes Add another run on the current item itself, false on its
	 * parent.
	 */
	boolean addAnotherChild = false;
	TreeMouseListener mouseHandler;
	private RSCCoreUIWidgetFactory iWidgetFactory;

/**
 * The schema factory is kept for the FKContentFactory root that createTreeControl builds later.
 */
public NewTableWizard_FKPage(String pageName, RDBSchemaFactory aFactory) {

	super(pageName);

	setTitle(RSCPlugin.getString("RSC_NEWTBLWIZARD_FKPAGE_TITLE_UI_")); //$NON-NLS-1$
	setDescription(RSCPlugin.getString("RSC_NEWTBLWIZARD_FKPAGE_DESC_UI_")); //$NON-NLS-1$

	mouseHandler = new TreeMouseListener(this);
	iFactory = aFactory;
}
/**
 * A factory becomes a top-level node because it is added with no parent.
 */
public void addFactory(FKContentFactoryBase factory) {

	addItem(factory, null);
}
public void addItem(FKContentItemBase item, FKContentItemBase parent) {

	addItem(item, parent, false, false);
}
public void addItem(FKContentItemBase item, FKContentItemBase parent, boolean expand) {
	addItem(item, parent, expand, false);
}
/**
 * Builds the node under the parent's tree node, or under the tree itself when parent is null, then
 * expands the parent and selects the new node. Setting the selection programmatically does not
 * fire widgetSelected, so currentItem is left unchanged here.
 */
public void addItem(FKContentItemBase item, FKContentItemBase parent, boolean expand, boolean isNew) {

	Widget parentItem = null;

	if (parent != null)
		parentItem = parent.getNode();
	else
		parentItem = tree;

	TreeItem myItem = buildTreeItemFor(parentItem, item);
	if (parentItem != tree)
		((TreeItem) parentItem).setExpanded(true);

	tree.setSelection(new TreeItem[] { myItem });
	updateButtons();
}
/**
 * Disposes any earlier tree so repeated calls never stack two trees in the same composite.
 */
private void buildTree(Composite parent) {

	if (tree != null)
		tree.dispose();

	tree = iWidgetFactory.createTree(parent, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
	tree.addSelectionListener(this);
	tree.addKeyListener(new KeyAdapter(){
		public void keyPressed(KeyEvent event) {
			handleKeyPressed(event);
		}
	});
	tree.addMouseListener(new TreeMouseListener(this));
}
/**
 * Links both ways: the TreeItem's data is the content item and the item's node is the TreeItem.
 * currentItem.getData() and item.getNode() elsewhere depend on both links.
 */
private TreeItem buildTreeItemFor(Widget parent, FKContentItemBase item) {

	TreeItem myItem = null;
	if (parent instanceof Tree)
		myItem = new TreeItem((Tree) parent, -1);
	else
		myItem = new TreeItem((TreeItem) parent, -1);
	myItem.setData(item);
	myItem.setText(item.getName());
	Image iItemImage = item.getIcon();
	if (iItemImage != null)
		myItem.setImage(iItemImage);
	item.setNode(myItem);
	return myItem;
}
/**
 * An outer two-column composite holds an inner two-column block with the two buttons side by side;
 * both buttons report to this page's widgetSelected.
 */
private Composite createButtonBar(Composite parent) {

	// Create the button panel.
	Composite buttonArea = iWidgetFactory.createComposite(parent, SWT.NONE);
	GridLayout layout = new GridLayout();
	layout.numColumns = 2;
	layout.marginHeight = 0;
	layout.marginWidth = 0;
	buttonArea.setLayout(layout);
	Composite buttonblock = iWidgetFactory.createComposite(buttonArea, SWT.NONE);
	GridLayout blocklayout = new GridLayout();
	blocklayout.numColumns = 2;
	blocklayout.marginHeight = 0;
	blocklayout.marginWidth = 0;
	buttonblock.setLayout(blocklayout);

	// Button: Add another
	addAnotherButton = iWidgetFactory.createButton(buttonblock, SWT.PUSH);
	addAnotherButton.setText(RSCCoreUIPlugin.getString(
                                 "CUI_WIZUTILS_ADDANOTHERITEM_STR_UI_")); //$NON-NLS-1$
	GridData data = new GridData();
	data.horizontalAlignment = GridData.BEGINNING;
	data.grabExcessVerticalSpace = false;
	data.grabExcessHorizontalSpace = false;
	addAnotherButton.setLayoutData(data);

	// Button: Delete.
	deleteButton = iWidgetFactory.createButton(buttonblock, SWT.PUSH);
	deleteButton.setText(RSCCoreUIPlugin.getString(
                             "CUI_WIZUTILS_DELETEITEM_STR_UI_")); //$NON-NLS-1$
	data = new GridData();
	data.horizontalAlignment = GridData.BEGINNING;
	data.verticalAlignment = GridData.BEGINNING;
	data.grabExcessVerticalSpace = false;
	data.grabExcessHorizontalSpace = false;
	deleteButton.setLayoutData(data);

	//Listeners
	addAnotherButton.addSelectionListener(this);
	deleteButton.addSelectionListener(this);

	buttonblock.layout(true);
	buttonArea.layout(true);
	return buttonArea;
}
/**
 * Create the top level control for this dialog
 *
 * @param parent org.eclipse.swt.widgets.Composite
 */
public void createControl(Composite parent) {

	// The wizard must be a NewTableWizard, and its widget factory is needed before any widget
	// below is created.
	iWidgetFactory = ((NewTableWizard) getWizard()).getWidgetFactory();

	Composite nameArea = iWidgetFactory.createComposite(parent, SWT.NONE);
	GridLayout layout = new GridLayout();
	layout.numColumns = 2;
	layout.verticalSpacing = 2;
	nameArea.setLayout(layout);
	WorkbenchHelp.setHelp(nameArea, "com.ibm.etools.rsc.tabl0040"); //$NON-NLS-1$

	// Add a text item to shift focus from the list so that
	//upon display no initial selection is displayed in the list.
	Text shiftFocus = new Text(nameArea, SWT.BORDER);
	GridData data = new GridData();
	// The hidden text still takes a grid row spanning both columns.
	data.horizontalSpan = 2;
	data.widthHint = 400;
	shiftFocus.setLayoutData(data);
	shiftFocus.setVisible(false);

	// The tree sits in the left column with a width hint of 120; the page book fills the right
	// column.
	buildTree(nameArea);

	data = GridUtil.createVerticalFill();
	data.widthHint = 120;
	tree.setLayoutData(data);

	fPageContainer = createPageContainer(nameArea);
	fPageContainer.setLayoutData(GridUtil.createFill());


	Control buttonBar = createButtonBar(nameArea);
	data = GridUtil.createHorizontalFill();
	data.horizontalSpan = 2;
	buttonBar.setLayoutData(data);

	// With no current item yet, this disables both buttons.
	updateButtons();

	nameArea.layout(true);

	setControl(nameArea);

}
/**
 * Does nothing if the name page has no database, leaving treeRoot null so the next
 * setVisible(true) tries again.
 */
private void createTreeControl() {

	// Create the tree construct.
	// Get the current database defn this wizard is working with.
	if (getDatabase() == null)
		return;

	treeRoot = new FKContentFactory(
		getContentUI(),
		iFactory,
		RSCPlugin.getRSCPlugin()
			.getImage("folder")); //$NON-NLS-1$
	// addFactory creates the root's tree node, and setSelected then shows the root's UI in the
	// page book.
	addFactory(treeRoot);
	setSelected(treeRoot);
}
private PageBook createPageContainer(Composite parent) {

	PageBook page = new PageBook(parent, SWT.NONE);
	page.setLayoutData(GridUtil.createFill());
	page.setFont(parent.getFont());

	// This empty composite is child 0 of the page book, which showItem uses for the root.
	Composite child = new Composite(page, SWT.NONE);
	child.setLayoutData(GridUtil.createFill());

	return page;
}
public FKContentItemBase currentItem() {

	if (currentItem != null)
		return (FKContentItemBase) currentItem.getData();
	else
		return null;
}
/**
 * Sets the visibility of this page.
 */
public void setVisible(boolean visible) {

	// On show, the tree is built on first use, the current item is redisplayed and completeness
	// comes from validateFK. On hide, the current item's edits are applied so they reach the model
	// before the wizard leaves the page.
	if (visible) {
		if (treeRoot == null)
			createTreeControl();
		if (currentItem != null) {
			FKContentItemBase item = (FKContentItemBase) currentItem.getData();
			showItem(item);
		}
		FKContentUI ui = getContentUI();
		boolean valid = ui.validateFK();
		setPageComplete(valid);
	} else {
		if (currentItem != null) {
			FKContentItemBase item = (FKContentItemBase) currentItem.getData();
			doApply(item);
		}
	}
	super.setVisible(visible);
}
/**
 * applyChanges reports validity. Only a valid apply clears newlyAdded and the error message; an
 * invalid one keeps the existing message and marks the page incomplete.
 */
boolean doApply(FKContentItemBase item) {

	boolean valid = item.applyChanges();
	if (valid) {
		item.newlyAdded = false;
		setErrorMessage(null);
	}
	setPageComplete(valid);
	return valid;
}
/**
 * Returns the direct child TreeItems, not content items; an item with no node yields the tree's
 * top-level items.
 */
public Vector getAllChildrenOf(FKContentItemBase item) {

	TreeItem nodes[] = null;

	if (item.getNode() == null)
		nodes = tree.getItems();
	else
		nodes = item.getNode().getItems();
	Vector children = new Vector(5, 5);
	for (int i = 0; i < nodes.length; i += 1)
		children.addElement(nodes[i]);
	return children;
}
/**
 * Gives the same result as getAllChildrenOf: the node's child TreeItems, or the top-level items
 * when the node is null.
 */
public Vector getChildrenOf(FKContentItemBase item) {

	TreeItem node = item.getNode();
	Vector children = new Vector(5, 5);
	TreeItem nodes[] = null;
	if (node != null)
		nodes = node.getItems();
	else
		nodes = tree.getItems();
	for (int i = 0; i < nodes.length; i += 1)
		children.addElement(nodes[i]);
	return children;
}
/**
 * Collects, for each foreign key under the root, the resource of the table it references, skipping
 * keys that refer back to this table. No duplicate check is made, so two keys to the same table
 * add its resource twice.
 */
public EList getForeignKeyRefDocs() {

	EList refDocs = new BasicEList();
	if (treeRoot == null)
		return refDocs;
		
	Vector children = getChildrenOf(treeRoot);
	for (int i = 0; i < children.size(); i += 1) {
		TreeItem item = (TreeItem) children.elementAt(i);
		FKContentItem fkItem = (FKContentItem) item.getData();
		// Every child of the root is taken to be an FKContentItem whose reference has a target
		// table.
		EObject refTable = fkItem.getFKConstraint().getReferenceByKey().getTarget().getTable();
		if (!refTable.equals(getTable()))
			refDocs.add(refTable.eResource());
	}
	return refDocs;
}
/**
 * Gets the page container that shows the content UI.
 */
public Composite getComposite() {

	return fPageContainer;
}
/**
 * Gets the content UI of this page, creating it on first use.
 */
public FKContentUI getContentUI() {

	if (fContentUI == null)
		fContentUI = new FKContentUI(this);
	return fContentUI;
}
public RDBDatabase getDatabase() {

	// The first wizard page must be the NewTableWizard_NamePage.
	WizardPage page = (WizardPage) getWizard().getPages()[0];
	return ((NewTableWizard_NamePage) page).getDatabase();
}
public FKContentItemBase getParentOf(FKContentItemBase item) {

	TreeItem p = item.getNode().getParentItem();
	return (FKContentItemBase) p.getData();
}
/**
 *
 * @return com.ibm.etools.rdbschema.RDBTable
 */
public RDBTable getTable() {

	// The page before this one must be the NewTableWizard_PKPage.
	NewTableWizard_PKPage pkPage = (NewTableWizard_PKPage) this.getPreviousPage();
	return pkPage.getTable();
}
public Vector getTableCols() {

	NewTableWizard_PKPage pkPage = (NewTableWizard_PKPage) this.getPreviousPage();
	return pkPage.getTableCols();
}
/**
 * Returns the names of the foreign keys for the table.
 */
public String[] getFKList() {

	if (treeRoot == null)
		return new String[0];
	// Names follow the order of the root's queryChildren; the array is empty when the tree has not
	// been built.
	Vector children = treeRoot.queryChildren();
	String fkNames[] = new String[children.size()];
	for (int i = 0; i < fkNames.length; i += 1){
		FKContentItem item = (FKContentItem) children.elementAt(i);
		fkNames[i] = item.getName();
	}
	return fkNames;
}
/**
 * Returns true if the column name is in a foreign key.
 */
boolean isInForeignKey(String colName) {

	if (treeRoot == null)
		return false;
	NewTableWizard wizard = (NewTableWizard) getWizard();
	RDBDatabase db = wizard.getDatabase();
	SQLVendor vendor = db.getDomain();

	Vector fkItems = treeRoot.queryChildren();
	Enumeration fkEnum = fkItems.elements();
	while (fkEnum.hasMoreElements()) {
		FKContentItem fkItem = (FKContentItem) fkEnum.nextElement();
		SQLConstraint constraint = fkItem.getFKConstraint();
		RDBNamedGroup ref = constraint.getReferenceByKey();
		Iterator cols = ref.getMembers().iterator();
		while (cols.hasNext()) {
			RDBColumn fkColumn = (RDBColumn) cols.next();
			// Matching uses the database domain's isEqualIdentifiers rather than String.equals, so
			// it follows the vendor's identifier rules; the loop returns at the first match across
			// all keys.
			if (vendor.isEqualIdentifiers(colName,
				fkColumn.getName()))
				return true;
		}
	}
	return false;
}
/**
 * Resets the source columns in the content UI.
 */
void populateSourceCols() {

	getContentUI().resetSourceColumns();
}
public String getPKName() {

	NewTableWizard wizard = (NewTableWizard) this.getWizard();
	NewTableWizard_PKPage pkPage = wizard.getPKPage();
	return pkPage.getPK_Name();
}
public boolean isComplete(String where) {

	// Applies the current edits; on failure the caller's label is printed to standard output.
	boolean result = prepareToMoveOn();
	if (result == false) {
		System.out.println(where);
	}
	return result;
}
boolean prepareToMoveOn() {

	// With nothing selected there is nothing to apply, so moving on is allowed.
	boolean result = true;
	if (currentItem != null) {
		FKContentItemBase item = (FKContentItemBase) currentItem.getData();
		result = doApply(item);
	}
	return result;
}
public Vector queryFactories() {

	// Returns the data of the top-level nodes, which addFactory placed there.
	Vector factories = new Vector(tree.getItemCount());
	TreeItem roots[] = tree.getItems();
	for (int i = 0; i < roots.length; i += 1)
		factories.addElement(roots[i].getData());
	return factories;
}
public void removeItem(FKContentItemBase item) {

	// The constraint is removed from the model before the node is disposed. The parent is read
	// before the node is cleared, and the parent is shown next, or currentItem is cleared for a
	// top-level item.
	removeFK(item);

	FKContentItemBase parent = item.getParent();
	item.newlyAdded = false;
	item.getNode().dispose();
	item.setNode(null);

	if (parent != null)
		showItem(parent);
	else
		currentItem = null;
	updateButtons();
}
private void removeFK(FKContentItemBase item) {

	// The item must be an FKContentItem. The reference is dropped from the target's reference
	// list, its member columns are cleared, and it is removed from the table's named groups, along
	// with its constraint from the table's constraints. The page is then marked complete, since
	// the removed key needs no further validation.
	SQLConstraint sct = ((FKContentItem) item).getFKConstraint();
	RDBReferenceByKey ref = sct.getReferenceByKey();
	if (ref.hasTarget()) {
		List refList = ref.getTarget().getReferenceByKey();
		refList.remove(ref);
	}
	RDBNamedGroup namedGroup = ref;
	List cols = namedGroup.getMembers();
	cols.clear();
	RDBTable table = this.getTable();
	List grps = table.getNamedGroup();
	grps.remove(ref);
	List constraints = table.getConstraints();
	constraints.remove(sct);
	this.setErrorMessage(null);
	this.setPageComplete(true);
}
public boolean retrieveData() {

	return true;
}
public void setExpanded(FKContentItemBase item, boolean expandOrNot) {

	item.getNode().setExpanded(expandOrNot);
}
public void setItemOrderingEnabled(boolean enabled) {

	orderingEnabled = enabled;
	updateButtons();
}
/**
 * Makes the first selected tree item current and shows the given item.
 */
public void setSelected(FKContentItemBase item) {

	// The first selected node becomes current, but showItem then resets currentItem to the given
	// item's node.
	TreeItem[] items = tree.getSelection();
	if (items.length > 0)
		currentItem = items[0];
	showItem(item);
	updateButtons();
}
public void showItem(FKContentItemBase item) {

	// A disposed current node is dropped first, and the item's UI is marked added and given the
	// item. The root shows page-book child 0 and any other item shows the last child; the tree
	// selection is then synced to the item's node.
	FKContentUIBase newUI = item.getUI();
	if (currentItem != null) {
		if (currentItem.isDisposed())
			currentItem = null;
	}
	if (!newUI.isAdded())
		newUI.setAdded(true);
	currentItem = item.getNode();
	newUI.setItem(item);
	newUI.displayItem(item);
	if (item == treeRoot)
		fPageContainer.showPage(fPageContainer.getChildren()[0]);
	else
		fPageContainer.showPage(
			fPageContainer.getChildren()[fPageContainer.getChildren().length
				- 1]);
	tree.setSelection(new TreeItem[] { currentItem });
	updateButtons();
}
/**
 * Enables the buttons from the current item's capabilities; with no current item, both stay
 * disabled.
 */
public void updateButtons() {

	boolean addEnabled = false;
	boolean deleteEnabled = false;
	if (currentItem != null) {
		FKContentItemBase item = (FKContentItemBase) currentItem.getData();

		// Find the context add button capability first.
		try {
			Class[] types = { Menu.class };
			Class itemClass = item.getClass();
			// Method.equals compares declaring class, name and parameters, so addAnother equals
			// base only when the item's runtime class inherits FKContentFactoryBase's addToPopup
			// without overriding it.
			Method addAnother = itemClass.getMethod("addToPopup", types); //$NON-NLS-1$
			Class factoryClass = FKContentFactoryBase.class;
			Method base = factoryClass.getMethod("addToPopup", types); //$NON-NLS-1$
			// If the item uses the factory's addToPopup(), or if the item 
			// supports add, enable the button.  Otherwise, check on its parent.
			if (!addAnother.equals(base) && !item.enableAdd()) {
				FKContentItemBase parent = getParentOf(item);
				if (parent != null) {
					Class parentClass = parent.getClass();
					Method m = parentClass.getMethod("addToPopup", types); //$NON-NLS-1$
					factoryClass = FKContentFactoryBase.class;
					base = factoryClass.getMethod("addToPopup", types); //$NON-NLS-1$
					if (!m.equals(base) && !parent.enableAdd()) {
						if (item.addAnother() != null)
							addEnabled = true;
					} else
						addEnabled = true;
					addAnotherChild = false;
				}
			} else {
				addEnabled = true;
				addAnotherChild = true;
			}
		} catch (Exception e) {
		}

		// Can we perform the delete?
		try {
			Class[] types = { Menu.class };
			Class itemClass = item.getClass();
			Method currentDelete =
				itemClass.getMethod("addToPopup", types); //$NON-NLS-1$
			Class hookClass = FKContentItemBase.class;
			Method hookDelete = hookClass.getMethod("addToPopup", types); //$NON-NLS-1$
			// If it uses the base item's addToPopup(), or if item 
			// supports delete, enable the button
			if (currentDelete.equals(hookDelete)) {
				deleteEnabled = true;
			} else if (item.enableDelete()) {
				deleteEnabled = true;
			}
		} catch (Exception e) {
		}
	}
	addAnotherButton.setEnabled(addEnabled);
	deleteButton.setEnabled(deleteEnabled);
}
/**
 * Sent when default selection occurs in the control.
 * 
 * @param e an event containing information about the default selection
 */
public void widgetDefaultSelected(SelectionEvent e) {
}
/**
 * Sent when selection occurs in the control.
 * 
 * @param e an event containing information about the selection
 */
public void widgetSelected(SelectionEvent e) {

	if (e.item instanceof TreeItem) {
		// The selection moves to a node only if the current edits apply, except that the root can
		// always be selected. When the move is blocked, showItem is skipped and currentItem keeps
		// the old node.
		if (prepareToMoveOn()
			|| ((TreeItem) e.item).getData() instanceof FKContentFactory) {
			TreeItem item = (TreeItem) e.item;
			Object o = item.getData();
			if (o instanceof FKContentItemBase) {
				FKContentItemBase fitem = (FKContentItemBase) o;
				showItem(fitem);
				updateButtons();
			}
		}
	} else {
		if (e.widget == addAnotherButton) {
			if (currentItem != null) {
				FKContentItemBase item = (FKContentItemBase) currentItem.getData();
				// Current edits must apply before a new key is added. The event goes to the item
				// itself or to its parent according to addAnotherChild, and a plain "add" event is
				// used when the item supplies none.
				boolean moveOn = prepareToMoveOn();
				if (moveOn) {
					PopupEvent pEvent = item.addAnother();
					FKContentItemBase target = null;
					if (addAnotherChild)
						target = item;
					else
						target = getParentOf(item);

					if (pEvent == null) {
						pEvent = new PopupEvent("add"); //$NON-NLS-1$
					}
					target.executePopup(pEvent);
					//Select the FK name field
					fContentUI.fkName_val.setFocus();
					fContentUI.fkName_val.selectAll();
				}
			}
		} else if (e.widget == deleteButton) {
			if (currentItem != null) {
				// The user may not have affirmed the delete
				if(((FKContentItemBase)currentItem.getData()).deleteItem()){
					((FKContentItemBase) currentItem.getData()).getUI().prepareToHide();
					removeFK((FKContentItemBase) currentItem.getData());
					currentItem.dispose();
					currentItem = null;
				}
			}
		}
	}
}
/**
 * Returns this wizard table name.  If 'includeSchema' is true
 * then the schema name prepends the table name, otherwise schema
 * name is not returned.
 *
 * @return        Table name.
 * @param includeSchema      If true prepends schema qualifier.
 */
public String getTableName(boolean includeSchema) {
	NewTableWizard wizard = (NewTableWizard) this.getWizard();
	NewTableWizard_NamePage namePage = wizard.getNamePage();
	RDBSchema schema = namePage.getSchema();
	// Example: schema "S" with table name " T " gives "S.T" when includeSchema is true and "T"
	// when it is false; with no schema the trimmed name alone is returned.
	String table = namePage.getTableName().trim();
	
	if (includeSchema) {
		return ((schema != null) ? (schema.getName() + "." + table) : table); //$NON-NLS-1$
	}

	return table;
}

public int getPKColumnNo() {
	NewTableWizard wizard = (NewTableWizard) this.getWizard();
	NewTableWizard_PKPage pkPage = wizard.getPKPage();
	// Counts the columns listed in the PK page's target list.
	return pkPage.getTargetList().getList().getItemCount();
}

public SQLReference getPrimaryKeyObject() {
	NewTableWizard wizard = (NewTableWizard) this.getWizard();
	NewTableWizard_PKPage pkPage = wizard.getPKPage();
	return pkPage.getPrimaryKeyObject();
}

public RSCCoreUIWidgetFactory getWidgetFactory() {
	return iWidgetFactory;
}

void handleKeyPressed(KeyEvent event){
	// Only Delete with no modifier keys acts, and only when the Delete button is enabled; the
	// steps then match the Delete button branch of widgetSelected.
	if (event.character == SWT.DEL && event.stateMask == SWT.NONE){
		if (deleteButton.isEnabled() && currentItem != null){
			if(((FKContentItemBase)currentItem.getData()).deleteItem()){
				((FKContentItemBase) currentItem.getData()).getUI().prepareToHide();
				removeFK((FKContentItemBase) currentItem.getData());
				currentItem.dispose();
				currentItem = null;
			}
		}
	}
}
/**
 * Right-click builds the popup from the selected item's addToPopup, and menu selections come back
 * to handleEvent, which turns them into "add" or "delete" popup events on the same item.
 */
private static class TreeMouseListener extends MouseAdapter implements Listener {
	NewTableWizard_FKPage page;
	FKContentItemBase popupItem;

	private TreeMouseListener(NewTableWizard_FKPage page) {
		this.page = page;
		popupItem = null;
	}
	public void mouseDown(MouseEvent event) {
		// Button 3 is the right mouse button; every other button is ignored.
		if (event.button != 3)
			return;
		TreeItem[] items = page.tree.getSelection();
		if (items.length > 0) {
			FKContentItemBase item = (FKContentItemBase) items[0].getData();
			if (page.popup == null) {
				page.popup = new Menu(page.tree);
			}
			// The menu is reused between clicks, so the previous entries are disposed before the
			// item adds its own.
			while (page.popup.getItemCount() > 0)
				page.popup.getItem(0).dispose();
			if (item != null)
				item.addToPopup(page.popup);
			popupItem = item;
			for (int i = 0; i < page.popup.getItemCount(); i += 1) {
				// Every entry gets this listener, including those the item just added, so any
				// selection reaches handleEvent.
				page.popup.getItem(i).addListener(SWT.Selection, this);
			}
			page.popup.setVisible(true);
		}
	}
	// This method is here only to forward popup menu events to the appropriate 
	// object.
	public void handleEvent(Event event) {
		if (popupItem != null) {

			// Entries are matched by their localized label text, so labels that addToPopup creates
			// must use these same strings to be forwarded.
			if (event.widget instanceof MenuItem
				&& ((MenuItem) event.widget).getText().equals(RSCCoreUIPlugin.getString("CUI_WIZUTILS_ADDITEM_STR_UI_"))) { //$NON-NLS-1$
				PopupEvent pEvent = new PopupEvent("add"); //$NON-NLS-1$
				popupItem.executePopup(pEvent);
			} else if (event.widget instanceof MenuItem
				&& ((MenuItem) event.widget).getText().equals(RSCCoreUIPlugin.getString("CUI_WIZUTILS_DELETEITEM_STR_UI_"))) { //$NON-NLS-1$
				PopupEvent pEvent = new PopupEvent("delete"); //$NON-NLS-1$
				popupItem.executePopup(pEvent);
			}
		}
		// popupItem is cleared after each event, so a later menu event without a new right-click
		// does nothing.
		popupItem = null;
	}
}
}
