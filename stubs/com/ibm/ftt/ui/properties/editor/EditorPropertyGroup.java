// Stand-in for the product's property group editor (com.ibm.ftt.ui.properties.editor): the editor's working copy of a property group.
package com.ibm.ftt.ui.properties.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.impl.CategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.properties.impl.CategoryRegistry;
import com.ibm.ftt.properties.impl.PropertyGroup;

/**
 * Works on copies of the original group's category instances; each copy reports this group first in
 * getPropertyGroups(). save() copies everything back to the original (creating it for a new group).
 */
public class EditorPropertyGroup implements IPropertyGroup {

	private final PropertyGroupFormEditor editor;

	private IPropertyGroup original;

	private final IPropertyGroupContainer newContainer;

	private String name;

	private String description;

	private String applicationLanguage;

	private final List<ICategoryInstance> instances = new ArrayList<ICategoryInstance>();

	/** The state at open or last save, for isDirty. */
	private String savedName, savedDescription, savedApplicationLanguage;

	private final List<CategoryInstance> saved = new ArrayList<CategoryInstance>();

	public EditorPropertyGroup(PropertyGroupFormEditor editor, PropertyGroupEditorInput input) {
		this.editor = editor;
		this.original = input.getGroup();
		this.newContainer = input.getContainerForNewGroup();
		this.applicationLanguage = input.getApplicationLanguage();
		if (original != null) {
			name = original.getName();
			description = original.getDescription();
			for (ICategoryInstance instance : original.getCategoryInstances()) {
				instances.add(workingCopy(new CategoryInstance((CategoryInstance) instance)));
			}
		}
		markSaved();
	}

	private CategoryInstance workingCopy(CategoryInstance instance) {
		instance.getPropertyGroups().add(0, this);
		return instance;
	}

	private void markSaved() {
		savedName = name;
		savedDescription = description;
		savedApplicationLanguage = applicationLanguage;
		saved.clear();
		for (ICategoryInstance instance : instances) {
			saved.add(new CategoryInstance((CategoryInstance) instance));
		}
	}

	@Override
	public String getName() {
		return name;
	}

	/** Stores the name, then throws when another group of the container has it (ignoring case). */
	public void setName(String name) throws DuplicatePropertyGroupException {
		this.name = name;
		IPropertyGroupContainer container = getPropertyGroupContainer();
		if (name != null && container != null) {
			for (IPropertyGroup group : container.getPropertyGroups()) {
				if (group != original && name.equalsIgnoreCase(group.getName())) {
					throw new DuplicatePropertyGroupException(name);
				}
			}
		}
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getApplicationLanguage() {
		return applicationLanguage;
	}

	public void setApplicationLanguage(String applicationLanguage) {
		this.applicationLanguage = applicationLanguage;
	}

	/** The original's container, or the container for a new group. */
	@Override
	public IPropertyGroupContainer getPropertyGroupContainer() {
		return original != null ? original.getPropertyGroupContainer() : newContainer;
	}

	/** The category names of the instances, in order. */
	public List<String> getCategories() {
		List<String> categories = new ArrayList<String>();
		for (ICategoryInstance instance : instances) {
			categories.add(instance.getCategory().getName());
		}
		return categories;
	}

	@Override
	public List<ICategoryInstance> getCategoryInstances() {
		return instances;
	}

	/** The instance of that category, or null. */
	public ICategoryInstance getInstance(String category) {
		for (ICategoryInstance instance : instances) {
			if (instance.getCategory().getName().equals(category)) {
				return instance;
			}
		}
		return null;
	}

	/** Adds a new instance of a defined category not yet in the group, and the editor's page for it. */
	public void addCategoryInstance(String category) {
		ICategory definition = CategoryRegistry.getCategory(category);
		if (definition == null || getInstance(category) != null) {
			return;
		}
		CategoryInstance instance = workingCopy(new CategoryInstance(definition));
		instances.add(instance);
		editor.addCategoryPage(instance);
	}

	/** Removes the category's instance and the editor's page for it. */
	public void deleteCategoryInstance(String category) {
		ICategoryInstance instance = getInstance(category);
		if (instance != null) {
			instances.remove(instance);
			editor.removeCategoryPage(category);
		}
	}

	public PropertyGroupFormEditor getEditor() {
		return editor;
	}

	/** True when name, description, application language or any instance's values differ from the last save. */
	public boolean isDirty() {
		if (original == null || !Objects.equals(name, savedName) || !Objects.equals(description, savedDescription)
				|| !Objects.equals(applicationLanguage, savedApplicationLanguage) || instances.size() != saved.size()) {
			return true;
		}
		for (int i = 0; i < saved.size(); i++) {
			CategoryInstance now = (CategoryInstance) instances.get(i);
			CategoryInstance then = saved.get(i);
			if (now.getCategory() != then.getCategory() || now.isZappGenerated() != then.isZappGenerated()) {
				return true;
			}
			for (String property : now.getCategory().getPropertyNames()) {
				if (!Objects.equals(new InstanceHelper(now).getValue(property), new InstanceHelper(then).getValue(property))) {
					return true;
				}
			}
		}
		return false;
	}

	/** The saved group; null for a new group until it is saved. */
	public IPropertyGroup getOriginal() {
		return original;
	}

	public IPropertyGroupContainer getNewPropertyGroupContainer() {
		return newContainer;
	}

	/**
	 * Copies name, description and copies of the instances to the original group; a new group is
	 * created in its container first. The application language is kept here (the model's group has
	 * none) and written by whoever stores the group.
	 */
	public void save() {
		if (original == null) {
			original = new PropertyGroup(name, newContainer);
			newContainer.getPropertyGroups().add(original);
		}
		PropertyGroup target = (PropertyGroup) original;
		target.setName(name);
		target.setDescription(description);
		target.getCategoryInstances().clear();
		for (ICategoryInstance instance : instances) {
			CategoryInstance copy = new CategoryInstance((CategoryInstance) instance);
			copy.getPropertyGroups().add(target);
			target.getCategoryInstances().add(copy);
		}
		markSaved();
	}
}
