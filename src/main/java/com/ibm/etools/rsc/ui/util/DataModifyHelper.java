/*
 * Validates and carries out drag-and-drop or paste of database model objects (connections,
 * databases, schemas, tables, views, stored procedures and UDFs) and of file-system files onto
 * workspace folders, projects or database model nodes. It also answers overwrite questions during
 * file import. validateTarget sends file transfers to a container check and everything else to
 * validateDataTarget, which reads the dragged selection from LocalSelectionTransfer, matches the
 * target kind against the source kind and then compares vendor domains. performFileDrop runs one
 * ImportOperation per dropped path with this object as its overwrite query, while performDataDrop
 * builds typed arrays from the selection and hands them to ImportToFolderHelper. The vendor check
 * stores currentDomain, which getContainerFromTarget later reads, so validation is expected to run
 * before a data drop.
 */
package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdblib.RDBPlugin;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rdbschema.impl.SQLPrimitivesImpl;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.rsc.RSCPlugin;
import com.ibm.etools.rsc.core.ui.util.DataImportException;
import com.ibm.etools.rsc.core.ui.util.ImportToFolderHelper;
import com.ibm.etools.rsc.core.ui.util.RSCCoreUIUtil;
import com.ibm.etools.rsc.core.ui.util.TString;
import com.ibm.etools.sqlmodel.SQLModelHelper;
import com.ibm.etools.sqlmodel.providers.LocalSelectionTransfer;
import com.ibm.etools.sqlmodel.providers.ProvidersPlugin;
import com.ibm.etools.sqlmodel.providers.misc.RSCResource;
import com.ibm.etools.sqlquery.RDBView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ItemProvider;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.IOverwriteQuery;
import org.eclipse.ui.views.navigator.ResourceNavigatorMessages;
import org.eclipse.ui.wizards.datatransfer.FileSystemStructureProvider;
import org.eclipse.ui.wizards.datatransfer.ImportOperation;

/**
 * This class is used to provide the common services for drag and drop (DnD)
 * and copy paste.
 */
public class DataModifyHelper implements IOverwriteQuery {

	public static final String copyright = "(c) Copyright Example Co. 2000, 2001, 2002.";
	/**
	 * Vendor of the dragged source's domain, set by isCompatableVendor whenever validateDataTarget
	 * reaches the vendor check; read by getContainerFromTarget to find the EJB metadata folder,
	 * and null before any validation.
	 */
	private SQLVendor currentDomain;
	private Shell shell;
	/**
	 * Set once the user picks Yes to All in queryOverwrite; from then on every later query on this
	 * instance returns ALL without a dialog, as nothing shown resets it.
	 */
	protected boolean alwaysOverwrite = false;
	/**
	 * Items the helper reported as imported by the last completed performDataDrop; stays null
	 * until one finishes.
	 */
	private Collection importedSelections;

	public DataModifyHelper(Shell shell) {
		this.shell = shell;
	}
	
	/**
	 * Before any data drop has recorded items, this returns the shared immutable empty list rather
	 * than null.
	 */
	public Collection getImportedSelections() {
		if( importedSelections == null ) {
			return Collections.EMPTY_LIST;
		} else {
			return importedSelections;
		}
	}
	
	/**
	 * Chooses the check by the native TransferData type: file transfers need a workspace
	 * container, anything else is treated as a model-object drop.
	 */
	public IStatus validateTarget(Object target, TransferData data) {
		if (FileTransfer.getInstance().isSupportedType(data)) {
			return targetOKforFileTransfer(target);
		} else {
			return validateDataTarget(target);
		}
	}

	/**
	 * Rejection is reported as an INFO status carrying a hint message, not an error, so the caller
	 * decides how to show it; a folder or an open, non-binary project passes.
	 */
	private IStatus targetOKforFileTransfer(Object target) {
		if ( ! (target instanceof RSCResource)
			|| !isValidContainer( ((RSCResource) target).getResource()) ) {
			return info(RSCPlugin.getString("DBAResourceNavigatorDropAdapter.validScriptTarget"));
		}
		
		return ok();
	}

	/**
	 * Same dispatch as the TransferData overload but keyed on the Transfer object; performFileDrop
	 * uses this form.
	 */
	public IStatus validateTarget(Object target, Transfer transfer) {
		if( transfer instanceof FileTransfer ) {
			return targetOKforFileTransfer( target );
		} else {
			return validateDataTarget( target );
		}
	}

