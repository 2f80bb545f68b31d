// Stand-in for the relational model plug-in: the factory of the model objects and the vendor domains.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.Filter;
import com.ibm.etools.rdbschema.FilterElement;
import com.ibm.etools.rdbschema.JDBCDriver;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBConnectionFilter;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBPredefinedType;
import com.ibm.etools.rdbschema.RDBReferenceByKey;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBSchemaFactory;
import com.ibm.etools.rdbschema.RDBSchemaPackage;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rdbschema.SQLConstraint;
import com.ibm.etools.rdbschema.SQLDefinedType;
import com.ibm.etools.rdbschema.SQLInterval;
import com.ibm.etools.rdbschema.SQLIntervalQualifier;
import com.ibm.etools.rdbschema.SQLPrimitives;
import com.ibm.etools.rdbschema.SQLReference;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.rdbschema.SQLVendorType;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.sqlquery.RDBView;
import com.ibm.etools.sqlquery.SQLSelectStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

public class RDBSchemaFactoryImpl extends EFactoryImpl implements RDBSchemaFactory {

	/** The implementation class of each model class. */
	private final Map implementations = new HashMap();

	/**
	 * Makes the object of the class's implementation, so that loaded and copied objects have it
	 * too: X in package p is implemented by p.impl.XImpl.
	 */
	public synchronized EObject create(EClass eClass) {
		try {
			Class implementation = (Class) implementations.get(eClass);
			if (implementation == null) {
				implementation = Class.forName(eClass.getInstanceClass().getPackage().getName() + ".impl." + eClass.getName() + "Impl");
				implementations.put(eClass, implementation);
			}
			RDBObjectImpl object = (RDBObjectImpl) implementation.getDeclaredConstructor().newInstance();
			object.eSetClass(eClass);
			return object;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("The class " + eClass.getName() + " is not a valid classifier", e);
		}
	}

	/** Enumeration values are read and written as their literals. */
	public Object createFromString(EDataType eDataType, String literalValue) {
		if (!(eDataType instanceof EEnum))
			return super.createFromString(eDataType, literalValue);
		EEnumLiteral literal = ((EEnum) eDataType).getEEnumLiteralByLiteral(literalValue);
		// A literal that the enumeration does not define gives null in this stub, unlike EMF's
		// EFactoryImpl, which throws an IllegalArgumentException for it.
		return literal == null ? null : literal.getInstance();
	}

	public String convertToString(EDataType eDataType, Object instanceValue) {
		if (!(eDataType instanceof EEnum))
			return super.convertToString(eDataType, instanceValue);
		return instanceValue == null ? null : instanceValue.toString();
	}

	private EObject create(String className) {
		return create((EClass) getEPackage().getEClassifier(className));
	}

	public Filter createFilter() {
		return (Filter) create("Filter");
	}

	public FilterElement createFilterElement() {
		return (FilterElement) create("FilterElement");
	}

	public RDBConnection createRDBConnection() {
		return (RDBConnection) create("RDBConnection");
	}

	public RDBConnectionFilter createRDBConnectionFilter() {
		return (RDBConnectionFilter) create("RDBConnectionFilter");
	}

	public RDBDatabase createRDBDatabase() {
		return (RDBDatabase) create("RDBDatabase");
	}

	public RDBSchema createRDBSchema() {
		return (RDBSchema) create("RDBSchema");
	}

	public RDBTable createRDBTable() {
		return (RDBTable) create("RDBTable");
	}

	public RDBColumn createRDBColumn() {
		return (RDBColumn) create("RDBColumn");
	}

	public SQLConstraint createSQLConstraint() {
		return (SQLConstraint) create("SQLConstraint");
	}

	public SQLReference createSQLReference() {
		return (SQLReference) create("SQLReference");
	}

	public RDBReferenceByKey createRDBReferenceByKey() {
		return (RDBReferenceByKey) create("RDBReferenceByKey");
	}

	public RLStoredProcedure createRLStoredProcedure() {
		return (RLStoredProcedure) create("RLStoredProcedure");
	}

