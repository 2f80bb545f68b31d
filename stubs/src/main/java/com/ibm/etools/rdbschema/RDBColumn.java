// Stand-in for the relational model plug-in: a column of a table.
package com.ibm.etools.rdbschema;

public interface RDBColumn extends RDBAbstractColumn, RDBField, RDBMember {
}
