// Stand-in for the Eclipse 2.1 workbench: the editors declared to org.eclipse.ui.editors.
package org.eclipse.ui;

public interface IEditorRegistry {
	/** The editor with that id, or null when no plugin.xml declares it. */
	IEditorDescriptor findEditor(String editorId);
}