	public RLUDF createRLUDF() {
		return (RLUDF) create("RLUDF");
	}

	public RDBView createRDBView() {
		return (RDBView) create("RDBView");
	}

	public SQLSelectStatement createSQLSelectStatement() {
		return (SQLSelectStatement) create("SQLSelectStatement");
	}

	// ---- The vendor domains.

	/** The domain document of a vendor type is "<literal>_Domain.xmi", e.g. "DB2UDBNT_V72_Domain.xmi". */
	private static final String DOMAIN_SUFFIX = "_Domain.xmi";

	/** The resource set that getVendorFor answers from: the last one given the domains. */
	private static ResourceSet domainSet;

	/**
	 * A family of vendor types, the same groups as the type renderers. Lists hold entries that
	 * may end with "@v,w": such an entry belongs to the vendor types v and w only. A type entry is
	 * "rendered name:type value:class[:interval qualifier]"; a driver entry is
	 * "name|driver class|URL prefix".
	 */
	private static final class Family {
		final boolean schemas;
		final boolean comments;
		final String identifierCase;
		final String quote;
		final String[] onDelete;
		final String[] onUpdate;
		final String[] drivers;
		final String[] types;

		Family(boolean schemas, boolean comments, String identifierCase, String quote, String onDelete, String onUpdate, String[] drivers, String[] types) {
			this.schemas = schemas;
			this.comments = comments;
			this.identifierCase = identifierCase;
			this.quote = quote;
			this.onDelete = onDelete.length() == 0 ? new String[0] : onDelete.split(",");
			this.onUpdate = onUpdate.length() == 0 ? new String[0] : onUpdate.split(",");
			this.drivers = drivers;
			this.types = types;
		}
	}

	private static final String DB2_DELETE = "NO ACTION,RESTRICT,CASCADE,SET NULL";
	private static final String DB2_UPDATE = "NO ACTION,RESTRICT";
	private static final String[] DB2_DRIVERS = {
		"IBM DB2 APP DRIVER|COM.ibm.db2.jdbc.app.DB2Driver|jdbc:db2:",
		"IBM DB2 NET DRIVER|COM.ibm.db2.jdbc.net.DB2Driver|jdbc:db2://",
		"IBM DB2 UNIVERSAL DRIVER|com.ibm.db2.jcc.DB2Driver|jdbc:db2://@22,23,26" };

	private static final Family SQL = new Family(true, false, "UPPER", "\"", "NO ACTION,CASCADE,SET NULL,SET DEFAULT", "NO ACTION,CASCADE,SET NULL,SET DEFAULT", new String[0], new String[] {
		"CHARACTER:0:SQLCharacterStringType", "CHARACTER VARYING:1:SQLCharacterStringType", "CHARACTER LARGE OBJECT:2:SQLCharacterLargeObject@1",
		"NATIONAL CHARACTER:3:SQLNationalCharacterStringType", "NATIONAL CHARACTER VARYING:4:SQLNationalCharacterStringType",
		"NATIONAL CHARACTER LARGE OBJECT:5:SQLNationalCharacterLargeObject@1", "BIT:7:SQLBitString@0", "BIT VARYING:8:SQLBitString@0",
		"BINARY LARGE OBJECT:9:SQLBinaryLargeObject@1", "NUMERIC:10:SQLNumeric", "DECIMAL:11:SQLNumeric", "INTEGER:12:RDBPredefinedType",
		"SMALLINT:13:RDBPredefinedType", "FLOAT:14:SQLFloat", "REAL:15:RDBPredefinedType", "DOUBLE PRECISION:16:RDBPredefinedType",
		"DATE:17:RDBPredefinedType", "TIME:18:SQLTime", "TIMESTAMP:19:SQLTimestamp", "INTERVAL:20:SQLInterval:SQL_DAY_TO_SECOND" });

