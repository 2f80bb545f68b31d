// Stand-in for the relational model plug-in: an Informix DATETIME type.
package com.ibm.etools.rdbschema;

public interface InformixDateTimeInterval extends SQLInterval {
}
