// Stand-in for the Eclipse 2.1 workbench: routes the global cut, copy, paste and delete to the focused text field.
package org.eclipse.ui.actions;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchActionConstants;

public class TextActionHandler {
	private final Set texts = new HashSet();
	private Text active;
	private final Listener focusListener = e -> active = (Text) e.widget;

	/**
	 * The four handlers are set once here and stay, whatever has focus, whereas the real handler
	 * puts the view's own global handlers back when a text field loses focus.
	 */
	public TextActionHandler(IActionBars actionBars) {
		actionBars.setGlobalActionHandler(IWorkbenchActionConstants.CUT, handler(Text::cut));
		actionBars.setGlobalActionHandler(IWorkbenchActionConstants.COPY, handler(Text::copy));
		actionBars.setGlobalActionHandler(IWorkbenchActionConstants.PASTE, handler(Text::paste));
		actionBars.setGlobalActionHandler(IWorkbenchActionConstants.DELETE, handler(t -> t.insert(""))); //$NON-NLS-1$
	}

	private Action handler(Consumer<Text> op) {
		return new Action() {
			public void run() {
				if (active != null && !active.isDisposed())
					op.accept(active);
			}
		};
	}

	public void addText(Text text) {
		if (text != null && texts.add(text))
			text.addListener(SWT.FocusIn, focusListener);
	}

	public void removeText(Text text) {
		if (text != null && texts.remove(text) && !text.isDisposed())
			text.removeListener(SWT.FocusIn, focusListener);
		if (text == active)
			active = null;
	}
}