	private static final Family DB2 = new Family(true, true, "UPPER", "\"", DB2_DELETE, DB2_UPDATE, DB2_DRIVERS, new String[] {
		"CHARACTER:0:SQLCharacterStringType", "VARCHAR:1:SQLCharacterStringType", "LONG VARCHAR:2:SQLCharacterLargeObject",
		"CLOB:2:SQLCharacterLargeObject", "GRAPHIC:3:SQLNationalCharacterStringType", "VARGRAPHIC:4:SQLNationalCharacterStringType",
		"LONG VARGRAPHIC:5:SQLNationalCharacterLargeObject", "DBCLOB:5:SQLNationalCharacterLargeObject", "BLOB:9:SQLBinaryLargeObject",
		"CHARACTER:9:SQLBinaryLargeObject", "VARCHAR:9:SQLBinaryLargeObject", "LONG VARCHAR:9:SQLBinaryLargeObject",
		"DECIMAL:11:SQLNumeric", "INTEGER:12:RDBPredefinedType", "BIGINT:12:RDBPredefinedType", "SMALLINT:13:RDBPredefinedType",
		"REAL:15:RDBPredefinedType", "DOUBLE:16:RDBPredefinedType", "DATE:17:RDBPredefinedType", "TIME:18:SQLTime",
		"TIMESTAMP:19:SQLTimestamp", "DATALINK:23:SQLDatalink" });

	private static final Family DB2OS390 = new Family(true, true, "UPPER", "\"", DB2_DELETE, "", DB2_DRIVERS, new String[] {
		"CHARACTER:0:DB2OS390CharacterStringType", "VARCHAR:1:DB2OS390CharacterStringType", "LONG VARCHAR:2:DB2OS390CharacterLargeObject",
		"CLOB:2:DB2OS390CharacterLargeObject", "GRAPHIC:3:SQLNationalCharacterStringType", "VARGRAPHIC:4:SQLNationalCharacterStringType",
		"LONG VARGRAPHIC:5:SQLNationalCharacterLargeObject", "DBCLOB:5:SQLNationalCharacterLargeObject", "BLOB:9:SQLBinaryLargeObject",
		"CHARACTER:9:SQLBinaryLargeObject", "VARCHAR:9:SQLBinaryLargeObject", "LONG VARCHAR:9:SQLBinaryLargeObject",
		"DECIMAL:11:SQLNumeric", "INTEGER:12:RDBPredefinedType", "SMALLINT:13:RDBPredefinedType", "FLOAT:14:SQLFloat",
		"REAL:15:RDBPredefinedType", "DOUBLE:16:RDBPredefinedType", "DATE:17:RDBPredefinedType", "TIME:18:SQLTime",
		"TIMESTAMP:19:SQLTimestamp" });

	private static final Family DB2AS400 = new Family(true, true, "UPPER", "\"", DB2_DELETE + ",SET DEFAULT", DB2_UPDATE, new String[] {
		"IBM TOOLBOX FOR JAVA DRIVER|com.ibm.as400.access.AS400JDBCDriver|jdbc:as400://" }, new String[] {
		"CHARACTER:0:DB2AS400CharacterStringType", "VARCHAR:1:DB2AS400CharacterStringType", "LONG VARCHAR:2:DB2AS400CharacterLargeObject@5",
		"CLOB:2:DB2AS400CharacterLargeObject", "GRAPHIC:3:DB2AS400NationalCharacterStringType", "VARGRAPHIC:4:DB2AS400NationalCharacterStringType",
		"LONG VARGRAPHIC:5:DB2AS400NationalCharacterLargeObject@5", "DBCLOB:5:DB2AS400NationalCharacterLargeObject", "BLOB:9:SQLBinaryLargeObject",
		"CHARACTER:9:SQLBinaryLargeObject", "VARCHAR:9:SQLBinaryLargeObject", "LONG VARCHAR:9:SQLBinaryLargeObject@5", "NUMERIC:10:SQLNumeric",
		"DECIMAL:11:SQLNumeric", "INTEGER:12:RDBPredefinedType", "BIGINT:12:RDBPredefinedType", "SMALLINT:13:RDBPredefinedType",
		"FLOAT:14:SQLFloat", "REAL:15:RDBPredefinedType", "DOUBLE:16:RDBPredefinedType", "DATE:17:RDBPredefinedType", "TIME:18:SQLTime",
		"TIMESTAMP:19:SQLTimestamp", "DATALINK:23:DB2AS400Datalink" });

