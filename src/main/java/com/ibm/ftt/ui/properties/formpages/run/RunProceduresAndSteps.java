package com.ibm.ftt.ui.properties.formpages.run;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.language.JCLProcedureAddStepContent;
import com.ibm.ftt.ui.properties.formpages.language.ProceduresAndStepsContent;

/**
 * Procedures and steps of the run page: the one run procedure of the instance, which has no
 * enable property. Its own step shows the options of createStepOptions, an added step its own
 * options and additional JCL.
 */
public class RunProceduresAndSteps extends ProceduresAndStepsContent {

	public RunProceduresAndSteps() {
		super(false);
	}

	protected void createProcs() {
		root.addProc(new JCLProcedure(instance, "PROCEDURE_NAME", "JOB_STEPS", null)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected void invokeEdit(JCLProcedureStep step) {
		String title = step.getProc().getName() + STEP_SEPARATOR + step.getName();
		// Run and link steps write no error feedback, so an added step shows no error feedback
		// fields.
		displayStepSection(title, step.getType() == JCLProcedureStep.PROCEDURE_STEP
				? createStepOptions() : new JCLProcedureAddStepContent(step, false));
	}

	/**
	 * The options of the procedure's own step. Subclasses for other procedures return their own.
	 */
	protected FormPageContent createStepOptions() {
		return new RunStepOptions();
	}
}
