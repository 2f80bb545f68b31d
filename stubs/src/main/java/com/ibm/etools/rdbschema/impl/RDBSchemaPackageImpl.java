// Stand-in for the relational model plug-in: the package of the model classes, built in code.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.DB2AS400CharacterLargeObject;
import com.ibm.etools.rdbschema.DB2AS400CharacterSetOptions;
import com.ibm.etools.rdbschema.DB2AS400CharacterStringType;
import com.ibm.etools.rdbschema.DB2AS400Datalink;
import com.ibm.etools.rdbschema.DB2AS400NationalCharacterLargeObject;
import com.ibm.etools.rdbschema.DB2AS400NationalCharacterStringType;
import com.ibm.etools.rdbschema.DB2OS390CharacterLargeObject;
import com.ibm.etools.rdbschema.DB2OS390CharacterSetOptions;
import com.ibm.etools.rdbschema.DB2OS390CharacterStringType;
import com.ibm.etools.rdbschema.DataLinkControlOption;
import com.ibm.etools.rdbschema.Filter;
import com.ibm.etools.rdbschema.FilterElement;
import com.ibm.etools.rdbschema.FilterOperator;
import com.ibm.etools.rdbschema.FilterTarget;
import com.ibm.etools.rdbschema.FilterType;
import com.ibm.etools.rdbschema.InformixCharacterVaryingStringType;
import com.ibm.etools.rdbschema.InformixDateTimeInterval;
import com.ibm.etools.rdbschema.InformixLOBSpace;
import com.ibm.etools.rdbschema.InformixNationalCharacterVaryingStringType;
import com.ibm.etools.rdbschema.InformixSerialExactNumeric;
import com.ibm.etools.rdbschema.InformixSimpleCharacterLargeObject;
import com.ibm.etools.rdbschema.InformixSimpleLargeObject;
import com.ibm.etools.rdbschema.InstantDBCurrency;
import com.ibm.etools.rdbschema.InstantDBDate;
import com.ibm.etools.rdbschema.JDBCDriver;
import com.ibm.etools.rdbschema.MySQLApproximateNumeric;
import com.ibm.etools.rdbschema.MySQLExactNumeric;
import com.ibm.etools.rdbschema.MySQLFloat;
import com.ibm.etools.rdbschema.MySQLNumeric;
import com.ibm.etools.rdbschema.OracleCharacterStringType;
import com.ibm.etools.rdbschema.OracleTimestamp;
import com.ibm.etools.rdbschema.RDBAbstractColumn;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBCommonTable;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBConnectionFilter;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBField;
import com.ibm.etools.rdbschema.RDBMember;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBNamedGroup;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBSchemaPackage;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLBinaryLargeObject;
import com.ibm.etools.rdbschema.SQLBitString;
import com.ibm.etools.rdbschema.SQLCharacterLargeObject;
import com.ibm.etools.rdbschema.SQLCharacterStringType;
import com.ibm.etools.rdbschema.SQLConstraint;
import com.ibm.etools.rdbschema.SQLDatalink;
import com.ibm.etools.rdbschema.SQLDefinedType;
import com.ibm.etools.rdbschema.SQLFloat;
import com.ibm.etools.rdbschema.SQLInterval;
import com.ibm.etools.rdbschema.SQLIntervalQualifier;
import com.ibm.etools.rdbschema.SQLNationalCharacterLargeObject;
import com.ibm.etools.rdbschema.SQLNationalCharacterStringType;
import com.ibm.etools.rdbschema.SQLNumeric;
import com.ibm.etools.rdbschema.SQLPrimitives;
import com.ibm.etools.rdbschema.SQLReference;
import com.ibm.etools.rdbschema.SQLTime;
import com.ibm.etools.rdbschema.SQLTimestamp;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rdbschema.SQLVendorType;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.sqlquery.RDBView;
import com.ibm.etools.sqlquery.SQLDeleteStatement;
import com.ibm.etools.sqlquery.SQLInsertStatement;
import com.ibm.etools.sqlquery.SQLQuery;
import com.ibm.etools.sqlquery.SQLSelectStatement;
import com.ibm.etools.sqlquery.SQLStatement;
import com.ibm.etools.sqlquery.SQLUpdateStatement;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.ETypedElement;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The classes, features and enumerations of the model. Features are stored by name in each
 * object (see RDBObjectImpl), references between documents have opposites where both ends are
 * kept, and the package is registered under its namespace URI.
 */