	/**
	 * Check to see that the target in question is a valid target.
	 * The target must be either a valid resource container, or a database,
	 * schema or folder node other than the one the dragged
	 * schema/table/view/routine came from.
	 */
	protected IStatus validateDataTarget(Object target) {
		// Get the data being dragged around.
		IStructuredSelection selection =
			(IStructuredSelection) LocalSelectionTransfer.getInstance().getSelection();
		// Only the first element decides the source kind; performDataDrop later casts every
		// element to that same type, so a selection must hold a single kind.
		Object source = selection.getFirstElement();

		// Connections and databases may only go into a workspace container that does not already
		// list that database.
		if (source instanceof RDBConnection || source instanceof RDBDatabase) {
			if ( ! (target instanceof RSCResource) ||
				 ! isValidContainer((RSCResource) target, source) ) {
				return info(RSCPlugin.getString("DBAResourceNavigatorDropAdapter.validDatabaseTarget"));
			}
		} else if (source instanceof RDBSchema) {
			// The empty then-branches here and below mean "accepted": control falls through to the
			// vendor check, while the else returns the kind-specific hint. A schema may land on a
			// container or on a database other than its own.
			if (((target instanceof RSCResource) &&
				  isValidContainer((RSCResource) target, source)) ||
				((target instanceof RDBDatabase) &&
				 !((RDBDatabase)target).equals(((RDBSchema) source).getDatabase()
				))) {
			} else {
				return info(RSCPlugin.getString("DBAResourceNavigatorDropAdapter.validSchemaTarget"));
			}
		} else if (source instanceof RDBTable) {
			// Tables accept a container, a database or schema that is not their own parent, or the
			// Tables folder node (matched by its localized label) whose parent differs from the
			// table's.
			if (((target instanceof RSCResource) &&
				  isValidContainer((RSCResource) target, source)) ||
				((target instanceof RDBDatabase) &&
				  !isSameParent(source, target)) ||
				((target instanceof RDBSchema) &&
				  !isSameParent(source, target)) ||
				((target instanceof ItemProvider) &&
				 ((ItemProvider)target).getText().equals(ProvidersPlugin.getString("SQLModel.providers.Tables")) &&
				  !isSameParent(source, ((ItemProvider)target).getParent()))) {
			} else {
				return info(RSCPlugin.getString("DBAResourceNavigatorDropAdapter.validTableTarget"));
			}
		} else if (source instanceof RDBView) {
			// Views follow the table rules, with the Views folder node as the accepted folder.
			if (((target instanceof RSCResource) &&
				 isValidContainer((RSCResource) target, source)) ||
				((target instanceof RDBDatabase) &&
				 !isSameParent(source, target)) ||
				((target instanceof RDBSchema) &&
				 !isSameParent(source, target)) ||
				((target instanceof ItemProvider) &&
				 ((ItemProvider)target).getText().equals(ProvidersPlugin.getString("SQLModel.providers.Views")) &&
				  !isSameParent(source, ((ItemProvider)target).getParent()))) {
			} else {
				return info(RSCPlugin.getString("DBAResourceNavigatorDropAdapter.validViewTarget"));
			}
		} else if (source instanceof RLStoredProcedure) {
			// Stored procedures follow the same rules, with the StoredProcedures folder node as
			// the accepted folder.
			if (((target instanceof RSCResource) &&
				 isValidContainer((RSCResource) target, source)) ||
				((target instanceof RDBDatabase) &&
				 !isSameParent(source, target)) ||
				((target instanceof RDBSchema) && !isSameParent(source, target)) ||
				((target instanceof ItemProvider) &&
				 ((ItemProvider)target).getText().equals(ProvidersPlugin.getString("SQLModel.providers.StoredProcedures")) &&
				 !isSameParent(source, ((ItemProvider)target).getParent()))) {
			} else {
				return info(RSCPlugin.getString("DBAResourceNavigatorDropAdapter.validSPTarget"));
			}
		} else if (source instanceof RLUDF) {
			// UDFs follow the same rules, with the UserDefinedFunctions folder node; a source of
			// any other kind skips straight to the vendor check.
			if (((target instanceof RSCResource) &&
				 isValidContainer((RSCResource) target, source)) ||
				((target instanceof RDBDatabase) &&
				 !isSameParent(source, target)) ||
				((target instanceof RDBSchema) && !isSameParent(source, target)) ||
				((target instanceof ItemProvider) &&
				 ((ItemProvider)target).getText().equals(ProvidersPlugin.getString("SQLModel.providers.UserDefinedFunctions")) &&
				 !isSameParent(source, ((ItemProvider)target).getParent()))) {
			} else {
				return info(RSCPlugin.getString("DBAResourceNavigatorDropAdapter.validUDFTarget"));
			}
		}

		// If we get here then the target is ok. Now we need to check for vendor....
		IStatus status = isCompatableVendor(target, source);
		if (status != null) {
			return status;
		}
		return ok();
	}

