// Stand-in for the Eclipse 2.1 workbench: the factory that lays out a perspective.
package org.eclipse.ui;

public interface IPerspectiveFactory {
	void createInitialLayout(IPageLayout layout);
}
