// Stand-in for the Eclipse 2.1 workbench: an editor declared in a plugin.xml.
package org.eclipse.ui;

public interface IEditorDescriptor {
	String getId();
}