	private static final Family ORACLE = new Family(true, true, "UPPER", "\"", "CASCADE,SET NULL", "", new String[] {
		"ORACLE THIN DRIVER|oracle.jdbc.driver.OracleDriver|jdbc:oracle:thin:@",
		"ORACLE OCI DRIVER|oracle.jdbc.driver.OracleDriver|jdbc:oracle:oci8:@" }, new String[] {
		"CHAR:0:SQLCharacterStringType@6", "CHAR:0:OracleCharacterStringType@19", "VARCHAR2:1:SQLCharacterStringType@6",
		"VARCHAR2:1:OracleCharacterStringType@19", "LONG:2:SQLCharacterLargeObject", "CLOB:2:SQLCharacterLargeObject",
		"NCHAR:3:SQLNationalCharacterStringType", "NVARCHAR2:4:SQLNationalCharacterStringType", "NCLOB:5:SQLNationalCharacterLargeObject",
		"RAW:9:SQLBinaryLargeObject", "LONG RAW:9:SQLBinaryLargeObject", "BLOB:9:SQLBinaryLargeObject", "NUMBER:10:SQLNumeric",
		"DECIMAL:11:SQLNumeric", "INTEGER:12:RDBPredefinedType", "SMALLINT:13:RDBPredefinedType", "FLOAT:14:SQLFloat",
		"DATE:17:RDBPredefinedType", "TIMESTAMP:19:OracleTimestamp@19", "INTERVAL:20:SQLInterval:SQL_YEAR_TO_MONTH@19" });

	private static final Family INFORMIX = new Family(true, false, "LOWER", "\"", "CASCADE", "", new String[] {
		"INFORMIX JDBC DRIVER|com.informix.jdbc.IfxDriver|jdbc:informix-sqli://" }, new String[] {
		"CHAR:0:SQLCharacterStringType", "VARCHAR:1:InformixCharacterVaryingStringType", "TEXT:2:InformixSimpleCharacterLargeObject",
		"CLOB:2:SQLCharacterLargeObject@13,21", "NCHAR:3:SQLNationalCharacterStringType", "NVARCHAR:4:InformixNationalCharacterVaryingStringType",
		"BYTE:9:InformixSimpleLargeObject", "BLOB:9:SQLBinaryLargeObject@13,21", "MONEY:10:SQLNumeric", "DECIMAL:11:SQLNumeric",
		"INTEGER:12:RDBPredefinedType", "SERIAL:12:InformixSerialExactNumeric", "INT8:12:RDBPredefinedType@13,21",
		"SERIAL8:12:InformixSerialExactNumeric@13,21", "SMALLINT:13:RDBPredefinedType", "FLOAT:14:SQLFloat", "SMALLFLOAT:15:RDBPredefinedType",
		"DATE:17:RDBPredefinedType", "DATETIME:20:InformixDateTimeInterval:INFORMIX_YEAR_TO_SECOND", "INTERVAL:20:SQLInterval:SQL_DAY_TO_SECOND" });

	private static final String[] TDS_TYPES = {
		"CHAR:0:SQLCharacterStringType", "VARCHAR:1:SQLCharacterStringType", "TEXT:2:SQLCharacterLargeObject",
		"NCHAR:3:SQLNationalCharacterStringType", "NVARCHAR:4:SQLNationalCharacterStringType", "NTEXT:5:SQLNationalCharacterLargeObject@10,14",
		"BINARY:9:SQLBinaryLargeObject", "VARBINARY:9:SQLBinaryLargeObject", "IMAGE:9:SQLBinaryLargeObject", "NUMERIC:10:SQLNumeric",
		"DECIMAL:11:SQLNumeric", "MONEY:10:SQLNumeric", "SMALLMONEY:10:SQLNumeric", "INT:12:RDBPredefinedType",
		"BIGINT:12:RDBPredefinedType@10", "SMALLINT:13:RDBPredefinedType", "TINYINT:13:RDBPredefinedType", "FLOAT:14:SQLFloat",
		"REAL:15:RDBPredefinedType", "DOUBLE PRECISION:16:RDBPredefinedType@8,9,20", "DATETIME:19:SQLTimestamp",
		"SMALLDATETIME:19:SQLTimestamp" };

