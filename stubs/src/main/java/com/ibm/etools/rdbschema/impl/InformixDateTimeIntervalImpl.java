// Stand-in for the relational model plug-in: an Informix DATETIME type.
package com.ibm.etools.rdbschema.impl;

import com.ibm.etools.rdbschema.InformixDateTimeInterval;

public class InformixDateTimeIntervalImpl extends SQLIntervalImpl implements InformixDateTimeInterval {
}
