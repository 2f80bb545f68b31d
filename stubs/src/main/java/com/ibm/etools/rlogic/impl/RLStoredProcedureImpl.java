// Stand-in for the routine model plug-in: a stored procedure.
package com.ibm.etools.rlogic.impl;

import com.ibm.etools.rlogic.RLStoredProcedure;

public class RLStoredProcedureImpl extends RLRoutineImpl implements RLStoredProcedure {
}
