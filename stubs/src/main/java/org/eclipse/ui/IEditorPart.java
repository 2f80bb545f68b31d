// Stand-in for the Eclipse 2.1 workbench: an editor.
package org.eclipse.ui;

public interface IEditorPart extends IWorkbenchPart {
}