	/**
	 * Returns true only when the target is the database or schema the source directly belongs to
	 * (a routine reaches its database through its schema). Any other pairing, such as a schema
	 * onto a schema or an unrecognized folder parent, returns false, which validateDataTarget
	 * treats as a different parent and therefore allowed.
	 */
	private boolean isSameParent(Object source, Object target) { 
		// Determine if the target is the same as the source's
		// parent Database or Schema
		if (target instanceof RDBDatabase) {
			if (source instanceof RDBSchema) {
				return ((((RDBSchema)source).getDatabase()).equals(target));
			} else if (source instanceof RDBAbstractTable) {
				return ((((RDBAbstractTable)source).getDatabase()).equals(target));
			} else if (source instanceof RLRoutine) {
				return ((((RLRoutine)source).getSchema().getDatabase()).equals(target));
			}
		} else if (target instanceof RDBSchema) {
			if (source instanceof RDBAbstractTable) {
				return ((((RDBAbstractTable)source).getSchema()).equals(target));
			} else if (source instanceof RLRoutine) {
				return ((((RLRoutine)source).getSchema()).equals(target));
			}
		}

		return false;
	}

	/**
	 * Checks whether the source can be dropped on the given resource model.
	 */
	private boolean isValidContainer(RSCResource model, Object source) {
		// Starts from the folder/project check, then, for model objects loaded in an EMF resource,
		// rejects the container if its children already include the source's database. For
		// example, dragging table T of database D onto a project already listing D gives false.
		boolean valid = isValidContainer(model.getResource());
		// Objects not attached to a resource skip the duplicate-database check and keep the plain
		// container result.
		if (source instanceof EObject && ((EObject)source).eResource() != null) {
			// The source's database must not already be in the container
			Collection VDBs = ((ItemProvider) model).getChildren();
			RDBDatabase db = null;
			if (source instanceof RDBDatabase) {
				db = (RDBDatabase) source;
			} else if (source instanceof RDBSchema) {
				db = ((RDBSchema) source).getDatabase();
			} else if (source instanceof RDBAbstractTable) {
				db = ((RDBAbstractTable) source).getDatabase();
			} else if (source instanceof RLRoutine) {
				db = ((RLRoutine) source).getSchema().getDatabase();
			}
			// A source kind not handled above, such as RDBConnection, leaves db null and is
			// rejected here whenever it belongs to a resource.
			valid = valid && (db != null);
			if (valid) {
				valid = !VDBs.contains(db);
			}
		}

		return valid;
	}

	/**
	 * Only folders and projects qualify; files and the workspace root return false at once.
	 */
	private boolean isValidContainer(IResource resource) {
		IFolder folder = null;
		IProject project = null;
		switch (resource.getType()) {
			case IResource.FOLDER :
				folder = (IFolder) resource;
				project = folder.getProject();
				break;
			case IResource.PROJECT :
				project = (IProject) resource;
				break;
			default :
				return false;
		}

		// Rule out invalid projects
		if (project != null) {
			if (!project.isOpen()) {
				return false;
			}
			if (RSCCoreUIUtil.isBinaryProject(project)) {
				return false;
			}
		}

		// Restrict acces to the ejbModule
		if (folder != null && SQLModelHelper.isEJBProject(project)) {
			IPath relativePath = folder.getFullPath();
			// Must be relative to /ProjectName/ejbModule
			if (relativePath.segmentCount() < 2) {
				return false;
			}
			return relativePath.segment(1).equals("ejbModule");
		}

		return true;
	}