	private static final Family SYBASE = new Family(true, false, "MIXED", "\"", "", "", new String[] {
		"SYBASE JCONNECT DRIVER|com.sybase.jdbc2.jdbc.SybDriver|jdbc:sybase:Tds:" }, TDS_TYPES);

	private static final Family MSSQL = new Family(true, false, "MIXED", "\"", "NO ACTION,CASCADE@10", "NO ACTION,CASCADE@10", new String[] {
		"MICROSOFT SQL SERVER DRIVER|com.microsoft.jdbc.sqlserver.SQLServerDriver|jdbc:microsoft:sqlserver://" }, TDS_TYPES);

	private static final Family MYSQL = new Family(false, true, "MIXED", "`", "RESTRICT,CASCADE,SET NULL,NO ACTION", "RESTRICT,CASCADE,SET NULL,NO ACTION", new String[] {
		"MARIADB CONNECTOR/J|org.mariadb.jdbc.Driver|jdbc:mariadb://" }, new String[] {
		"CHAR:0:SQLCharacterStringType", "VARCHAR:1:SQLCharacterStringType", "TINYTEXT:2:SQLCharacterLargeObject",
		"TEXT:2:SQLCharacterLargeObject", "MEDIUMTEXT:2:SQLCharacterLargeObject", "LONGTEXT:2:SQLCharacterLargeObject",
		"NATIONAL CHAR:3:SQLNationalCharacterStringType", "NATIONAL VARCHAR:4:SQLNationalCharacterStringType", "CHAR:9:SQLBinaryLargeObject",
		"VARCHAR:9:SQLBinaryLargeObject", "TINYBLOB:9:SQLBinaryLargeObject", "BLOB:9:SQLBinaryLargeObject", "MEDIUMBLOB:9:SQLBinaryLargeObject",
		"LONGBLOB:9:SQLBinaryLargeObject", "NUMERIC:10:MySQLNumeric", "DECIMAL:11:MySQLNumeric", "INT:12:MySQLExactNumeric",
		"MEDIUMINT:12:MySQLExactNumeric", "BIGINT:12:MySQLExactNumeric", "SMALLINT:13:MySQLExactNumeric", "TINYINT:13:MySQLExactNumeric",
		"FLOAT:14:MySQLFloat", "FLOAT:15:MySQLApproximateNumeric", "DOUBLE:16:MySQLApproximateNumeric", "DATE:17:RDBPredefinedType",
		"TIME:18:SQLTime", "DATETIME:19:SQLTimestamp", "TIMESTAMP:19:SQLTimestamp" });

	private static final Family INSTANTDB = new Family(false, false, "MIXED", "\"", "", "", new String[] {
		"INSTANTDB DRIVER|org.enhydra.instantdb.jdbc.idbDriver|jdbc:idb:" }, new String[] {
		"CHAR:0:SQLCharacterStringType", "VARCHAR:1:SQLCharacterStringType", "BINARY:9:SQLBinaryLargeObject", "CURRENCY:10:InstantDBCurrency",
		"NUMERIC:10:SQLNumeric", "DECIMAL:11:SQLNumeric", "INTEGER:12:RDBPredefinedType", "SMALLINT:13:RDBPredefinedType",
		"TINYINT:13:RDBPredefinedType", "FLOAT:14:SQLFloat", "DOUBLE:16:RDBPredefinedType", "DATE:17:InstantDBDate" });

