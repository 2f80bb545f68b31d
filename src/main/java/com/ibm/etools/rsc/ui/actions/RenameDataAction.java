package com.ibm.etools.rsc.ui.actions;

import com.ibm.etools.emf.workbench.ReferencedXMIResourceImpl;
import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.query.QueryNameValidator;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.sqlmodel.SQLModelHelper;
import com.ibm.etools.sqlmodel.SQLModelPlugin;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;
import com.ibm.etools.sqlquery.SQLDeleteStatement;
import com.ibm.etools.sqlquery.SQLInsertStatement;
import com.ibm.etools.sqlquery.SQLQuery;
import com.ibm.etools.sqlquery.SQLStatement;
import com.ibm.etools.sqlquery.SQLUpdateStatement;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.TextActionHandler;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * Standard action for renaming the selected resource.
 */
public class RenameDataAction extends SelectionListenerAction {
	private TreeViewer treeViewer;

	/* Editor that facilitates inlined renaming */
	private TreeEditor treeEditor;

	private Tree navigatorTree;

	private Text textEditor;

	private Composite textEditorParent;

	private TextActionHandler textActionHandler;

	private IResource inlinedResource;

	/**
	 * The id of this action.
	 */
	public static final String ID = "org.eclipse.ui.RenameResourceAction";//$NON-NLS-1$

	private IPath newPath;

	private String newName;

	private String originalName;

	// for dialogs
	private static final String CHECK_RENAME_TITLE = WorkbenchMessages
			.getString("RenameResourceAction.checkTitle"); //$NON-NLS-1$

	private static final String CHECK_RENAME_MESSAGE = WorkbenchMessages
			.getString("RenameResourceAction.readOnlyCheck"); //$NON-NLS-1$

	private static String RESOURCE_EXISTS_TITLE = WorkbenchMessages
			.getString("RenameResourceAction.resourceExists"); //$NON-NLS-1$

	private static String RESOURCE_EXISTS_MESSAGE = WorkbenchMessages
			.getString("RenameResourceAction.overwriteQuestion"); //$NON-NLS-1$

	private static String RENAMING_MESSAGE = WorkbenchMessages
			.getString("RenameResourceAction.progressMessage"); //$NON-NLS-1$

	private Shell shell;

	/**
	 * Creates a new instance of the class for a tree viewer.
	 * 
	 * @param treeViewer
	 *            the tree viewer whose items are renamed inline
	 */
	public RenameDataAction(TreeViewer treeViewer) {
		super(WorkbenchMessages.getString("RenameResourceAction.text")); //$NON-NLS-1$
		setToolTipText(WorkbenchMessages.getString("RenameResourceAction.toolTip")); //$NON-NLS-1$ 
		setImageDescriptor(RSCPlugin.getRSCPlugin()
				.getImageDescriptor("rename"));
		setId(ID);
		WorkbenchHelp.setHelp(this, "org.eclipse.ui.rename_resource_action_context"); //$NON-NLS-1$

		this.navigatorTree = treeViewer.getTree();
		this.treeViewer = treeViewer;

		// One TreeEditor is created per action and reused for every inline edit.
		treeEditor = new TreeEditor(navigatorTree);

		this.shell = treeViewer.getTree().getShell();
	}

	/**
	 * Asks the user whether the given existing destination resource may be
	 * overwritten.
	 * 
	 * @param destination
	 *            the destination resource
	 * @return <code>true</code> if it is ok to change the name, and
	 *         <code>false</code> otherwise
	 */
	private boolean checkOverwrite(Shell shell, IResource destination) {
		final boolean[] result = new boolean[1];
		final IResource finalDestination = destination;
		final Shell finalShell = shell;

		Runnable query = new Runnable() {
			public void run() {
				String pattern = finalDestination.getFullPath()
						.makeRelative().toString(); //$NON-NLS-1$
				String message = MessageFormat.format(
						RESOURCE_EXISTS_MESSAGE, pattern);

				result[0] = MessageDialog.openQuestion(finalShell,
						RESOURCE_EXISTS_TITLE, message);
			}
		};
		// syncExec runs the question on the display thread and waits for it. The one-slot array
		// carries the answer out of the anonymous class.
		shell.getDisplay().syncExec(query);
		return result[0];
	}