	/**
	 * Returns null when compatible, otherwise an INFO status naming the source domain. For a
	 * connection, the first database in its list supplies the domain, and an unrecognized source
	 * keeps -1.
	 */
	private IStatus isCompatableVendor(Object target, Object source) {
		int sourceDomain = -1;
		if (source instanceof RDBConnection) {
			sourceDomain = 
				((RDBDatabase)((RDBConnection)source).getDatabase().get(0)).getDataTypeSet().getDomain();
		} else if (source instanceof RDBDatabase) {
			sourceDomain = 
				((RDBDatabase)source).getDataTypeSet().getDomain();
		} else if (source instanceof RDBSchema) {
			sourceDomain = 
				((RDBSchema)source).getDatabase().getDataTypeSet().getDomain();
		} else if (source instanceof RDBAbstractTable) {
			sourceDomain =	
				((RDBAbstractTable)source).getDatabase().getDataTypeSet().getDomain();
		} else if (source instanceof RLRoutine) {
			sourceDomain =	
				((RLRoutine)source).getSchema().getDatabase().getDataTypeSet().getDomain();
		}
		// Recorded before the target is examined, so drops onto workspace containers, which return
		// early, still leave the vendor for getContainerFromTarget.
		currentDomain = RDBSchemaFactoryImpl.getVendorFor(sourceDomain);
		int targetDomain = -1;

		if (target instanceof RSCResource) {
			// You can always drop on an RSCResource.
			return null;
		} else if (target instanceof RDBDatabase) {
			targetDomain = 
				((RDBDatabase)target).getDataTypeSet().getDomain();
		} else if (target instanceof RDBSchema) {
			targetDomain =
				((RDBSchema)target).getDatabase().getDataTypeSet().getDomain();
		} else if (target instanceof ItemProvider &&
				 (((ItemProvider)target).getText().equals(ProvidersPlugin.getString("SQLModel.providers.Tables")) ||
				  ((ItemProvider)target).getText().equals(ProvidersPlugin.getString("SQLModel.providers.Views")) ||
				  ((ItemProvider)target).getText().equals(ProvidersPlugin.getString("SQLModel.providers.StoredProcedures")) ||
				  ((ItemProvider)target).getText().equals(ProvidersPlugin.getString("SQLModel.providers.UserDefinedFunctions")))) {
			Object targetParent = ((ItemProvider)target).getParent();
			// The parent must be either a database or a schema
			if (targetParent instanceof RDBDatabase) {
				targetDomain =
					((RDBDatabase)targetParent).getDataTypeSet().getDomain();
			} else {
				targetDomain =
					((RDBSchema)targetParent).getDatabase().getDataTypeSet().getDomain();
			}
		}
		// Targets of any other kind keep -1 and so mismatch unless the source also stayed at -1.
		if (targetDomain != sourceDomain) {
			// The %1 placeholder in the localized text is replaced by the source domain's rendered
			// name.
			return info(TString.change(RSCPlugin.getString("DBAResourceNavigatorDropAdapter.validDomain"), "%1", SQLPrimitivesImpl.getRenderedDomainName(sourceDomain)));
		} else {
			return null;
		}
	}

	/**
	 * This method performs the import synchronously.
	 */
	public IStatus performFileDrop(
		IProgressMonitor monitor,
		Object data,
		Object target) {
		// Collects only the non-OK statuses; if nothing is merged, the MultiStatus stays OK.
		MultiStatus problems =
			new MultiStatus(
				"org.eclipse.ui",
				0,
				ResourceNavigatorMessages.getString("DropAdapter.problemImporting"),
				null);
		// The validation result is only recorded and does not stop the imports, so callers must
		// pass an RSCResource target for the cast below.
		IStatus status = validateTarget(target, FileTransfer.getInstance());
		mergeStatus(problems, status);

		// Forward the drop to each selection
		IContainer parent = (IContainer) ((RSCResource) target).getResource();
		// data must be a String[] of file-system paths; each path is imported on its own and its
		// failure merged, so one bad file does not stop the rest.
		for (int i = 0, length = ((String[]) data).length;
			 i < length;
			 i++) {
			mergeStatus(
				problems,
				dragAndDropImport(monitor, parent, ((String[]) data)[i]));
		}

		return problems;
	}

