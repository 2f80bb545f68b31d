/*
 * Maps an SQL vendor type value to a new TypeRenderer placed in the given parent. The value can be
 * given as an enum literal, an Integer, a literal name or an int. The three object overloads each
 * reduce their argument to an int and delegate to the int overload. Its switch picks one renderer
 * class, calls init with that same value and returns the result. One shared factory is built on
 * the first request, and the vendor enum is read from SQLModelPlugin once, when the class loads.
 */
package com.ibm.etools.rsc.ui.util;

import com.ibm.etools.sqlmodel.SQLModelPlugin;

import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.swt.widgets.Composite;

public final class TypeRendererFactory {
  public static final String copyright = "(c) Copyright IBM Corporation 2000, 2001, 2002."; //$NON-NLS-1$

  /**
   * Holds the single shared instance and stays null until instanceOf is first called; later calls
   * return the same object.
   */
  private static TypeRendererFactory factory = null;

  private static EEnum vendors = SQLModelPlugin.getRDBSchemaPackage().getSQLVendorType();

  /**
   * Protected, so outside code gets the factory through instanceOf rather than with new.
   */
  protected TypeRendererFactory() {
  }

  public static TypeRendererFactory instanceOf() {
    if (factory == null)
      factory = new TypeRendererFactory();

    return factory;
  }

  public TypeRenderer getFormatterFor(Composite parent, int style, EEnumLiteral type) {
    return getFormatterFor(parent, style, type.getValue());
  }

  public TypeRenderer getFormatterFor(Composite parent, int style, Integer type) {
    // A null Integer throws NullPointerException when it is unboxed here.
    return getFormatterFor(parent, style, type.intValue());
  }

  public TypeRenderer getFormatterFor(Composite parent, int style, String type) {
    // The string must be the name of a literal in the vendor enum; that literal's int value is
    // then used to choose the renderer.
    return getFormatterFor(parent, style, vendors.getEEnumLiteral(type).getValue());
  }

  // Picks the renderer for the given SQL vendor type value.
  public TypeRenderer getFormatterFor(Composite parent, int style, int type) {
    switch (type) {

      case 0 :
      case 1 :
        return new SQLTypeRenderer(parent, style).init(type);

      case 2 :
      case 3 :
      case 17 :
      case 22 :
      case 23 :
      case 26 :
        return new DB2NTTypeRenderer(parent, style).init(type);

      case 4 :
      case 15 :
        return new DB2OS390TypeRenderer(parent, style).init(type);

      case 5 :
      case 16 :
        return new DB2AS400TypeRenderer(parent, style).init(type);

      case 6 :
      case 19 :
        return new OracleTypeRenderer(parent, style).init(type);

      case 7 :
      case 13 :
      case 21 :
        return new InformixTypeRenderer(parent, style).init(type);

      case 8 :
      case 9 :
      case 20 :
        return new SybaseTypeRenderer(parent, style).init(type);

      case 10 :
      case 14 :
        return new MSSQLServerTypeRenderer(parent, style).init(type);

      case 11 :
        return new MySQLTypeRenderer(parent, style).init(type);

      case 12 :
        return new InstantDBTypeRenderer(parent, style).init(type);

      case 18 :
      case 25 :
        return new CloudscapeTypeRenderer(parent, style).init(type);

      case 24 :
        return new DB2EveryplaceTypeRenderer(parent, style).init(type);

      // Any value not listed falls back to the generic SQLTypeRenderer, the same class used for 0
      // and 1; for example, 27 yields an SQLTypeRenderer initialised with 27.
      default :
        return new SQLTypeRenderer(parent, style).init(type);
    }
  }
}
