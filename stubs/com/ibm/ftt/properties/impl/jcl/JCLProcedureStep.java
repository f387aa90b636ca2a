// Stand-in for the product's JCL procedure model (com.ibm.ftt.properties.impl.jcl): one step of a JCL procedure.
package com.ibm.ftt.properties.impl.jcl;

public class JCLProcedureStep {
	/** A step of the procedure itself; it can't be removed. */
	public static final int PROCEDURE_STEP = 20;
	/** A step the user added to the procedure. */
	public static final int ADDED_STEP = 21;

	private final JCLProcedure proc;
	private final int type;
	private String name;
	private String options;
	private String additionalJCL;
	private boolean errorFeedbackEnabled;
	private String errorFeedbackFilePrefix;

	JCLProcedureStep(JCLProcedure proc, String name, int type) {
		this.proc = proc;
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public JCLProcedure getProc() {
		return proc;
	}

	public int getType() {
		return type;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getAdditionalJCL() {
		return additionalJCL;
	}

	public void setAdditionalJCL(String additionalJCL) {
		this.additionalJCL = additionalJCL;
	}

	public boolean isErrorFeedbackEnabled() {
		return errorFeedbackEnabled;
	}

	public void setErrorFeedbackEnabled(boolean errorFeedbackEnabled) {
		this.errorFeedbackEnabled = errorFeedbackEnabled;
	}

	public String getErrorFeedbackFilePrefix() {
		return errorFeedbackFilePrefix;
	}

	public void setErrorFeedbackFilePrefix(String errorFeedbackFilePrefix) {
		this.errorFeedbackFilePrefix = errorFeedbackFilePrefix;
	}

	/** Saves the whole procedure, this step included. */
	public void save() {
		proc.save();
	}
}
