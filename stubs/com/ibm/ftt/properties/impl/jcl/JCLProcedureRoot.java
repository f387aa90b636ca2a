// Stand-in for the product's JCL procedure model (com.ibm.ftt.properties.impl.jcl): the procedures shown in one table.
package com.ibm.ftt.properties.impl.jcl;

import java.util.ArrayList;
import java.util.List;

public class JCLProcedureRoot {
	private final List<JCLProcedure> procs = new ArrayList<JCLProcedure>();

	/** The procedures in the order added. */
	public List<JCLProcedure> getJCLProcs() {
		return procs;
	}

	public void addProc(JCLProcedure proc) {
		procs.add(proc);
	}
}
