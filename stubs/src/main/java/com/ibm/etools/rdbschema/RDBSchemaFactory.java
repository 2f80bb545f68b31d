// Stand-in for the relational model plug-in: the factory of the model objects.
package com.ibm.etools.rdbschema;

import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.sqlquery.RDBView;
import com.ibm.etools.sqlquery.SQLSelectStatement;

import org.eclipse.emf.ecore.EFactory;

/** Creates the model objects; create(EClass) makes any other class of the package, e.g. a data type. */
public interface RDBSchemaFactory extends EFactory {
	RDBSchemaFactory eINSTANCE = RDBSchemaPackage.eINSTANCE.getRDBSchemaFactory();

	Filter createFilter();

	FilterElement createFilterElement();

	RDBConnection createRDBConnection();

	RDBConnectionFilter createRDBConnectionFilter();

	RDBDatabase createRDBDatabase();

	RDBSchema createRDBSchema();

	RDBTable createRDBTable();

	RDBColumn createRDBColumn();

	SQLConstraint createSQLConstraint();

	SQLReference createSQLReference();

	RDBReferenceByKey createRDBReferenceByKey();

	RLStoredProcedure createRLStoredProcedure();

	RLUDF createRLUDF();

	RDBView createRDBView();

	SQLSelectStatement createSQLSelectStatement();
}