public class RDBSchemaPackageImpl extends EPackageImpl implements RDBSchemaPackage {
	private static final EClassifier STRING = EcorePackage.Literals.ESTRING;
	private static final EClassifier BOOLEAN = EcorePackage.Literals.EBOOLEAN;
	private static final EClassifier INT = EcorePackage.Literals.EINT;

	private RDBSchemaPackageImpl() {
		super(eNS_URI, new RDBSchemaFactoryImpl());
		setName(eNAME);
		setNsURI(eNS_URI);
		setNsPrefix(eNS_PREFIX);
	}

	/** Builds the package once and registers it. */
	public static RDBSchemaPackage init() {
		Object registered = EPackage.Registry.INSTANCE.get(eNS_URI);
		if (registered instanceof RDBSchemaPackage)
			return (RDBSchemaPackage) registered;
		RDBSchemaPackageImpl thePackage = new RDBSchemaPackageImpl();
		thePackage.createContents();
		thePackage.freeze();
		EPackage.Registry.INSTANCE.put(eNS_URI, thePackage);
		return thePackage;
	}

	public EEnum getSQLVendorType() {
		return (EEnum) getEClassifier("SQLVendorType");
	}

	public EEnum getDataLinkControlOption() {
		return (EEnum) getEClassifier("DataLinkControlOption");
	}

	public EEnum getSQLIntervalQualifier() {
		return (EEnum) getEClassifier("SQLIntervalQualifier");
	}

	public EEnum getInformixLOBSpace() {
		return (EEnum) getEClassifier("InformixLOBSpace");
	}

	public RDBSchemaFactory getRDBSchemaFactory() {
		return (RDBSchemaFactory) getEFactoryInstance();
	}

	private void eEnum(String name, Class instanceClass, List values) {
		EEnum eEnum = EcoreFactory.eINSTANCE.createEEnum();
		eEnum.setName(name);
		eEnum.setInstanceClass(instanceClass);
		for (Iterator i = values.iterator(); i.hasNext();) {
			Enumerator value = (Enumerator) i.next();
			EEnumLiteral literal = EcoreFactory.eINSTANCE.createEEnumLiteral();
			literal.setValue(value.getValue());
			literal.setName(value.getName());
			literal.setLiteral(value.getLiteral());
			literal.setInstance(value);
			eEnum.getELiterals().add(literal);
		}
		getEClassifiers().add(eEnum);
	}

	private EClass eClass(String name, Class instanceClass, boolean isAbstract, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		eClass.setAbstract(isAbstract);
		for (int i = 0; i < superTypes.length; i++)
			eClass.getESuperTypes().add(superTypes[i]);
		getEClassifiers().add(eClass);
		return eClass;
	}

	private EAttribute attribute(EClass owner, String name, EClassifier type) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		owner.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	private EReference reference(EClass owner, String name, EClass type, boolean many, boolean containment) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setUpperBound(many ? ETypedElement.UNBOUNDED_MULTIPLICITY : 1);
		reference.setContainment(containment);
		reference.setResolveProxies(!containment);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	private void opposite(EClass owner1, String name1, EClass owner2, String name2) {
		EReference reference1 = (EReference) owner1.getEStructuralFeature(name1);
		EReference reference2 = (EReference) owner2.getEStructuralFeature(name2);
		reference1.setEOpposite(reference2);
		reference2.setEOpposite(reference1);
	}