	/**
	 * Import the file into the given resource.
	 */
	private IStatus dragAndDropImport(
		IProgressMonitor monitor,
		IContainer target,
		String source) {

		// Dropping a directory onto the workspace folder that maps to that same location is
		// refused with an INFO status.
		File sourceFile = new File(source);
		if (target.getLocation().equals(new Path(sourceFile.getAbsolutePath()))) {
			return info(
				ResourceNavigatorMessages.getString(
					"DropAdapter.canNotDropOntoSelf"));
		}

		// Imports from the file's parent directory with only that file selected, and with
		// container structure off, so /tmp/a.sql dropped on /P/scripts becomes /P/scripts/a.sql
		// without recreating tmp.
		ImportOperation op =
			new ImportOperation(
				target.getFullPath(),
				new File(sourceFile.getParent()),
				FileSystemStructureProvider.INSTANCE,
				this,
				Arrays.asList(new File[] { sourceFile }));
		op.setCreateContainerStructure(false);
		try {
			// Runs synchronously; name clashes call back queryOverwrite on this instance.
			op.run(monitor);
		} catch (InterruptedException e) {
			return info(
				ResourceNavigatorMessages.getString("DropAdapter.cancelled"));
		} catch (InvocationTargetException e) {
			return error(
				ResourceNavigatorMessages.format(
					"DropAdapter.dropOperationError",
					new Object[] { e.getTargetException().getMessage()}),
				e.getTargetException());
		}
		// Per-file problems collected by the operation are returned for merging.
		return op.getStatus();
	}

