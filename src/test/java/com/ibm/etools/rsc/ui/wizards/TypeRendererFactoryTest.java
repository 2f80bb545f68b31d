package com.ibm.etools.rsc.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ibm.etools.rsc.ui.util.TypeRenderer;
import com.ibm.etools.rsc.ui.util.TypeRendererFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.internal.Launcher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Every vendor value gets a renderer that offers its types and edits a character and a numeric type. */
public class TypeRendererFactoryTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void open() throws Exception {
		Launcher.open(new String[] { "-data", tmp.newFolder("ws").getPath() });
	}

	@AfterClass
	public static void close() {
		Launcher.close();
	}

	/** The first of the names that the list holds. */
	static String pick(String[] types, String... names) {
		for (String n : names)
			if (Arrays.asList(types).contains(n))
				return n;
		return null;
	}

	/** The Text fields shown under the composite, in order. */
	static List<Text> shownTexts(Composite parent) {
		List<Text> texts = new ArrayList<>();
		for (Control c : parent.getChildren()) {
			if (!c.getVisible())
				continue;
			if (c instanceof Text)
				texts.add((Text) c);
			else if (c instanceof Composite)
				texts.addAll(shownTexts((Composite) c));
		}
		return texts;
	}

	/** The first of the features the type has, read by name, as vendors' types have classes of their own. */
	static Object value(EObject type, String... features) {
		for (String f : features)
			if (type.eClass().getEStructuralFeature(f) != null)
				return type.eGet(type.eClass().getEStructuralFeature(f));
		throw new AssertionError(type.eClass().getName() + " has none of " + Arrays.toString(features));
	}

	static final String[] CHARS = { "VARCHAR", "CHAR", "CHARACTER", "VARCHAR2" };
	static final String[] DECIMALS = { "DECIMAL", "NUMERIC", "NUMBER", "DEC" };

	@Test
	public void everyVendorEditsACharacterAndANumericType() {
		Shell shell = new Shell(Display.getDefault());
		try {
			for (int vendor = 0; vendor <= 26; vendor++) {
				TypeRenderer renderer = TypeRendererFactory.instanceOf().getFormatterFor(shell, SWT.BORDER, vendor);
				renderer.setLayout(new GridLayout());
				renderer.createContents();
				String[] types = renderer.getTypes();
				String chars = pick(types, CHARS), decimal = pick(types, DECIMALS);
				assertNotNull(vendor + " " + Arrays.toString(types), chars);
				assertNotNull(vendor + " " + Arrays.toString(types), decimal);

				renderer.renderType(chars);
				shownTexts(renderer).get(0).setText("12");
				assertEquals(vendor + " " + chars, "12", value(renderer.getRenderedType(), "length"));

				renderer.renderType(decimal);
				List<Text> fields = shownTexts(renderer);
				fields.get(0).setText("9");
				fields.get(1).setText("3");
				assertEquals(vendor + " " + decimal, "9", value(renderer.getRenderedType(), "precision", "length"));
				assertEquals(vendor + " " + decimal, "3", value(renderer.getRenderedType(), "scale", "decimals"));
				renderer.dispose();
			}
		} finally {
			shell.dispose();
		}
	}
}