	/**
	 * Returns whether the given resource may be renamed.
	 * 
	 * @param resource
	 *            the resource
	 * @return <code>true</code> if it is ok to rename it, and
	 *         <code>false</code> otherwise
	 */
	private boolean checkReadOnlyAndNull(IResource resource) {
		if (resource == null) {
			// a closed project or null
			return false;
		}

		// For a read-only resource, the user's answer to the question decides the result.
		if (resource.isReadOnly()) {
			String message = MessageFormat.format(
					CHECK_RENAME_MESSAGE, resource.getName());
			return MessageDialog.openQuestion(shell, CHECK_RENAME_TITLE,
					message);
		}

		return true;
	}

	private void disposeTextWidget() {

		// The text is detached from the action handler before disposal. When no editor is open,
		// the rest does nothing.
		if (textActionHandler != null)
			textActionHandler.removeText(textEditor);

		if (textEditorParent != null) {
			textEditorParent.dispose();
			textEditorParent = null;
			textEditor = null;
			// Detaches the disposed composite so the tree editor no longer tracks it.
			treeEditor.setEditor(null, null);
		}
	}

	/**
	 * Returns the message to display in the progress dialog while the action is
	 * running.
	 * 
	 * @return a message
	 */
	String getOperationMessage() {
		return WorkbenchMessages.getString("RenameResourceAction.progress"); //$NON-NLS-1$
	}

	/**
	 * Returns the message to display in the problems dialog when problems occur
	 * renaming the resource that only apply to the selected resource.
	 * 
	 * @return a message
	 */
	String getProblemsMessage() {
		return WorkbenchMessages
				.getString("RenameResourceAction.problemMessage"); //$NON-NLS-1$
	}

	/**
	 * Returns the dialog title to be used if a problem occurs refactoring.
	 */
	String getProblemsTitle() {
		return WorkbenchMessages.getString("RenameResourceAction.problemTitle"); //$NON-NLS-1$
	}

	/**
	 * Gets the navigatorTree property (java.swt.widgets.Tree) value.
	 * 
	 * @return The navigatorTree property value.
	 */
	private Tree getTree() {
		return navigatorTree;
	}

	/**
	 * Returns whether the selection contains exactly one non-resource element.
	 * 
	 * @param selection
	 *            the structured selection to use to update the action's
	 *            enablement
	 * @return <code>true</code> if the action should be enabled for the given
	 *         selection, and <code>false</code> if it should be disabled
	 */
	private boolean getUpdateValue(IStructuredSelection selection) {
		// Same count checks as updateSelection, without the element-type filter.
		if ((selection.size() > 1)) {
			return false;
		}

		if (!super.updateSelection(selection)) {
			return false;
		}

		if (getSelectedNonResources().size() != 1) {
			return false;
		}
		return true;
	}

	/**
	 * Performs the actual work of quertying the user for the new resource name.
	 * This method is used when renaming under normally circumstances.
	 */
	protected String queryNewResourceName(final IResource resource) {
		final IWorkspace workspace = WorkbenchPlugin.getPluginWorkspace();
		final IPath prefix = resource.getFullPath()
				.removeLastSegments(1);
		IInputValidator validator = new IInputValidator() {
			public String isValid(String newText) {
				// ignore case differences (to allow renaming "foo" to "Foo")
				if (resource.getName().equals(newText)) {
					return WorkbenchMessages
							.getString("RenameResourceAction.nameMustBeDifferent"); //$NON-NLS-1$
				}
				IStatus status = workspace
						.validateName(newText, resource.getType());
				if (!status.isOK()) {
					return status.getMessage();
				}
				// Existence is checked beside the resource, in its parent folder.
				if (workspace.getRoot().exists(prefix
						.append(newText))) {
					return WorkbenchMessages
							.getString("RenameResourceAction.nameExists"); //$NON-NLS-1$
				}
				return null;
			}
		};

		InputDialog dialog = new InputDialog(
				shell,
				WorkbenchMessages.getString("RenameResourceAction.inputDialogTitle"), //$NON-NLS-1$
				WorkbenchMessages.getString("RenameResourceAction.inputDialogMessage"), //$NON-NLS-1$
				resource.getName(), validator);
		dialog.setBlockOnOpen(true);
		dialog.open();
		// Null when the dialog is cancelled.
		return dialog.getValue();
	}