	/**
	 * This method performs the import synchronously.
	 */
	public IStatus performDataDrop(IProgressMonitor monitor, Object data, Object target) {
		// Data that is not a structured selection is ignored, and the drop reports OK.
		if (data instanceof IStructuredSelection) {
			// A fresh helper is used per drop; its imported items are copied into
			// importedSelections when the drop completes.
			ImportToFolderHelper helper = new ImportToFolderHelper();
			helper.setShell(shell);

			// Figure out what we're importing.
			IStructuredSelection selection = (IStructuredSelection) data;
			// The first element picks the branch below, and every element is then cast to that
			// type.
			Object source = selection.getFirstElement();
			
			try {
				if( source instanceof RDBConnection ) {
					RDBConnection[] selectedObjects = new RDBConnection[selection.size()];
					Iterator iter = selection.iterator();
					int i = 0;
					while( iter.hasNext() ) {
						RDBConnection conn = (RDBConnection) iter.next();
						selectedObjects[i++] = conn;
					}
					
					
					// A null container means the user cancelled the folder prompt or folder
					// creation failed, so nothing is imported.
					IContainer parentContainer = getContainerFromTarget(target);
					if( parentContainer != null ) {
						helper.doImport(selectedObjects, parentContainer, monitor);
					}
				} else if (source instanceof RDBDatabase) {
					RDBDatabase[] selectedObjects = new RDBDatabase[selection.size()];

					Iterator iter = selection.iterator();
					int i = 0;
					while( iter.hasNext() ) {
						RDBDatabase database = (RDBDatabase) iter.next();
						selectedObjects[i++] = database;
					}
					
					IContainer parentContainer = getContainerFromTarget(target);
					if( parentContainer != null ) {
						helper.doImport(selectedObjects, parentContainer, monitor);
					}
				} else if (source instanceof RDBSchema) {
					RDBSchema[] selectedObjects = new RDBSchema[selection.size()];

					Iterator iter = selection.iterator();
					int i = 0;
					while( iter.hasNext() ) {
						RDBSchema schema = (RDBSchema) iter.next();
						selectedObjects[i++] = schema;
					}
					
					// A schema dropped on a database is imported into that model; otherwise it
					// goes into a workspace container under the first schema's database name.
					if (target instanceof RDBDatabase) {
						helper.doImport(selectedObjects, (RDBDatabase)target, monitor);
					} else {
						IContainer parentContainer = getContainerFromTarget(target);
						if( parentContainer != null ) {
							String dbName = ((RDBSchema)source).getDatabase().getName();
							helper.doImport(selectedObjects, dbName, parentContainer, monitor);
						}
					}
				} else if (source instanceof RDBAbstractTable ) {
					RDBAbstractTable[] selectedObjects = new RDBAbstractTable[selection.size()];

					Iterator iter = selection.iterator();
					int i = 0;
					while( iter.hasNext() ) {
						RDBAbstractTable table = (RDBAbstractTable) iter.next();
						selectedObjects[i++] = table;
					}
					// The target picks the helper overload; Tables or Views folder nodes resolve
					// to their parent database or schema.
					if (target instanceof RDBSchema) {
						helper.doImport(selectedObjects, (RDBSchema)target, monitor);
					} else if (target instanceof RDBDatabase) {
						helper.doImport(selectedObjects, (RDBDatabase)target, monitor);
					} else if (target instanceof ItemProvider &&
							   (((ItemProvider)target).getText().equals(ProvidersPlugin.getString("SQLModel.providers.Tables")) ||
								((ItemProvider)target).getText().equals(ProvidersPlugin.getString("SQLModel.providers.Views")))) {
						Object targetParent;// The parent must be a database or a schema
						if ((targetParent = ((ItemProvider)target).getParent()) instanceof RDBDatabase) {
							helper.doImport(selectedObjects, (RDBDatabase)targetParent, monitor);
						} else {
							helper.doImport(selectedObjects, (RDBSchema)targetParent, monitor);
						}
					} else {
						// Container drops pass the database name and schema name, with an empty
						// string when the table has no schema.
						RDBSchema schema = ((RDBAbstractTable)source).getSchema();
						RDBDatabase db = ((RDBAbstractTable)source).getDatabase();
						IContainer parentContainer = getContainerFromTarget(target);
						if( parentContainer != null ) {
							helper.doImport(selectedObjects, db.getName(), (schema == null?"":schema.getName()), parentContainer, monitor);
						}
					}
				} else if (source instanceof RLRoutine) {
					// Computed from the first routine only; if it is not in a resource, every
					// routine is kept without checking its source.
					boolean resourceNotNull = (((RLRoutine)source).eResource() != null);
					Collection noSources = new ArrayList();
					Collection noNeedSource = new ArrayList();
					RLRoutine[] selectedObjects;
					Iterator iter = selection.iterator();
					while( iter.hasNext() ) {
						RLRoutine routine = (RLRoutine) iter.next();
						// needToGetSource may clear a routine's source list as a side effect while
						// deciding.
						if ((!resourceNotNull) || !needToGetSource(routine)) {
							noNeedSource.add(routine);
						} else {
							noSources.add(routine);
						}
					}
					selectedObjects = (RLRoutine[])noNeedSource.toArray(new RLRoutine[noNeedSource.size()]);

					// Notify user that some SP have to be deselected.
					if (! noSources.isEmpty()) {
						String routinesNoSources = convertArraytoString((RLRoutine[])noSources.toArray(new RLRoutine[noSources.size()]));
						final String message = TString.change(RSCPlugin.getString("CopyDrop_SP_NoSource_UI_"), "%1", routinesNoSources);

						// Ask whether to go on with the remaining routines
						String[] buttonLabels = {IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL};
						String routinesNoSources2;
						final MessageDialog tempDialog;

						// With nothing left to import, an information dialog with only OK is
						// shown; otherwise a question lists the skipped routines as %1 and the
						// remaining ones as %2.
						if (selectedObjects.length == 0) {
							tempDialog = new MessageDialog(shell,
								RSCPlugin.getString("Information"), null, message, MessageDialog.INFORMATION,
								new String[] {IDialogConstants.OK_LABEL}, 0);
						} else {
							String remaining = RSCPlugin.getString("CopyDrop_sP_NoSource_remaining_UI_");
							routinesNoSources2 = convertArraytoString(selectedObjects);
							String message2 = TString.change(message+"  " +remaining, "%2", routinesNoSources2);
							tempDialog = new MessageDialog(shell, RSCPlugin.getString("Question"), null, message2, MessageDialog.QUESTION, buttonLabels, 0);
						}

						// Open dialog box
						final int[] result = new int[1];
						// syncExec shows the dialog on the UI thread; the one-element array
						// carries the chosen button index out of the runnable.
						Display.getDefault().syncExec(
								new Runnable () {
									public void run() {
										result[0] = tempDialog.open();
									};
								});

						// Cancel or closing the dialog (-1) ends the drop with OK, importing
						// nothing and leaving importedSelections unchanged; OK on the information
						// dialog continues with an empty array.
						if (result[0] != 0) {
							return ok();
						}
					}
					
					if (target instanceof RDBSchema) {
						helper.doImport(selectedObjects, (RDBSchema)target, monitor);

					} else if (target instanceof RDBDatabase) {
						// A routine dropped on a database keeps its source schema name when it has
						// one.
						RDBSchema schema = ((RLRoutine)source).getSchema();

						if (schema != null) {
							helper.doImport(selectedObjects, (RDBDatabase)target, schema.getName(), monitor);

						} else {
							helper.doImport(selectedObjects, (RDBDatabase)target, monitor);
						}
					} else if (target instanceof ItemProvider &&
							   (((ItemProvider)target).getText().equals(ProvidersPlugin.getString("SQLModel.providers.StoredProcedures")) ||
							    ((ItemProvider)target).getText().equals(ProvidersPlugin.getString("SQLModel.providers.UserDefinedFunctions")))) {
						Object targetParent;// The parent must be a database or a schema
						if ((targetParent = ((ItemProvider)target).getParent()) instanceof RDBDatabase) {
							helper.doImport(selectedObjects, (RDBDatabase)targetParent, monitor);
						} else {
							helper.doImport(selectedObjects, (RDBSchema)targetParent, monitor);
						}
					} else {
						// Container drops pass the database and schema names, with an empty string
						// for a missing schema.
						RDBSchema schema = ((RLRoutine)source).getSchema();
						RDBDatabase db = ((RLRoutine)source).getSchema().getDatabase();
						IContainer parentContainer = getContainerFromTarget(target);
						if( parentContainer != null ) {
							helper.doImport(selectedObjects, db.getName(), (schema == null?"":schema.getName()), parentContainer, monitor);
						}
					}
				}
			} catch (DataImportException e) {
				// A DataImportException with a message becomes an ERROR; a null or empty message
				// counts as a normal end, and the items imported so far are recorded.
				if (e.getMessage() != null && e.getMessage().length() != 0 ) {
					return error(e.getMessage());
				} else {
					importedSelections = helper.getImportedItems();
					return ok();
				}
			}
			
			importedSelections = helper.getImportedItems();
		}
		return ok();
	}

