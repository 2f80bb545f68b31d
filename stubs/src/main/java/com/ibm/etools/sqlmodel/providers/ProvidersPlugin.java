// Stand-in for the sqlmodel providers plug-in: its strings (the folder labels) and the drawn icons of the tree nodes.
package com.ibm.etools.sqlmodel.providers;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;

public class ProvidersPlugin {
	public static final String CONNECTION = "connection", DATABASE = "database", SCHEMA = "schema", FOLDER = "folder", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			TABLE = "table", VIEW = "view", COLUMN = "column", PROCEDURE = "procedure", FUNCTION = "function", STATEMENT = "statement"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

	private static ResourceBundle bundle;
	private static final Map images = new HashMap();

	/** A string of the providers' bundle; the key itself when the bundle lacks it. */
	public static String getString(String key) {
		try {
			if (bundle == null)
				bundle = ResourceBundle.getBundle("com.ibm.etools.sqlmodel.providers.providers"); //$NON-NLS-1$
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/** The 16x16 icon of a node kind (one of the constants above), drawn once. */
	public static synchronized ImageDescriptor getImageDescriptor(String kind) {
		ImageDescriptor descriptor = (ImageDescriptor) images.get(kind);
		if (descriptor == null) {
			ImageData data = new ImageData(16, 16, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
			data.alphaData = new byte[16 * 16];
			for (int y = 0; y < 16; y++) {
				for (int x = 0; x < 16; x++) {
					int rgb = pixel(kind, x, y);
					if (rgb != -1) {
						data.setPixel(x, y, rgb);
						data.alphaData[y * 16 + x] = (byte) 255;
					}
				}
			}
			descriptor = ImageDescriptor.createFromImageDataProvider(zoom -> zoom == 100 ? data : null);
			images.put(kind, descriptor);
		}
		return descriptor;
	}

	/** The colour of one pixel of a kind's picture, or -1 where it is transparent. */
	private static int pixel(String kind, int x, int y) {
		switch (kind) {
		case CONNECTION: // a plug: two prongs, a body and a cable
			if ((x == 5 || x == 10) && y >= 1 && y <= 4)
				return 0x707070;
			if (x >= 3 && x <= 12 && y >= 5 && y <= 10)
				return x == 3 || x == 12 || y == 5 || y == 10 ? 0x404040 : 0x9A9A9A;
			return x >= 7 && x <= 8 && y >= 11 ? 0x404040 : -1;
		case DATABASE: // a cylinder
			if (x < 2 || x > 13 || y < 2 || y > 14 || ((y == 2 || y == 14) && (x == 2 || x == 13)))
				return -1;
			return x == 2 || x == 13 || y == 2 || y == 14 || (y == 5 && x > 2 && x < 13) ? 0x3A4A90 : y < 5 ? 0xC8D0F8 : 0x8898E0;
		case SCHEMA: // two stacked sheets
			if (box(x, y, 5, 5, 14, 14))
				return edge(x, y, 5, 5, 14, 14) ? 0x2E7D32 : 0xA5D6A7;
			return box(x, y, 1, 1, 10, 10) ? (edge(x, y, 1, 1, 10, 10) ? 0x2E7D32 : 0xC8E6C9) : -1;
		case FOLDER:
			if (y >= 2 && y <= 3 && x >= 1 && x <= 6)
				return y == 2 || x == 1 || x == 6 ? 0xA07818 : 0xF2C850;
			return box(x, y, 1, 4, 14, 13) ? (edge(x, y, 1, 4, 14, 13) ? 0xA07818 : 0xF2C850) : -1;
		case TABLE:
		case VIEW: // a grid with a header row
			if (!box(x, y, 1, 2, 14, 13))
				return -1;
			if (edge(x, y, 1, 2, 14, 13) || y == 5 || y == 9 || x == 7)
				return TABLE.equals(kind) ? 0x2050A0 : 0x007070;
			return y < 5 ? (TABLE.equals(kind) ? 0x7FA8E8 : 0x70C8C8) : 0xFFFFFF;
		case COLUMN: // one column of a grid
			if (!box(x, y, 5, 1, 10, 14))
				return -1;
			return edge(x, y, 5, 1, 10, 14) || y == 4 ? 0x2050A0 : y < 4 ? 0x7FA8E8 : 0xFFFFFF;
		case PROCEDURE:
		case FUNCTION: { // a disc, with a hole for procedures and a bar for functions
			int dx = 2 * x - 15, dy = 2 * y - 15, d = dx * dx + dy * dy;
			if (d > 13 * 13)
				return -1;
			if (PROCEDURE.equals(kind) && d < 5 * 5)
				return -1;
			if (FUNCTION.equals(kind) && y >= 7 && y <= 8 && x >= 4 && x <= 11)
				return 0xFFFFFF;
			return d > 10 * 10 ? (PROCEDURE.equals(kind) ? 0x1B5E20 : 0x4A148C) : (PROCEDURE.equals(kind) ? 0x66BB6A : 0xAB47BC);
		}
		case STATEMENT: // a page with lines of text
			if (!box(x, y, 3, 1, 12, 14))
				return -1;
			return edge(x, y, 3, 1, 12, 14) ? 0x606060 : y % 3 == 0 && x > 4 && x < 11 ? 0x3060C0 : 0xFFFFFF;
		default:
			return -1;
		}
	}

	private static boolean box(int x, int y, int x0, int y0, int x1, int y1) {
		return x >= x0 && x <= x1 && y >= y0 && y <= y1;
	}

	private static boolean edge(int x, int y, int x0, int y0, int x1, int y1) {
		return x == x0 || x == x1 || y == y0 || y == y1;
	}
}
