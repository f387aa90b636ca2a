package com.ibm.ftt.ui.properties.formpages.jcl;

import com.ibm.ftt.ui.properties.formpages.language.LocalCommonLanguageFormPage;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;

/**
 * The local JCL page. Behaviour common to the local language pages
 * lives in the parent class; only what is specific to JCL is here.
 */
public class LocalJCLFormPage extends LocalCommonLanguageFormPage {

    private  Object deferredSelectRevealObject = null;


    /**
     * Here the local tab comes first and the remote tab second, the reverse of JCLFormPage.
     * createSection and selectRevealObject depend on this order.
     */
    public LocalJCLFormPage() {
        
    	// Call the super's constructor.

    	super("jcl"); //$NON-NLS-1$

    	// Set the local variables that are specific to this page.
    	this.sections = new String[]
    	                               {
    			PropertyPagesResources.PBTabCreator_localJclOptionsTab,
    			PropertyPagesResources.PBTabCreator_remoteJclOptionsTab

	};
    }
    
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		
		// The parent builds the tree viewer, so a deferred reveal can be replayed only after this
		// call.
		super.createFormContent(managedForm);
	
		// if we have a deferredselectreveal object take care of it now that we have widgets
		if (this.deferredSelectRevealObject != null){
			selectRevealObject(this.deferredSelectRevealObject);
		}
		
		
	}

    @Override
    protected void enableOverrides() {
    	// This page has no overrideable properties, so there is nothing to do.
    }

    
    @Override
    protected void createLocalCompilerOptions(Composite parent)
    {
        LocalJclOptions options = new LocalJclOptions();
        options.initialize(getManagedForm(), parent, instance);
    }
    
    /**
     * Unlike JCLFormPage, names are compared with equals, so any equal string matches a section.
     */
    @Override
    protected void createSection(String name, Composite parent) 
    { 
    	// determine the section to create  
    	if (name.equals(sections[0]))  
    	{
            PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,"com.ibm.etools.zoside.infopop.LocalPropertyGroupLJCL");
    		createLocalCompilerOptions(parent);
    	}
    	else if (name.equals(sections[1])) 
    	{
            PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,"com.ibm.etools.zoside.infopop.LocalPropertyGroupRJCL");
    		// The remote JCL tab on this page shows the parent's include files section.
    		super.createIncludeFiles(parent);
            }
    }

	@Override
	public boolean selectReveal(Object object) {
		// If the tree viewer has not been created yet, the object is saved and
		// revealed later from createFormContent.
		//
		// If the object is not known here this method returns false so the caller
		// can carry out another action.
		
		// Invoke the super's method to see if it knows what to do.
		boolean retval = super.selectReveal(object);
		
		// If the super does not know what to do, handle the request here.
		if (!retval && (object instanceof String) && object.equals("S&R LJO")){ 
			retval = true;
			// A non-null tree viewer means the widgets exist, so the reveal can happen now.
			if (this.treeViewer != null){
				selectRevealObject(object);
			} else {
				this.deferredSelectRevealObject = object;
			}
		}
		
		return retval;
	}
	
	private void selectRevealObject(Object object) {
		if (object.equals("S&R LJO")){
			// Selects the local JCL options node by its section title, the only element in the
			// path.
			this.treeViewer.setSelection(new TreeSelection(new TreePath(new Object[]{
	    			PropertyPagesResources.PBTabCreator_localJclOptionsTab
				})));
			
		}
		
	}

}