	/**
	 * Builds a bracketed, comma-separated list of schema.routine names, such as [S.P1,S.P2]; an
	 * empty array gives [].
	 */
	private String convertArraytoString(RLRoutine[] ListOfRoutines) {
		String routinesNoSources = "[";
		boolean first = true;
		for (int i = 0; i < ListOfRoutines.length; i++) {
		RLRoutine routine = ListOfRoutines[i];
			if (! first) {
				routinesNoSources += ",";
			} else {
				first = false;
			}
			routinesNoSources += routine.getSchema().getName() + "." + routine.getName();
		}
		return routinesNoSources += "]";
	}

	/**
	 * Returns the wrapped container for RSCResource targets and null otherwise. Projects that are
	 * neither web nor EJB accept any folder; for the others, a folder other than the expected
	 * metadata folder triggers a Yes/No/Cancel question.
	 */
	private IContainer getContainerFromTarget(Object target) {
		IContainer parentContainer = null;
		if( target instanceof RSCResource ) {
			parentContainer = (IContainer) ((RSCResource) target).getResource();

			IProject proj = parentContainer.getProject();
			boolean isWeb = SQLModelHelper.isWebProject(proj);
			if (!isWeb && ! SQLModelHelper.isEJBProject(proj)) {
				// Just put whatever you want into the container, there are no
				// rules to follow
				return parentContainer;
			}

			// The built-in web default is replaced by the web path provider when one is
			// registered, and for EJB projects by the EJB provider using currentDomain.
			String defaultPath = proj.getName() + "/Web Content/WEB-INF/databases";
			if (SQLModelHelper.getWebDataPathProvider() != null) {
				defaultPath = SQLModelHelper.getWebDataPathProvider().getMetadataPath(proj);
			}

			if (!isWeb && SQLModelHelper.getEJBDataPathProvider() != null) {
				defaultPath = SQLModelHelper.getEJBDataPathProvider().getMetadataPath(proj, currentDomain);
			}

			// Full paths start with a slash, so substring(1) makes them comparable with the
			// default path, which begins with the project name.
			if (parentContainer
					.getFullPath()
					.toString()
					.substring(1)
					.equals(defaultPath)) {
				// No problem
				return parentContainer;
			}

			// Warn the user that they're putting it in a wrong(?) place
			String messageFormat = RSCPlugin.getString("DBAResourceNavigatorDropAdapter.defaultWebDir");
			if (!isWeb) {
				messageFormat = RSCPlugin.getString("DBAResourceNavigatorDropAdapter.defaultEJBDir");
			}

			String message = TString.change(messageFormat, "%1", defaultPath);
			MessageDialog dialog =
			new MessageDialog(
				shell,
				RSCPlugin.getString("DBAResourceNavigatorDropAdapter.confirmChangeFolder"),
				null,
				message,
				MessageDialog.QUESTION,
				new String[] {
					IDialogConstants.YES_LABEL,
					IDialogConstants.NO_LABEL,
					IDialogConstants.CANCEL_LABEL },
				0);
			int result = RSCCoreUIUtil.launchSyncDialog(dialog);

			// Yes moves the import to the default folder, prompting to create it if missing and
			// returning null if creation throws; No keeps the dropped-on folder; Cancel or closing
			// the dialog returns null and aborts.
			if (result == 0) {
				// The cast assumes any existing member at the default path is a container.
				parentContainer = (IContainer) RDBPlugin.getWorkspace().getRoot().findMember(new Path(defaultPath));
				// The directory wasn't found prompt for creation.
				if (parentContainer == null) {
					try {
						parentContainer = RSCCoreUIUtil.promptCreateFolder(shell, defaultPath);
					} catch (CoreException e) {
						return null;
					}
					return parentContainer;
				}

				return parentContainer;
			} else if (result == 1) {
				return parentContainer;
			} else {
				return null;
			}
		}
		return parentContainer;
	}

