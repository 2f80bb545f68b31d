package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.SQLPrimitives;
import com.ibm.etools.rdbschema.impl.RDBSchemaFactoryImpl;
import com.ibm.etools.rsc.ui.util.widgets.TypeFormatter;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * The editor for a column's data type. It holds the type being edited and shows the formatter
 * that fits it; the subclasses, one per vendor family, create the formatters and choose among
 * them. TypeRendererFactory creates the subclass for a vendor type value and calls init; the
 * caller then sets the layout and calls createContents.
 */
public abstract class TypeRenderer extends Composite implements Listener {

	/** The style given to the formatters' fields. */
	protected int style;
	/** The type being edited. Subclasses may replace it with a sibling primitive. */
	protected RDBPredefinedType currentType;
	private SQLPrimitives primitives;

	/**
	 * Creates an empty TypeRenderer; createContents builds the formatters.
	 * @param parent the composite under which to render the types
	 * @param style the style to apply to the formatters' fields
	 */
	public TypeRenderer(Composite parent, int style) {
		super(parent, SWT.NONE);
		this.style = style;
		setFont(parent.getFont());
	}

	/**
	 * Takes the data types of the given vendor type value.
	 * @return this renderer
	 */
	public TypeRenderer init(int domain) {
		primitives = RDBSchemaFactoryImpl.getVendorFor(domain).getDataTypeSet();
		return this;
	}

	public SQLPrimitives getPrimitives() {
		return primitives;
	}

	/**
	 * Builds the formatters, all hidden until a type is rendered.
	 */
	public void createContents() {
		createContents_(this);
		hideAllFields_();
	}

	/**
	 * Returns the names of the types that can be chosen, each once: the vendor's primitives,
	 * then the names the subclass adds.
	 */
	public String[] getTypes() {
		Vector types = new Vector();
		for (Iterator i = getPrimitives().getTypes().iterator(); i.hasNext();)
			types.addElement(((RDBPredefinedType) i.next()).getRenderedString());
		getTypes_(types);

		Vector names = new Vector();
		for (Iterator i = types.iterator(); i.hasNext();) {
			Object name = i.next();
			if (!names.contains(name))
				names.addElement(name);
		}
		String[] result = new String[names.size()];
		names.copyInto(result);
		return result;
	}

	/**
	 * Renders a clean copy of the first primitive with the given name.
	 */
	public void renderType(String renderedName) {
		List found = getPrimitives().findByRenderedString(renderedName);
		if (found.isEmpty()) {
			currentType = null;
			hideAllFields_();
			return;
		}
		renderType((RDBPredefinedType) ((RDBMemberType) found.get(0)).getCleanCopy());
	}

	/**
	 * Makes the given type the one being edited and shows its formatter. The formatters fire
	 * Modify while they are filled, so the listeners are off meanwhile.
	 */
	public void renderType(RDBPredefinedType type) {
		currentType = type;
		disableListeners_();
		hideAllFields_();
		renderType_(currentType);
		enableListeners_();
	}

	/**
	 * Returns the type being edited, with the user's changes.
	 */
	public RDBPredefinedType getRenderedType() {
		return currentType;
	}

	/**
	 * Shows the formatter, filled from the type, above the hidden ones.
	 */
	protected void showFormatter(TypeFormatter formatter, RDBPredefinedType type) {
		((Control) formatter).moveAbove(null);
		((Control) formatter).setVisible(true);
		formatter.render(type);
		layout();
	}

	public void handleEvent(Event e) {
		handleEvent_(e);
	}

	/**
	 * Creates the formatters under the given composite and starts listening to them.
	 */
	protected abstract void createContents_(Composite parent);

	protected abstract void disableListeners_();

	protected abstract void enableListeners_();

	/**
	 * Shows the formatter for the given type; the others are hidden already.
	 */
	protected abstract void renderType_(RDBPredefinedType type);

	/**
	 * Writes a formatter's change into currentType.
	 */
	protected abstract void handleEvent_(Event e);

	/**
	 * Adds the type names that the vendor offers beyond its primitives.
	 */
	protected abstract void getTypes_(Vector types);

	protected abstract void hideAllFields_();
}
