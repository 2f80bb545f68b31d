// Stand-in for the routine model plug-in: a user-defined function.
package com.ibm.etools.rlogic.impl;

import com.ibm.etools.rlogic.RLUDF;

public class RLUDFImpl extends RLRoutineImpl implements RLUDF {
}
