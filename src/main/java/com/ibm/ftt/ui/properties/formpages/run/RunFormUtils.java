/*
 * Hands creation of the debug and code coverage sections to a pluggable implementation found
 * through the Eclipse extension registry. The implementation is looked up once, when the class
 * initializes, and kept in fExtension. Both creation methods forward to it, and when none was
 * found they do nothing, so the section stays empty.
 */
package com.ibm.ftt.ui.properties.formpages.run;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.ui.properties.formpages.IRunFormPageExtension;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

public class RunFormUtils {
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corporation 2015. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
    
    /**
     * Resolved once during class initialization and shared by every call; null means no
     * contribution could be created.
     */
    private static final IRunFormPageExtension fExtension = getExtension();

    /**
     * Walks the contributions to the extension point in registry order and returns the first one
     * whose "class" attribute creates a non-null object. Elements that throw CoreException are
     * skipped, and null is returned when none succeeds.
     */
    private static IRunFormPageExtension getExtension(){
        IExtensionRegistry registry = RegistryFactory.getRegistry();
        IExtensionPoint extensionPoint = registry.getExtensionPoint("com.ibm.ftt.ui.properties.formpages.runFormDebugInfo");
        IConfigurationElement members [] = extensionPoint.getConfigurationElements();
        for( IConfigurationElement member: members){
            IRunFormPageExtension extension;
            try {
                extension = (IRunFormPageExtension) member.createExecutableExtension("class");
            } catch (CoreException e) {
                // ignore and try next one
                continue;
            }
            if( extension == null) continue;
            return extension;
        }
        return null;
    }

    static void createCodeCoveragePage(IManagedForm managedForm,
            Composite parent, ICategoryInstance instance) {
        // Without a contribution the parent composite is left unfilled.
        if( fExtension != null){
            fExtension.createAndInitializeCodeCoveragePage(managedForm, parent, instance);
        }
    }

    public static void createDebugPage(IManagedForm managedForm,
            Composite parent, ICategoryInstance instance, String systemName) {
        // Same guard as the code coverage page; systemName is forwarded unchanged, including null.
        if( fExtension != null){
            fExtension.createAndInitializeDebugPage(managedForm, parent, instance, systemName);
        }
    }

}
