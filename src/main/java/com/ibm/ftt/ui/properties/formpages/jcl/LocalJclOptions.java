package com.ibm.ftt.ui.properties.formpages.jcl;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;

import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Property form content for local JCL generation: the local job card and the local folders searched
 * for JCL procedures. The keys each field registers must match getOverridePropertyNames.
 */
public class LocalJclOptions extends FormPageContent
{
    protected JCLLpexSourceViewer jobcard;
    protected Text procedureFolders;

    public void createContent(Composite parent)
    {
        parent.setLayout(new GridLayout());
        parent.setLayoutData(new GridData(GridData.FILL_BOTH));

        toolkitHelper.createLabel(parent, PropertyPagesResources.PBJCLJobCardWizardPage_jobCardTitle);
        jobcard = toolkitHelper.createJCLLpexText(parent);
        LpexSourceViewer jobcardViewer = jobcard.getViewer();
        // The viewer can be null; when it exists, screen readers get the job card title for it.
        if (null != jobcardViewer){
            jobcardViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter(){
				public void getName(AccessibleEvent e) {e.result = PropertyPagesResources.PBJCLJobCardWizardPage_jobCardTitle;}});
        }
        jclLpexHelper.registerAndInitialize(jobcard, "LOCAL_JOBCARD"); //$NON-NLS-1$

        toolkitHelper.createLabel(parent, PropertyFormPageResources.Local_JCL_Procedure_Folders);
        procedureFolders = toolkitHelper.createText(parent);
        textFieldHelper.register(procedureFolders, "LOCAL_JCL_PROCEDURE_FOLDERS"); //$NON-NLS-1$
        textFieldHelper.initialize();
    }

    /**
     * Must list exactly the keys registered in createContent.
     */
    public static String[] getOverridePropertyNames() {
        return new String[] { "LOCAL_JOBCARD", "LOCAL_JCL_PROCEDURE_FOLDERS" }; //$NON-NLS-1$ //$NON-NLS-2$
    }
}
