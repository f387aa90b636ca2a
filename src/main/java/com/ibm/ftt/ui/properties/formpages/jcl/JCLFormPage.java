package com.ibm.ftt.ui.properties.formpages.jcl;

import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;

/**
 * The JCL page.
 */
public class JCLFormPage extends TreeFormPage
{

            /**
             * Holds a reveal request that arrived before the widgets existed. createFormContent
             * replays it.
             */
            private  Object deferredSelectRevealObject = null;

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		
		super.createFormContent(managedForm);
	
		// The tree's elements are the section title strings themselves. createSection compares
		// them by identity with the entries in sections.
		treeViewer.setInput(sections);
		
		managedForm.reflow(true);
		// if we have a deferredselectreveal object take care of it now that we have widgets
		if (this.deferredSelectRevealObject != null){
			selectRevealObject(this.deferredSelectRevealObject);
		}
	}

    @Override
    protected void enableOverrides() {
    	// enable the overrides for the respective sections
    	enableOverrides(sections[0], RemoteJclOptions.getOverridePropertyNames());
    	// Index 0 is the remote section and index 1 the local one, matching the order of the
    	// sections array.
    	enableOverrides(sections[1], LocalJclOptions.getOverridePropertyNames());
    }

    /**
     * Names are compared with ==, so only the exact String objects from sections create a section.
     * An equal string from elsewhere creates nothing.
     */
    @Override
    protected void createSection(String name, Composite parent) {
    	
    	// determine the section to create    
    	if (name == sections[0])  {
    		createRemoteJclOptions(parent);
    	}
    	else if (name == sections[1]) {
    		createLocalCompilerOptions(parent);
    	} 
    }

    /**
     * Set only when the remote section is built. selectReveal uses it to decide whether to reveal
     * now or defer.
     */
    private RemoteJclOptions remoteOptions;
    
    protected void createRemoteJclOptions(Composite parent)
    {
    	remoteOptions = new RemoteJclOptions();
        remoteOptions.initialize(getManagedForm(), parent, instance);
    }

    protected void createLocalCompilerOptions(Composite parent)
    {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,"com.ibm.etools.zoside.infopop.RemotePropertyGroupLJCL");
    	
        LocalJclOptions options = new LocalJclOptions();
        options.initialize(getManagedForm(), parent, instance);
    }
    
    
	// The sections.
	protected String[] sections = 
		{
			PropertyPagesResources.PBTabCreator_remoteJclOptionsTab,
			PropertyPagesResources.PBTabCreator_localJclOptionsTab
		};
	
	@Override
	public boolean selectReveal(Object object) {
		// If the widgets have not been created yet, the object is saved and
		// revealed later from createFormContent.
		//
		// If the object is not known here this method returns false so the caller
		// can carry out another action.
		
		// Invoke the super's method to see if it knows what to do.
		boolean retval = super.selectReveal(object);
		
		// If the super does not know what to do, handle the request here.
		if (!retval && (object instanceof String) && object.equals("S&R JJP")){ 
			// Reports the request as handled even when it is only deferred.
			retval = true;
			if (this.remoteOptions != null && this.remoteOptions.jclProcTxt != null){
				selectRevealObject(object);
			} else {
				this.deferredSelectRevealObject = object;
			}
		}
		
		return retval;
	}
	
	
	private void selectRevealObject(Object object) {
		if (object.equals("S&R JJP")){
			remoteOptions.jclProcTxt.setFocus();
		}
		
	}

}
