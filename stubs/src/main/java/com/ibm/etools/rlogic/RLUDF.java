// Stand-in for the routine model plug-in: a user-defined function.
package com.ibm.etools.rlogic;

public interface RLUDF extends RLRoutine {
}
