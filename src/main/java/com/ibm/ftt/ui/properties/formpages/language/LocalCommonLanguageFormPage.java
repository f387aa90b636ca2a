package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.widgets.Composite;

/**
 * The language page of a local project: local compile, local preprocessor, editor configurations
 * and the include libraries (copy libraries for COBOL).
 */
public class LocalCommonLanguageFormPage extends CommonLanguageFormPage {

	private String language;

	public LocalCommonLanguageFormPage(String language) {
		super(language);
		this.language = language;
		// The order is significant: enableOverrides and createSection refer to entries by index.
		this.sections = new String[] { PropertyPagesResources.PBTabCreator_localcompileTab,
				PropertyPagesResources.PBTabCreator_localpreprocessorTab, PropertyPagesResources.PBTabCreator_EditorConfigurationTab,
				"cbl".equals(language) ? PropertyFormPageResources.Copy_Libraries : PropertyFormPageResources.Include_Libraries }; //$NON-NLS-1$
	}

	/**
	 * @return the language given to the constructor, for example "cbl"
	 */
	public String getLanguage() {
		return language;
	}

	@Override
	protected void enableOverrides() {
		enableOverrides(sections[0], LocalCompileOptions.getOverridePropertyNames());
		enableOverrides(sections[1], LocalPreprocessorOptions.getOverridePropertyNames());
		enableOverrides(sections[2], LocalEditorConfigurationsOptions.getOverridePropertyNames());
		enableOverrides(sections[3], new String[] { "REMOTE_INCLUDE_LIBRARIES", "REMOTE_INCLUDE_LIBRARIES_SYSTEM" }); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected void createSection(String name, Composite parent) {
		// Compared by identity, as in the parent class.
		if (name == sections[0]) {
			createLocalCompilerOptions(parent);
		} else if (name == sections[1]) {
			createLocalPreprocessor(parent);
		} else if (name == sections[2]) {
			createLocalEditorConfigurations(parent);
		} else if (name == sections[3]) {
			createIncludeFiles(parent);
		}
	}

	protected void createIncludeFiles(Composite parent) {
		IncludeLibraries includeLibraries = new IncludeLibraries();
		includeLibraries.initialize(getManagedForm(), parent, instance);
	}
}
