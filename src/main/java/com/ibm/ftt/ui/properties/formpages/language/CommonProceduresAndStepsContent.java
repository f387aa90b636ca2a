package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;

/**
 * The procedures and steps of a language page: the DB2 preprocessor, the CICS translator and the
 * compile procedure. The first two can be enabled and disabled.
 */
public class CommonProceduresAndStepsContent extends ProceduresAndStepsContent {

	private JCLProcedure db2Proc;
	private JCLProcedure cicsProc;

	/**
	 * Label of the compile step's SYSLIB field, or null for the default copy libraries label.
	 */
	private String syslibLabel;

	private CompileOptions compileOptions;

	public CommonProceduresAndStepsContent() {
		super(true);
	}

	/**
	 * @param syslibLabel - the label of the compile step's SYSLIB field (the PL/I page passes its
	 *            include libraries label), or null for the copy libraries label
	 */
	public CommonProceduresAndStepsContent(String syslibLabel) {
		this();
		this.syslibLabel = syslibLabel;
	}

	protected void createProcs() {
		db2Proc = new JCLProcedure(instance, "HOST_DB2_JCL_PROCEDURE_NAME", "HOST_DB2_JOB_STEPS", "HOST_DB2_PREPROCESSOR"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		cicsProc = new JCLProcedure(instance, "CICS_TRANSLATOR_JCL_PROCEDURE_NAME", "CICS_TRANSLATOR_JOB_STEPS", "HOST_CICS_SEPTRANSLATOR"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		root.addProc(db2Proc);
		root.addProc(cicsProc);
		root.addProc(new JCLProcedure(instance, "COMPILE_JCL_PROCEDURE_NAME", "COMPILE_JOB_STEPS", null)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected void invokeEdit(JCLProcedureStep step) {
		FormPageContent content;
		if (step.getType() != JCLProcedureStep.PROCEDURE_STEP) {
			content = new JCLProcedureAddStepContent(step);
		} else if (step.getProc() == db2Proc) {
			content = new DB2StepOptions();
		} else if (step.getProc() == cicsProc) {
			content = new CICSStepOptions();
		} else {
			// The DB2 fields of the compile step follow the DB2 box of the Runtimes section.
			content = compileOptions = new CompileOptions(instanceHelper.getBooleanValue("HOST_USE_DB2"), syslibLabel); //$NON-NLS-1$
		}
		displayStepSection(step.getProc().getName() + STEP_SEPARATOR + step.getName(), content);
	}

	/**
	 * @return the compile step's options last shown, or null when none is shown any more
	 */
	public CompileOptions getCompileOptions() {
		if (compileOptions == null || compileOptions.getCompileOptions().isDisposed()) {
			return null;
		}
		return compileOptions;
	}
}
