// Stand-in for the sqlmodel providers plug-in: the transfer that hands a tree selection to a drop or paste in the same program.
package com.ibm.etools.sqlmodel.providers;

import java.nio.charset.StandardCharsets;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * The selection itself stays in memory; only a marker naming this transfer goes through the
 * clipboard or the drag, and reading it back gives the selection.
 */
public class LocalSelectionTransfer extends ByteArrayTransfer {
	private static final String TYPE_NAME = "com.ibm.etools.sqlmodel.providers.LocalSelectionTransfer" + System.currentTimeMillis(); //$NON-NLS-1$
	private static final int TYPE_ID = registerType(TYPE_NAME);
	private static final LocalSelectionTransfer INSTANCE = new LocalSelectionTransfer();

	private ISelection selection;

	private LocalSelectionTransfer() {
	}

	public static LocalSelectionTransfer getInstance() {
		return INSTANCE;
	}

	public ISelection getSelection() {
		return selection;
	}

	/** null clears it. */
	public void setSelection(ISelection selection) {
		this.selection = selection;
	}

	protected int[] getTypeIds() {
		return new int[] { TYPE_ID };
	}

	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

	/** Writes the marker; the object (the copied elements or the selection) is held by getSelection. */
	public void javaToNative(Object object, TransferData transferData) {
		super.javaToNative(TYPE_NAME.getBytes(StandardCharsets.UTF_8), transferData);
	}

	/** The stored selection when the marker is ours, else null. */
	public Object nativeToJava(TransferData transferData) {
		Object bytes = super.nativeToJava(transferData);
		return bytes instanceof byte[] && TYPE_NAME.equals(new String((byte[]) bytes, StandardCharsets.UTF_8)) ? selection : null;
	}

	/** The copied elements (an Object[]) or a selection. */
	protected boolean validate(Object object) {
		return object instanceof Object[] || object instanceof ISelection;
	}
}
