// Stand-in for the relational model plug-in: the package of the model classes, built in code.
package com.ibm.etools.rdbschema;

import com.ibm.etools.rdbschema.impl.RDBSchemaPackageImpl;

import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;

/**
 * One package holds the classes of the relational model, of the routines (com.ibm.etools.rlogic)
 * and of the statements and views (com.ibm.etools.sqlquery). Its classes and enumerations are
 * named as their interfaces, e.g. getEClassifier("RDBTable").
 */
public interface RDBSchemaPackage extends EPackage {
	String eNAME = "rdbschema";
	String eNS_URI = "http:///rdbschema.ecore";
	String eNS_PREFIX = "RDBSchema";

	RDBSchemaPackage eINSTANCE = RDBSchemaPackageImpl.init();

	EEnum getSQLVendorType();

	EEnum getDataLinkControlOption();

	EEnum getSQLIntervalQualifier();

	EEnum getInformixLOBSpace();

	RDBSchemaFactory getRDBSchemaFactory();
}