	private static final Family CLOUDSCAPE = new Family(true, false, "UPPER", "\"", DB2_DELETE, DB2_UPDATE, new String[] {
		"CLOUDSCAPE EMBEDDED DRIVER|COM.cloudscape.core.JDBCDriver|jdbc:cloudscape:",
		"CLOUDSCAPE RMI DRIVER|COM.cloudscape.core.RmiJdbcDriver|jdbc:cloudscape:rmi://" }, new String[] {
		"CHAR:0:SQLCharacterStringType", "VARCHAR:1:SQLCharacterStringType", "LONG VARCHAR:2:SQLCharacterLargeObject",
		"CLOB:2:SQLCharacterLargeObject", "NATIONAL CHAR:3:SQLNationalCharacterStringType", "NATIONAL CHAR VARYING:4:SQLNationalCharacterStringType",
		"LONG NVARCHAR:5:SQLNationalCharacterLargeObject", "BIT:7:SQLBitString", "BIT VARYING:8:SQLBitString",
		"LONG BIT VARYING:9:SQLBinaryLargeObject", "BLOB:9:SQLBinaryLargeObject", "NUMERIC:10:SQLNumeric", "DECIMAL:11:SQLNumeric",
		"INTEGER:12:RDBPredefinedType", "BIGINT:12:RDBPredefinedType", "SMALLINT:13:RDBPredefinedType", "TINYINT:13:RDBPredefinedType",
		"FLOAT:14:SQLFloat", "REAL:15:RDBPredefinedType", "DOUBLE PRECISION:16:RDBPredefinedType", "DATE:17:RDBPredefinedType",
		"TIME:18:SQLTime", "TIMESTAMP:19:SQLTimestamp" });

	private static final Family DB2E = new Family(true, false, "UPPER", "\"", "", "", new String[] {
		"IBM DB2 EVERYPLACE DRIVER|com.ibm.db2e.jdbc.DB2eDriver|jdbc:db2e:" }, new String[] {
		"CHAR:0:SQLCharacterStringType", "VARCHAR:1:SQLCharacterStringType", "BLOB:9:SQLBinaryLargeObject", "DECIMAL:11:SQLNumeric",
		"INTEGER:12:RDBPredefinedType", "SMALLINT:13:RDBPredefinedType", "DATE:17:RDBPredefinedType", "TIME:18:SQLTime",
		"TIMESTAMP:19:SQLTimestamp" });

	/** The family of each vendor type value, in the groups of TypeRendererFactory. */
	private static final Family[] FAMILIES = {
		SQL, SQL, DB2, DB2, DB2OS390, DB2AS400, ORACLE, INFORMIX, SYBASE, SYBASE, MSSQL, MYSQL, INSTANTDB, INFORMIX,
		MSSQL, DB2OS390, DB2AS400, DB2, CLOUDSCAPE, ORACLE, SYBASE, INFORMIX, DB2, DB2, DB2E, CLOUDSCAPE, DB2 };

	/** The entries of the list that belong to the vendor type, without their "@" part. */
	private static List entriesFor(String[] entries, int domain) {
		List result = new ArrayList();
		for (int i = 0; i < entries.length; i++) {
			String entry = entries[i];
			int at = entry.lastIndexOf('@');
			if (at >= 0) {
				if (!Arrays.asList(entry.substring(at + 1).split(",")).contains(String.valueOf(domain)))
					continue;
				entry = entry.substring(0, at);
			}
			result.add(entry);
		}
		return result;
	}

