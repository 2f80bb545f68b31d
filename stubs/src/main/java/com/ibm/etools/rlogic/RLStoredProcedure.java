// Stand-in for the routine model plug-in: a stored procedure.
package com.ibm.etools.rlogic;

public interface RLStoredProcedure extends RLRoutine {
}
