// Stand-in for the sqlmodel providers plug-in: the item providers of the DB Servers tree (connections, their databases and everything in them).
package com.ibm.etools.sqlmodel.providers.rdbschema;

/** The same nodes as the Data Definition tree; a database's parent is its connection there. */
public class DBAExplorerRDBSchemaItemProviderAdapterFactory extends RDBSchemaItemProviderAdapterFactory {
}