	private static SQLVendor createVendor(SQLVendorType type) {
		RDBSchemaFactoryImpl factory = (RDBSchemaFactoryImpl) RDBSchemaPackage.eINSTANCE.getRDBSchemaFactory();
		int domain = type.getValue();
		Family family = FAMILIES[domain];
		SQLVendor vendor = (SQLVendor) factory.create("SQLVendor");
		vendor.setName(SQLPrimitivesImpl.getRenderedDomainName(domain));
		vendor.setDomainType(type);
		vendor.setAllowSchemas(family.schemas);
		vendor.setAllowSchemaObjectComments(family.comments);
		vendor.setIdentifierCase(family.identifierCase);
		vendor.setIdentifierQuote(family.quote);
		vendor.getFKOnDeleteOptions().addAll(entriesFor(family.onDelete, domain));
		vendor.getFKOnUpdateOptions().addAll(entriesFor(family.onUpdate, domain));
		for (Iterator i = entriesFor(family.drivers, domain).iterator(); i.hasNext();) {
			String[] fields = ((String) i.next()).split("\\|");
			JDBCDriver driver = (JDBCDriver) factory.create("JDBCDriver");
			driver.setName(fields[0]);
			driver.setDriverClassName(fields[1]);
			driver.setUrlPrefix(fields[2]);
			vendor.getJdbcDriver().add(driver);
		}
		SQLPrimitives primitives = (SQLPrimitives) factory.create("SQLPrimitives");
		primitives.setValueDomain(domain);
		for (Iterator i = entriesFor(family.types, domain).iterator(); i.hasNext();) {
			String[] fields = ((String) i.next()).split(":");
			RDBPredefinedType primitive = (RDBPredefinedType) factory.create(fields[2]);
			primitive.setRenderedString(fields[0]);
			primitive.setTypeEnum(SQLDefinedType.get(Integer.parseInt(fields[1])));
			if (fields.length > 3)
				((SQLInterval) primitive).setQualifier(SQLIntervalQualifier.get(fields[3]));
			primitives.getTypes().add(primitive);
		}
		vendor.setDataTypeSet(primitives);
		return vendor;
	}

	/**
	 * Puts the domain document of every vendor type into the set, unless it is there already:
	 * "<literal>_Domain.xmi" with the SQLVendor, its JDBCDrivers and its SQLPrimitives. Every
	 * object has a fixed id, its class name and its place in the document ("SQLVendor_1",
	 * "JDBCDriver_2", ...), so references saved in other documents find it again.
	 */
	public static synchronized void createDomainResources(ResourceSet set) {
		for (Iterator i = SQLVendorType.VALUES.iterator(); i.hasNext();) {
			SQLVendorType type = (SQLVendorType) i.next();
			URI uri = URI.createURI(type.getName() + DOMAIN_SUFFIX);
			if (findResource(set, uri) != null)
				continue;
			XMLResource resource = new XMIResourceImpl(uri);
			set.getResources().add(resource);
			resource.getContents().add(createVendor(type));
			int number = 0;
			for (Iterator objects = EcoreUtil.getAllContents(resource, false); objects.hasNext();) {
				EObject object = (EObject) objects.next();
				resource.setID(object, object.eClass().getName() + "_" + (++number));
			}
			resource.setModified(false);
		}
		domainSet = set;
	}

	/** The resource of exactly that URI, without loading anything. */
	private static Resource findResource(ResourceSet set, URI uri) {
		for (Iterator i = set.getResources().iterator(); i.hasNext();) {
			Resource resource = (Resource) i.next();
			if (uri.equals(resource.getURI()))
				return resource;
		}
		return null;
	}

	private static synchronized ResourceSet getDomainSet() {
		if (domainSet == null)
			createDomainResources(new ResourceSetImpl());
		return domainSet;
	}

	/** The vendor of the vendor type value, or null for a value that is none (such as -1). */
	public static SQLVendor getVendorFor(int domain) {
		SQLVendorType type = SQLVendorType.get(domain);
		if (type == null)
			return null;
		Resource resource = findResource(getDomainSet(), URI.createURI(type.getName() + DOMAIN_SUFFIX));
		return resource == null ? null : (SQLVendor) resource.getContents().get(0);
	}

	/** The vendor of the vendor type literal; the generic SQL-92 vendor when none is given. */
	public static SQLVendor getVendorFor(EEnumLiteral domain) {
		return getVendorFor(domain == null ? SQLVendorType.SQL92_LITERAL.getValue() : domain.getValue());
	}

	/** The vendor type literals a user can choose, in the order of their display names. */
	public static List getPrimitiveDomains() {
		List domains = new ArrayList(RDBSchemaPackage.eINSTANCE.getSQLVendorType().getELiterals());
		Collections.sort(domains, (a, b) -> SQLPrimitivesImpl.getRenderedDomainName((EEnumLiteral) a)
				.compareToIgnoreCase(SQLPrimitivesImpl.getRenderedDomainName((EEnumLiteral) b)));
		return domains;
	}
}