	private void createContents() {
		eEnum("SQLVendorType", SQLVendorType.class, SQLVendorType.VALUES);
		eEnum("SQLDefinedType", SQLDefinedType.class, SQLDefinedType.VALUES);
		eEnum("DataLinkControlOption", DataLinkControlOption.class, DataLinkControlOption.VALUES);
		eEnum("SQLIntervalQualifier", SQLIntervalQualifier.class, SQLIntervalQualifier.VALUES);
		eEnum("InformixLOBSpace", InformixLOBSpace.class, InformixLOBSpace.VALUES);
		eEnum("DB2AS400CharacterSetOptions", DB2AS400CharacterSetOptions.class, DB2AS400CharacterSetOptions.VALUES);
		eEnum("DB2OS390CharacterSetOptions", DB2OS390CharacterSetOptions.class, DB2OS390CharacterSetOptions.VALUES);
		eEnum("FilterOperator", FilterOperator.class, FilterOperator.VALUES);
		eEnum("FilterTarget", FilterTarget.class, FilterTarget.VALUES);
		eEnum("FilterType", FilterType.class, FilterType.VALUES);
		EClass filter = eClass("Filter", Filter.class, false);
		EClass filterElement = eClass("FilterElement", FilterElement.class, false);
		EClass rDBConnectionFilter = eClass("RDBConnectionFilter", RDBConnectionFilter.class, false, filter);
		EClass jDBCDriver = eClass("JDBCDriver", JDBCDriver.class, false);
		EClass sQLVendor = eClass("SQLVendor", SQLVendor.class, false);
		EClass sQLPrimitives = eClass("SQLPrimitives", SQLPrimitives.class, false);
		EClass rDBConnection = eClass("RDBConnection", RDBConnection.class, false);
		EClass rDBDatabase = eClass("RDBDatabase", RDBDatabase.class, false);
		EClass rDBSchema = eClass("RDBSchema", RDBSchema.class, false);
		EClass rDBAbstractTable = eClass("RDBAbstractTable", RDBAbstractTable.class, true);
		EClass rDBCommonTable = eClass("RDBCommonTable", RDBCommonTable.class, true);
		EClass rDBTable = eClass("RDBTable", RDBTable.class, false, rDBAbstractTable, rDBCommonTable);
		EClass rDBAbstractColumn = eClass("RDBAbstractColumn", RDBAbstractColumn.class, true);
		EClass rDBField = eClass("RDBField", RDBField.class, true);
		EClass rDBMember = eClass("RDBMember", RDBMember.class, true);
		EClass rDBColumn = eClass("RDBColumn", RDBColumn.class, false, rDBAbstractColumn, rDBField, rDBMember);
		EClass rDBMemberType = eClass("RDBMemberType", RDBMemberType.class, true);
		EClass rDBPredefinedType = eClass("RDBPredefinedType", RDBPredefinedType.class, false, rDBMemberType);
		EClass rDBNamedGroup = eClass("RDBNamedGroup", RDBNamedGroup.class, true);
		EClass sQLReference = eClass("SQLReference", SQLReference.class, false, rDBNamedGroup);
		EClass rDBReferenceByKey = eClass("RDBReferenceByKey", RDBReferenceByKey.class, false, rDBNamedGroup);
		EClass sQLConstraint = eClass("SQLConstraint", SQLConstraint.class, false);
		EClass sQLCharacterStringType = eClass("SQLCharacterStringType", SQLCharacterStringType.class, false, rDBPredefinedType);
		EClass sQLCharacterLargeObject = eClass("SQLCharacterLargeObject", SQLCharacterLargeObject.class, false, rDBPredefinedType);
		EClass sQLNationalCharacterStringType = eClass("SQLNationalCharacterStringType", SQLNationalCharacterStringType.class, false, rDBPredefinedType);
		EClass sQLNationalCharacterLargeObject = eClass("SQLNationalCharacterLargeObject", SQLNationalCharacterLargeObject.class, false, rDBPredefinedType);
		EClass sQLBitString = eClass("SQLBitString", SQLBitString.class, false, rDBPredefinedType);
		EClass sQLBinaryLargeObject = eClass("SQLBinaryLargeObject", SQLBinaryLargeObject.class, false, rDBPredefinedType);
		EClass sQLNumeric = eClass("SQLNumeric", SQLNumeric.class, false, rDBPredefinedType);
		EClass sQLFloat = eClass("SQLFloat", SQLFloat.class, false, rDBPredefinedType);
		EClass sQLTime = eClass("SQLTime", SQLTime.class, false, rDBPredefinedType);
		EClass sQLTimestamp = eClass("SQLTimestamp", SQLTimestamp.class, false, rDBPredefinedType);
		EClass sQLInterval = eClass("SQLInterval", SQLInterval.class, false, rDBPredefinedType);
		EClass sQLDatalink = eClass("SQLDatalink", SQLDatalink.class, false, rDBPredefinedType);
		EClass dB2AS400CharacterStringType = eClass("DB2AS400CharacterStringType", DB2AS400CharacterStringType.class, false, sQLCharacterStringType);
		EClass dB2AS400CharacterLargeObject = eClass("DB2AS400CharacterLargeObject", DB2AS400CharacterLargeObject.class, false, sQLCharacterLargeObject);
		EClass dB2AS400Datalink = eClass("DB2AS400Datalink", DB2AS400Datalink.class, false, sQLDatalink);
		EClass dB2AS400NationalCharacterLargeObject = eClass("DB2AS400NationalCharacterLargeObject", DB2AS400NationalCharacterLargeObject.class, false, sQLNationalCharacterLargeObject);
		EClass dB2AS400NationalCharacterStringType = eClass("DB2AS400NationalCharacterStringType", DB2AS400NationalCharacterStringType.class, false, sQLNationalCharacterStringType);
		EClass dB2OS390CharacterLargeObject = eClass("DB2OS390CharacterLargeObject", DB2OS390CharacterLargeObject.class, false, sQLCharacterLargeObject);
		EClass dB2OS390CharacterStringType = eClass("DB2OS390CharacterStringType", DB2OS390CharacterStringType.class, false, sQLCharacterStringType);
		EClass informixCharacterVaryingStringType = eClass("InformixCharacterVaryingStringType", InformixCharacterVaryingStringType.class, false, sQLCharacterStringType);
		EClass informixNationalCharacterVaryingStringType = eClass("InformixNationalCharacterVaryingStringType", InformixNationalCharacterVaryingStringType.class, false, sQLNationalCharacterStringType);
		EClass informixDateTimeInterval = eClass("InformixDateTimeInterval", InformixDateTimeInterval.class, false, sQLInterval);
		EClass informixSerialExactNumeric = eClass("InformixSerialExactNumeric", InformixSerialExactNumeric.class, false, rDBPredefinedType);
		EClass informixSimpleCharacterLargeObject = eClass("InformixSimpleCharacterLargeObject", InformixSimpleCharacterLargeObject.class, false, sQLCharacterLargeObject);
		EClass informixSimpleLargeObject = eClass("InformixSimpleLargeObject", InformixSimpleLargeObject.class, false, sQLBinaryLargeObject);
		EClass instantDBCurrency = eClass("InstantDBCurrency", InstantDBCurrency.class, false, sQLNumeric);
		EClass instantDBDate = eClass("InstantDBDate", InstantDBDate.class, false, rDBPredefinedType);
		EClass mySQLNumeric = eClass("MySQLNumeric", MySQLNumeric.class, false, rDBPredefinedType);
		EClass mySQLExactNumeric = eClass("MySQLExactNumeric", MySQLExactNumeric.class, false, rDBPredefinedType);
		EClass mySQLFloat = eClass("MySQLFloat", MySQLFloat.class, false, sQLFloat);
		EClass mySQLApproximateNumeric = eClass("MySQLApproximateNumeric", MySQLApproximateNumeric.class, false, rDBPredefinedType);
		EClass oracleCharacterStringType = eClass("OracleCharacterStringType", OracleCharacterStringType.class, false, sQLCharacterStringType);
		EClass oracleTimestamp = eClass("OracleTimestamp", OracleTimestamp.class, false, sQLTimestamp);
		EClass rLRoutine = eClass("RLRoutine", RLRoutine.class, true);
		EClass rLStoredProcedure = eClass("RLStoredProcedure", RLStoredProcedure.class, false, rLRoutine);
		EClass rLUDF = eClass("RLUDF", RLUDF.class, false, rLRoutine);
		EClass rLSource = eClass("RLSource", RLSource.class, false);
		EClass sQLStatement = eClass("SQLStatement", SQLStatement.class, true);
		EClass sQLQuery = eClass("SQLQuery", SQLQuery.class, true, sQLStatement);
		EClass sQLSelectStatement = eClass("SQLSelectStatement", SQLSelectStatement.class, false, sQLQuery);
		EClass sQLInsertStatement = eClass("SQLInsertStatement", SQLInsertStatement.class, false, sQLStatement);
		EClass sQLUpdateStatement = eClass("SQLUpdateStatement", SQLUpdateStatement.class, false, sQLStatement);
		EClass sQLDeleteStatement = eClass("SQLDeleteStatement", SQLDeleteStatement.class, false, sQLStatement);
		EClass rDBView = eClass("RDBView", RDBView.class, false, rDBAbstractTable);
		reference(filter, "filterElement", filterElement, true, true);
		attribute(filterElement, "enabled", BOOLEAN);
		attribute(filterElement, "target", getEClassifier("FilterTarget"));
		attribute(filterElement, "predicate", getEClassifier("FilterType"));
		attribute(filterElement, "text", STRING);
		attribute(filterElement, "operator", getEClassifier("FilterOperator")).setUnsettable(true);
		attribute(rDBConnectionFilter, "languageType", INT);
		attribute(rDBConnectionFilter, "schemaFilter", BOOLEAN);
		attribute(jDBCDriver, "name", STRING);
		attribute(jDBCDriver, "driverClassName", STRING);
		attribute(jDBCDriver, "urlPrefix", STRING);
		reference(jDBCDriver, "vendor", sQLVendor, false, false).setTransient(true);
		attribute(sQLVendor, "name", STRING);
		attribute(sQLVendor, "domainType", getEClassifier("SQLVendorType"));
		attribute(sQLVendor, "allowSchemas", BOOLEAN);
		attribute(sQLVendor, "allowSchemaObjectComments", BOOLEAN);
		attribute(sQLVendor, "identifierCase", STRING);
		attribute(sQLVendor, "identifierQuote", STRING);
		attribute(sQLVendor, "fKOnDeleteOptions", STRING).setUpperBound(ETypedElement.UNBOUNDED_MULTIPLICITY);
		attribute(sQLVendor, "fKOnUpdateOptions", STRING).setUpperBound(ETypedElement.UNBOUNDED_MULTIPLICITY);
		reference(sQLVendor, "jdbcDriver", jDBCDriver, true, true);
		reference(sQLVendor, "dataTypeSet", sQLPrimitives, false, true);
		reference(sQLVendor, "systemFilter", filter, false, true);
		attribute(sQLPrimitives, "valueDomain", INT);
		reference(sQLPrimitives, "types", rDBPredefinedType, true, true);
		attribute(rDBConnection, "name", STRING);
		attribute(rDBConnection, "dbName", STRING);
		attribute(rDBConnection, "userid", STRING);
		attribute(rDBConnection, "password", STRING);
		attribute(rDBConnection, "host", STRING);
		attribute(rDBConnection, "url", STRING);
		attribute(rDBConnection, "driver", STRING);
		attribute(rDBConnection, "otherDriver", STRING);
		attribute(rDBConnection, "classLocation", STRING);
		reference(rDBConnection, "jdbcDriver", jDBCDriver, false, false);
		reference(rDBConnection, "filter", rDBConnectionFilter, false, true);
		reference(rDBConnection, "database", rDBDatabase, true, false);
		attribute(rDBConnection, "live", BOOLEAN).setTransient(true);
		attribute(rDBDatabase, "name", STRING);
		attribute(rDBDatabase, "comments", STRING);
		reference(rDBDatabase, "domain", sQLVendor, false, false);
		reference(rDBDatabase, "connection", rDBConnection, true, false);
		reference(rDBDatabase, "schemata", rDBSchema, true, false);
		reference(rDBDatabase, "tableGroup", rDBAbstractTable, true, false);
		reference(rDBDatabase, "statement", sQLStatement, true, false);
		reference(rDBDatabase, "routines", rLRoutine, true, false);
		attribute(rDBSchema, "name", STRING);
		attribute(rDBSchema, "comments", STRING);
		reference(rDBSchema, "database", rDBDatabase, false, false);
		reference(rDBSchema, "tables", rDBAbstractTable, true, false);
		reference(rDBSchema, "routines", rLRoutine, true, false);
		attribute(rDBAbstractTable, "name", STRING);
		attribute(rDBAbstractTable, "comments", STRING);
		reference(rDBAbstractTable, "database", rDBDatabase, false, false);
		reference(rDBAbstractTable, "schema", rDBSchema, false, false);
		reference(rDBCommonTable, "primaryKey", sQLReference, false, false);
		reference(rDBTable, "columns", rDBColumn, true, true);
		reference(rDBTable, "constraints", sQLConstraint, true, true);
		reference(rDBTable, "namedGroup", rDBNamedGroup, true, true);
		attribute(rDBAbstractColumn, "comments", STRING);
		reference(rDBAbstractColumn, "owningTable", rDBTable, false, false).setTransient(true);
		attribute(rDBField, "name", STRING);
		reference(rDBField, "type", rDBMemberType, false, true);
		attribute(rDBMember, "allowNull", BOOLEAN).setDefaultValueLiteral("true");
		attribute(rDBMember, "defaultValue", STRING);
		attribute(rDBPredefinedType, "typeEnum", getEClassifier("SQLDefinedType"));
		attribute(rDBPredefinedType, "renderedString", STRING);
		attribute(rDBNamedGroup, "name", STRING);
		reference(rDBNamedGroup, "members", rDBColumn, true, false);
		reference(rDBNamedGroup, "table", rDBTable, false, false).setTransient(true);
		reference(sQLReference, "constraint", sQLConstraint, false, false);
		reference(sQLReference, "referenceByKey", rDBReferenceByKey, true, false);
		reference(rDBReferenceByKey, "target", sQLReference, false, false);
		reference(rDBReferenceByKey, "constraint", sQLConstraint, false, false);
		attribute(rDBReferenceByKey, "onDelete", STRING);
		attribute(rDBReferenceByKey, "onUpdate", STRING);
		attribute(sQLConstraint, "name", STRING);
		attribute(sQLConstraint, "type", STRING);
		reference(sQLConstraint, "referenceByKey", rDBReferenceByKey, false, false);
		attribute(sQLCharacterStringType, "length", STRING);
		attribute(sQLCharacterStringType, "characterSet", STRING);
		attribute(sQLCharacterLargeObject, "length", STRING);
		attribute(sQLCharacterLargeObject, "characterSet", STRING);
		attribute(sQLCharacterLargeObject, "multiplier", STRING);
		attribute(sQLNationalCharacterStringType, "length", STRING);
		attribute(sQLNationalCharacterLargeObject, "length", STRING);
		attribute(sQLNationalCharacterLargeObject, "multiplier", STRING);
		attribute(sQLBitString, "length", STRING);
		attribute(sQLBinaryLargeObject, "length", STRING);
		attribute(sQLBinaryLargeObject, "multiplier", STRING);
		attribute(sQLNumeric, "precision", STRING);
		attribute(sQLNumeric, "scale", STRING);
		attribute(sQLFloat, "precision", STRING);
		attribute(sQLTime, "precision", STRING);
		attribute(sQLTime, "timezone", BOOLEAN);
		attribute(sQLTimestamp, "precision", STRING);
		attribute(sQLTimestamp, "timezone", BOOLEAN);
		attribute(sQLInterval, "qualifier", getEClassifier("SQLIntervalQualifier"));
		attribute(sQLInterval, "leadingPrecision", STRING);
		attribute(sQLInterval, "fractionalSecondsPrecision", STRING);
		attribute(sQLDatalink, "length", STRING);
		attribute(sQLDatalink, "datalinkControl", getEClassifier("DataLinkControlOption"));
		attribute(sQLDatalink, "integrity", STRING);
		attribute(sQLDatalink, "readPermission", STRING);
		attribute(sQLDatalink, "writePermission", STRING);
		attribute(sQLDatalink, "recovery", STRING);
		attribute(sQLDatalink, "unlink", STRING);
		attribute(dB2AS400CharacterStringType, "characterSetByteSize", getEClassifier("DB2AS400CharacterSetOptions"));
		attribute(dB2AS400CharacterStringType, "ccsid", STRING);
		attribute(dB2AS400CharacterLargeObject, "characterSetByteSize", getEClassifier("DB2AS400CharacterSetOptions"));
		attribute(dB2AS400CharacterLargeObject, "ccsid", STRING);
		attribute(dB2AS400Datalink, "ccsid", STRING);
		attribute(dB2AS400NationalCharacterLargeObject, "ccsid", STRING);
		attribute(dB2AS400NationalCharacterStringType, "ccsid", STRING);
		attribute(dB2OS390CharacterLargeObject, "characterSetByteSize", getEClassifier("DB2OS390CharacterSetOptions"));
		attribute(dB2OS390CharacterStringType, "characterSetByteSize", getEClassifier("DB2OS390CharacterSetOptions"));
		attribute(informixCharacterVaryingStringType, "minSpace", STRING);
		attribute(informixNationalCharacterVaryingStringType, "minSpace", STRING);
		attribute(informixSerialExactNumeric, "start", STRING);
		attribute(informixSimpleCharacterLargeObject, "location", getEClassifier("InformixLOBSpace"));
		attribute(informixSimpleCharacterLargeObject, "lobSpaceName", STRING);
		attribute(informixSimpleLargeObject, "location", getEClassifier("InformixLOBSpace"));
		attribute(informixSimpleLargeObject, "lobSpaceName", STRING);
		attribute(instantDBCurrency, "symbol", STRING);
		attribute(instantDBDate, "format", STRING);
		attribute(mySQLNumeric, "length", STRING);
		attribute(mySQLNumeric, "decimals", STRING);
		attribute(mySQLNumeric, "zerofill", BOOLEAN);
		attribute(mySQLExactNumeric, "length", STRING);
		attribute(mySQLExactNumeric, "unsigned", BOOLEAN);
		attribute(mySQLExactNumeric, "zerofill", BOOLEAN);
		attribute(mySQLFloat, "zerofill", BOOLEAN);
		attribute(mySQLApproximateNumeric, "length", STRING);
		attribute(mySQLApproximateNumeric, "decimals", STRING);
		attribute(mySQLApproximateNumeric, "zerofill", BOOLEAN);
		attribute(oracleCharacterStringType, "lengthSemantics", STRING);
		attribute(oracleTimestamp, "localTimezone", BOOLEAN);
		attribute(rLRoutine, "name", STRING);
		attribute(rLRoutine, "language", STRING);
		reference(rLRoutine, "schema", rDBSchema, false, false);
		reference(rLRoutine, "source", rLSource, true, true);
		attribute(rLSource, "fileName", STRING);
		attribute(rLSource, "body", STRING);
		reference(rLSource, "routine", rLRoutine, true, false);
		attribute(sQLStatement, "name", STRING);
		attribute(sQLStatement, "sql", STRING);
		reference(sQLStatement, "database", rDBDatabase, false, false);
		opposite(sQLVendor, "jdbcDriver", jDBCDriver, "vendor");
		opposite(rDBConnection, "database", rDBDatabase, "connection");
		opposite(rDBDatabase, "schemata", rDBSchema, "database");
		opposite(rDBDatabase, "tableGroup", rDBAbstractTable, "database");
		opposite(rDBDatabase, "statement", sQLStatement, "database");
		opposite(rDBSchema, "tables", rDBAbstractTable, "schema");
		opposite(rDBSchema, "routines", rLRoutine, "schema");
		opposite(rDBTable, "columns", rDBAbstractColumn, "owningTable");
		opposite(rDBTable, "namedGroup", rDBNamedGroup, "table");
		opposite(sQLReference, "referenceByKey", rDBReferenceByKey, "target");
		opposite(rDBReferenceByKey, "constraint", sQLConstraint, "referenceByKey");
	}
}