	/* (non-Javadoc)
	 * Method declared on IOverwriteQuery.
	 */
	public String queryOverwrite(String pathString) {
		// A previous Yes to All answers every later clash without asking.
		if (alwaysOverwrite) {
			return IOverwriteQuery.ALL;
		}

		final String[] choices = {IOverwriteQuery.CANCEL};
		final String message =
			ResourceNavigatorMessages.format(
				"DropAdapter.overwriteQuery",
				new Object[] { pathString });

		String[] options = {
			IDialogConstants.YES_LABEL,
			IDialogConstants.NO_LABEL,
			IDialogConstants.YES_TO_ALL_LABEL,
			IDialogConstants.CANCEL_LABEL };

		MessageDialog dialog =
			new MessageDialog(
				shell,
				ResourceNavigatorMessages.getString("DropAdapter.question"),
				null,
				message,
				MessageDialog.QUESTION,
				options,
				0);
		int result = RSCCoreUIUtil.launchSyncDialog(dialog);
		// Mapped by button index in the same order as options; a negative index from a closed
		// dialog maps to CANCEL.
		String[] results= { IOverwriteQuery.YES, IOverwriteQuery.NO, IOverwriteQuery.ALL, IOverwriteQuery.CANCEL };
		choices[0] = (result < 0)? IOverwriteQuery.CANCEL : results[result];
		// An identity comparison is enough because choices[0] holds the very constant taken from
		// results.
		if (choices[0] == IOverwriteQuery.ALL) {
			alwaysOverwrite= true;
		}

		return choices[0];
	}

	/**
	 * All statuses built here use the org.eclipse.ui plugin id and code 0.
	 */
	public IStatus info(String message) {
		return new Status(
			IStatus.INFO,
			"org.eclipse.ui",
			0,
			message,
			null);
		}

	/**
	 * The OK status still carries the localized drop-adapter ok message.
	 */
	public IStatus ok() {
		return new Status(
			IStatus.OK,
			"org.eclipse.ui",
			0,
			ResourceNavigatorMessages.getString("DropAdapter.ok"),
			null);
	}

	protected IStatus error(String message) {
		return error(message, null);
	}

	protected IStatus error(String message, Throwable exception) {
		return new Status(
			IStatus.ERROR,
			"org.eclipse.ui",
			0,
			message,
			exception);
	}
	/**
	 * OK statuses are dropped so the MultiStatus holds only problems and its severity reflects
	 * them.
	 */
	protected void mergeStatus(MultiStatus status, IStatus toMerge) {
		if (!toMerge.isOK()) {
			status.merge(toMerge);
		}
	}
	
	/**
	 * Only the first source entry is examined. It returns true when there is no source, when the
	 * named file no longer exists, or when there is no file name and no body.
	 */
	public static boolean needToGetSource(RLRoutine routine) {
		boolean needSource = false;
		List sources = routine.getSource();
		if (sources.size() == 0) {
			needSource = true;
		} else {
			RLSource source = (RLSource)(sources.iterator()).next();
			if (source.getFileName() != null) { 
				File file = new File(source.getFileName());
				if (! file.exists()) {
					needSource = true;
					// Clears both the source's routine list and the routine's source list, so
					// later calls find the list empty and still return true.
					source.getRoutine().clear();
					sources.clear();
				}
			} else if (source.getBody() == null) {
				needSource = true;
			}
		}
		return needSource;
	}
}