	/**
	 * Performs the work of querying the user for the new resource name. This
	 * method is used when renaming using inline editing.
	 */
	private void queryNewResourceNameInline(final Object elem) {

		textEditorParent = createParent();

		// The editor stays hidden until its text and bounds are set at the end of this method.
		textEditorParent.setVisible(false);

		textEditorParent.addListener(SWT.Paint, new Listener() {
			public void handleEvent(Event event) {
				// Draws a border 4 pixels wider than the text, never past the parent's right edge.
				Point textSize = textEditor.getSize();
				Point parentSize = textEditorParent.getSize();
				event.gc.drawRectangle(0, 0, Math.min(
						textSize.x + 4, parentSize.x - 1), parentSize.y - 1);
			}
		});

		textEditor = new Text(textEditorParent, SWT.NONE);

		textEditorParent.setBackground(textEditor.getBackground());

		textEditor.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event event) {
				Point textSize = textEditor.computeSize(SWT.DEFAULT,
						SWT.DEFAULT);
				// The line height is added as spare width. A 60x15 text gets 75 pixels, capped at
				// the parent width minus 4.
				textSize.x += textSize.y; // Add extra space for new characters
				Point parentSize = textEditorParent.getSize();
				// The inset of 2,1 leaves room for the border drawn by the paint listener.
				textEditor.setBounds(2, 1, Math.min(
						textSize.x, parentSize.x - 4), parentSize.y - 2);
				textEditorParent.redraw();
			}
		});

		textEditor.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event event) {
				switch (event.detail) {
				case SWT.TRAVERSE_ESCAPE:
					disposeTextWidget();
					// With doit true and detail NONE, the key is consumed and no focus traversal
					// happens.
					event.doit = true;
					event.detail = SWT.TRAVERSE_NONE;
					break;
				case SWT.TRAVERSE_RETURN:
					saveChangesAndDispose(elem);
					event.doit = true;
					event.detail = SWT.TRAVERSE_NONE;
					break;
				}
			}
		});
		
		textEditor.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				// Losing focus commits the edit, just as Return does.
				saveChangesAndDispose(elem);
			}
		});

		if (textActionHandler != null)
			textActionHandler.addText(textEditor);

		// Other element types start with empty text, so originalName is empty too.
		if (elem instanceof RDBDatabase)
			textEditor.setText(((RDBDatabase) elem).getName());
		else if (elem instanceof RDBSchema)
			textEditor.setText(((RDBSchema) elem).getName());
		else if (elem instanceof RDBAbstractTable)
			textEditor.setText(((RDBAbstractTable) elem).getName());
		else if (elem instanceof SQLStatement)
			textEditor.setText(((SQLStatement) elem).getName());
		else if (elem instanceof RLRoutine)
			textEditor.setText(((RLRoutine) elem).getName());

		// Recorded so saveChangesAndDispose can skip unchanged names.
		originalName = textEditor.getText();
		textEditorParent.setVisible(true);
		Point textSize = textEditor.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		textSize.x += textSize.y; // Add extra space for new characters
		Point parentSize = textEditorParent.getSize();
		textEditor.setBounds(2, 1, Math.min(textSize.x,
				parentSize.x - 4), parentSize.y - 2);
		textEditorParent.redraw();
		textEditor.selectAll();
		textEditor.setFocus();
	}

	/**
	 * Creates a composite control and sets this object's text control to the
	 * newly created control. It assumes that names are single line objects.
	 */
	Composite createParent() {
		Tree tree = getTree();
		Composite result = new Composite(tree, SWT.NONE);
		TreeItem[] selection = tree.getSelection();
		treeEditor.horizontalAlignment = SWT.LEFT;
		treeEditor.grabHorizontal = true;
		// The editor is attached to the first selected tree item, so the tree selection must not
		// be empty. grabHorizontal makes it fill the item's width.
		treeEditor.setEditor(result, selection[0]);
		return result;
	}

	/**
	 * Starts inline editing of the selected element's name.
	 */
	public void run() {
		runWithInlineEditor();
	}

	/**
	 * Performs the rename using an inlined editor.
	 */
	private void runWithInlineEditor() {
		// Inline editing always starts on the first selected element.
		Object queried = null;
		Object firstElement = getStructuredSelection().getFirstElement();

		if (firstElement instanceof EObject) {
			Resource res = ((EObject) firstElement).eResource();
			if (res instanceof ReferencedXMIResourceImpl) {
				queried = ((ReferencedXMIResourceImpl) res).getFile();
			}
		} else if (firstElement instanceof RSCResource) {
			queried = ((RSCResource) firstElement).getResource();
		}

		queryNewResourceNameInline(firstElement);

	}

	/**
	 * Executes this action with the given new path.
	 * 
	 * @param newPath
	 *            the full workspace path for the new resource
	 */
	protected void runWithNewPath(IPath newPath, IResource queried) {
		// Stored before super.run so the rename operation can read it.
		this.newPath = newPath;
		super.run();
	}

	/**
	 * Commits the inline edit. It runs on Return and on focus loss. The model change runs through
	 * syncExec on the display thread, and the tree is refreshed once that finishes.
	 */
	final void saveChangesAndDispose(final Object elem) {

		// The text is read before the runnable because disposeTextWidget sets textEditor to null.
		final String newName = textEditor.getText();

		Runnable r = new Runnable() {
			public void run() {
				// The editor is disposed before any checks, so error or confirm dialogs never
				// appear over a live inline editor. Any early return leaves the element's name
				// unchanged.
				disposeTextWidget();
				// Unchanged text makes no model or file change. The recorded name is the one shown
				// when editing began.
				if (!newName.equals(originalName)) {

					RDBDatabase rDBDb = null;
					RDBSchema rDBSch = null;
					RDBAbstractTable rDBTbl = null;
					RDBConnection rDBConn = null;

					String finalName = newName;
					int numFiles = 1;

					if (elem instanceof RDBDatabase) {
						// Update the name of the database & associated connection object.
						rDBDb = (RDBDatabase) elem;
						// The typed text is turned into an identifier for the database's domain,
						// so finalName may differ from newName. Validity and duplicates are
						// checked on the converted name.
						finalName = rDBDb.getDomain()
								.generateIdentifier(newName);
						if (!rDBDb.getDomain().isValidIdentifier(finalName)) {
							displayError(RSCPlugin.getString("RSC_INVALID_IDENTIFIER_UI_")); //$NON-NLS-1$
							return;
						}
						// Ensure that this database does not already exist in the 
						// destination folder.
						IContainer curFldr = ((ReferencedXMIResourceImpl) rDBDb
								.eResource()).getFile().getParent();
						// With no parent folder, the duplicate-database check is skipped.
						if (curFldr == null)
							;// OK to proceed.
						else if (RSCCoreUIUtil.findDBinFolder(finalName,
								curFldr, false) != null) {
							displayError(RSCPlugin
									.getString("RSC_NEWDBWIZARD_VALDB_MSG2_UI_")
									+ " '" + finalName + "'.");
							return;
						}
						// Determine if there is an associated connection object.
						rDBConn = rDBDb.getConnection().isEmpty() ? null
								: (RDBConnection) rDBDb
										.getConnection().get(0);
						// Ensure that all impacted files are not read-only.
						numFiles = 1;
						if (rDBConn != null) {
							numFiles = 2;
						}
						IFile[] files = new IFile[numFiles];
						files[0] = ((ReferencedXMIResourceImpl) rDBDb
								.eResource()).getFile();
						if (rDBConn != null) {
							files[1] = ((ReferencedXMIResourceImpl) rDBConn
									.eResource()).getFile();
						}
						// validateEdit lets the workspace prompt for making the files writable.
						// Any status other than OK cancels the rename, leaving both files
						// untouched.
						IStatus status = RDBPlugin.getWorkspace()
								.validateEdit(files, shell);
						if (status.getSeverity() != IStatus.OK) {
							// reset the cursor before cancelling
							shell.setCursor(null);
							return; // cancel operation
						}
						// The connection is removed and its resource deleted only after the user
						// confirms. A cancel leaves everything as it was. A failed delete is only
						// printed, and the database is still renamed.
						if (rDBConn != null) {
							// Ask the user to confirm removal of the connection object.
							String curPrompt = TString
									.change(
											TString
													.change(
															TString
																	.change(
																			RSCPlugin
																					.getString("RenameDataAction.cleanupdbcon_UI_"),
																			"%1",
																			rDBDb
																					.getName()),
															"%2",
															rDBConn.getName()),
											"%3", finalName);
							if (!MessageDialog.openConfirm(shell, RSCPlugin
									.getString("RenameDataAction.cleanupdbcon.title_UI_"),
									curPrompt)) {
								return;
							}
							// Delete old Database Connection object.
							rDBDb.getConnection().remove(rDBConn);
							try {
								RSCCoreUIUtil
										.deleteResource(rDBConn
												.eResource());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Change name of the database.
						rDBDb.setName(finalName);
						saveResources(java.util.Collections.singletonList(rDBDb.eResource()));
					} else if (elem instanceof RDBSchema) {
						// Update the name of the schema.
						rDBSch = (RDBSchema) elem;
						rDBDb = rDBSch.getDatabase();
						finalName = rDBDb.getDomain()
								.generateIdentifier(newName);
						if (!rDBDb.getDomain().isValidIdentifier(finalName)) {
							displayError(RSCPlugin.getString("RSC_INVALID_IDENTIFIER_UI_")); //$NON-NLS-1$
							return;
						}
						// Ensure that this schema does not already exist in the 
						// destination database.
						if (rDBDb.findSchema(finalName) != null) {
							displayError(RSCPlugin
									.getString("RSC_NEWSCHWIZARD_VALSCH_MSG2_UI_")
									+ " '" + finalName + "'.");
							return;
						}
						// Ensure that all impacted files are not read-only.
						List impactedResources = new ArrayList();
						impactedResources
								.add(rDBSch.eResource());
						SQLModelHelper.addDependentResources(rDBSch,
								impactedResources);
						IFile[] files = new IFile[impactedResources.size()];
						for (int i = 0; i < impactedResources.size(); i++) {
							files[i] = ((ReferencedXMIResourceImpl) impactedResources
									.get(i)).getFile();
						}
						IStatus status = RDBPlugin.getWorkspace()
								.validateEdit(files, shell);
						if (status.getSeverity() != IStatus.OK) {
							// reset the cursor before cancelling
							shell.setCursor(null);
							return; // cancel operation
						}
						// Change name of this schema.
						rDBSch.setName(finalName);
						saveResources(impactedResources);
					} else if (elem instanceof RDBAbstractTable) {
						// Update the name of the table/view.
						rDBTbl = (RDBAbstractTable) elem;
						rDBDb = rDBTbl.getDatabase();
						RDBSchema curSch = rDBTbl.getSchema();
						finalName = rDBDb.getDomain()
								.generateIdentifier(newName);
						if (!rDBDb.getDomain().isValidIdentifier(finalName)) {
							displayError(RSCPlugin.getString("RSC_INVALID_IDENTIFIER_UI_")); //$NON-NLS-1$
							return;
						}
						// Ensure that this table/view does not already exist in the 
						// destination schema.
						if (curSch != null) {
							// Within a schema, the duplicate lookup uses the qualified
							// "schema.table" form. Without a schema it uses the bare name.
							if (rDBDb.findTable(curSch.getName() + "."
									+ finalName) != null) {
								displayError(RSCPlugin
										.getString("RSC_NEWTBLWIZARD_VALTBL_MSG2_UI_")
										+ " '" + finalName + "'.");
								return;
							}
						} else {
							if (rDBDb.findTable(finalName) != null) {
								displayError(RSCPlugin
										.getString("RSC_NEWTBLWIZARD_VALTBL_MSG2_UI_")
										+ " '" + finalName + "'.");
								return;
							}
						}
						// Ensure that all impacted files are not read-only.
						List impactedResources = new ArrayList();
						impactedResources
								.add(rDBTbl.eResource());
						SQLModelHelper.addDependentResources(rDBTbl,
								impactedResources);
						IFile[] files = new IFile[impactedResources.size()];
						for (int i = 0; i < impactedResources.size(); i++) {
							files[i] = ((ReferencedXMIResourceImpl) impactedResources
									.get(i)).getFile();
						}
						IStatus status = RDBPlugin.getWorkspace()
								.validateEdit(files, shell);
						if (status.getSeverity() != IStatus.OK) {
							// reset the cursor before cancelling
							shell.setCursor(null);
							return; // cancel operation
						}
						// Change name of this table/view.
						rDBTbl.setName(finalName);
						saveResources(impactedResources);
					} else if (elem instanceof SQLStatement) {
						// Changing the name of the statement.
						SQLStatement statement = (SQLStatement) elem;
						boolean hasErrors = false;
						String oldName = statement.getName();

						// Statement names go through QueryNameValidator rather than the domain
						// identifier rules, so finalName stays equal to the typed text.
						String message = new QueryNameValidator(statement.getDatabase()).isValid(newName);
						if(message != null){
							displayError(message);
							return;
						}
						
						// Change name of this statement. In addition, the
						// resource needs to be renamed.
						try {
							Resource res = statement.eResource();
							if (res instanceof ReferencedXMIResourceImpl) {
								IFile file = ((ReferencedXMIResourceImpl) res)
										.getFile();
								if (file != null) {
									
									// Retain the existing extension and
									// construct the new name accordingly.
									Path fullPath = new Path(file
											.getName());
									String prefix = getFilePrefix(statement.getDatabase(),
											fullPath
											.removeFileExtension().toFile()
											.getName());
									String newFileName = prefix + newName
											+ "."
											+ fullPath.getFileExtension();
									// Rename the file
									file.move(new Path(newFileName),
											IResource.KEEP_HISTORY,
											new NullProgressMonitor());
									// set the res to the new resource
									res = SQLModelPlugin
											.getResourceSet()
											.createResource(
													URI.createURI(file
															.getFullPath().removeLastSegments(1).toOSString() + "/"
															+ newFileName));
									if (res != null)
										res.load(null);
								}
							}
						} catch (CoreException e) {
							hasErrors = true;
						} catch (Exception e) {
							
						}
						if (hasErrors) {
							finalName = oldName;
						}
						
						// setName is called through the concrete statement types. Any other
						// SQLStatement subtype keeps its old name.
						if(statement instanceof SQLQuery){
							((SQLQuery)statement).setName(finalName);
						}else if(statement instanceof SQLInsertStatement){
							((SQLInsertStatement)statement).setName(finalName);
						}else if(statement instanceof SQLUpdateStatement){
							((SQLUpdateStatement)statement).setName(finalName);
						}else if(statement instanceof SQLDeleteStatement){
							((SQLDeleteStatement)statement).setName(finalName);
						}
						
					} else if (elem instanceof RLRoutine) {
					}
				}

				// Cleared on every commit, including unchanged or cancelled ones.
				inlinedResource = null;
			}
		};
		shell.getDisplay().syncExec(r);
		treeViewer.refresh(true);
	}

	/*
	 * @see org.eclipse.ui.actions.SelectionListenerAction#updateSelection(org.eclipse.jface.viewers.IStructuredSelection)
	 */
	protected boolean updateSelection(IStructuredSelection s) {

		// Any selection change closes an open inline editor without saving.
		disposeTextWidget();

		// Enabled only for exactly one selected element that is a database, schema, statement, or
		// an abstract table that is a table or view.
		if (s.size() > 1) {
			return false;
		}

		if (!super.updateSelection(s)) {
			return false;
		}

		List selectedNonResources = getSelectedNonResources();
		if (selectedNonResources.size() != 1) {
			return false;
		}
		Object first = selectedNonResources.get(0);
		if (first instanceof RDBAbstractTable) {
			boolean enabled = ((RDBAbstractTable) first).isATable()
					|| ((RDBAbstractTable) first).isAView();
			return enabled;
		} else if (first instanceof RDBDatabase) {
			return true;
		} else if (first instanceof RDBSchema) {
			return true;
		} else if (first instanceof SQLStatement) {
			return true;
		}

		return false;
	}

	/**
	 * Saves the documents that a rename changed. A failed save is only printed.
	 */
	private void saveResources(List resources) {
		for (int i = 0; i < resources.size(); i++) {
			try {
				RDBPlugin.save((Resource) resources.get(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setTextActionHandler(TextActionHandler handler) {
		textActionHandler = handler;
	}

	/**
	 * Displays an error dialog with the given message to the user.
	 * 
	 * @param message
	 *            the error message to show to the user
	 */
	protected void displayError(String message) {
		if (message == null) {
			message = WorkbenchMessages
					.getString("WorkbenchAction.internalError"); //$NON-NLS-1$
		}
		MessageDialog.openError(shell, getProblemsTitle(), message);
	}
	
	/**
	 * Returns "host_db_" when the first connection names a host, otherwise "db_". For example,
	 * "h_D_" or "D_".
	 */
	private String getFilePrefix(RDBDatabase db, String dbName)
	{
		String hostName = getHostName(db);
		String prefix = "";
		if(!hostName.equals(""))
		{
			prefix += hostName + "_";
		}
		prefix +=  (db.getName() + "_");
		return prefix;
	}
	
	/**
	 * Reads only the first connection. It is empty when db is null, when there is no connection,
	 * or when the host is null.
	 */
	private String getHostName(RDBDatabase db)
	{
		if (db != null)
		{
		  Iterator it = db.getConnection().iterator();
		  if (it.hasNext())
		  {
		    RDBConnection rDBConn = (RDBConnection)it.next();
		    String hostName = rDBConn.getHost();
		    if(hostName != null)
		    {
		    	return hostName;
		    }
		  }
		}
		return "";
	}
}
