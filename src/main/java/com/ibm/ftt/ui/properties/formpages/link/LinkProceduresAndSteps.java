package com.ibm.ftt.ui.properties.formpages.link;

import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.run.RunProceduresAndSteps;

/**
 * Procedures and steps of the link page. The link procedure is read from the same property names
 * in LINK_OPTIONS as the run procedure in RUNTIME_OPTIONS; only its step's options differ.
 */
public class LinkProceduresAndSteps extends RunProceduresAndSteps {

	protected FormPageContent createStepOptions() {
		return new LinkStepOptions();
	}
}
