// Stand-in for the product's JCL procedure model (com.ibm.ftt.properties.impl.jcl): a JCL procedure stored in a category instance.
package com.ibm.ftt.properties.impl.jcl;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stored as: the name in nameProperty; "true"/"false" in enableProperty; the step names, comma
 * separated, in stepsProperty, an added step's name marked with a leading '+'. Each added step's
 * options, additional JCL, error feedback flag and file prefix are one entry, keyed
 * "stepsProperty.STEPNAME", in ADDED_STEP_OPTIONS, ADDED_STEP_ADDITIONAL_JCL, ADDED_STEP_ERROR_FEEDBACK
 * and ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX, each of which holds the entries of all the instance's
 * procedures as "key=value" lines ('\\', '=', newline and return escaped as \\, \=, \n, \r).
 */
public class JCLProcedure {
	private static final String ADDED_MARK = "+"; //$NON-NLS-1$
	private static final String[] ADDED_STEP_PROPERTIES = { "ADDED_STEP_OPTIONS", "ADDED_STEP_ADDITIONAL_JCL", //$NON-NLS-1$ //$NON-NLS-2$
			"ADDED_STEP_ERROR_FEEDBACK", "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX" }; //$NON-NLS-1$ //$NON-NLS-2$

	private final InstanceHelper helper;
	private final String nameProperty;
	private final String stepsProperty;
	private final String enableProperty;
	private String name;
	private boolean enabled;
	private final List<JCLProcedureStep> steps = new ArrayList<JCLProcedureStep>();

	/** Reads the procedure from the instance; enableProperty null means it has no enable property. */
	public JCLProcedure(ICategoryInstance instance, String nameProperty, String stepsProperty, String enableProperty) {
		this.helper = new InstanceHelper(instance);
		this.nameProperty = nameProperty;
		this.stepsProperty = stepsProperty;
		this.enableProperty = enableProperty;
		name = helper.getValue(nameProperty);
		enabled = enableProperty == null || helper.getBooleanValue(enableProperty);
		String list = helper.getValue(stepsProperty);
		if (list == null || list.isEmpty()) {
			return;
		}
		List<Map<String, String>> data = readAddedStepData();
		for (String entry : list.split(",", -1)) { //$NON-NLS-1$
			if (entry.startsWith(ADDED_MARK)) {
				JCLProcedureStep step = new JCLProcedureStep(this, entry.substring(1), JCLProcedureStep.ADDED_STEP);
				String key = key(step);
				step.setOptions(data.get(0).get(key));
				step.setAdditionalJCL(data.get(1).get(key));
				step.setErrorFeedbackEnabled("true".equals(data.get(2).get(key))); //$NON-NLS-1$
				step.setErrorFeedbackFilePrefix(data.get(3).get(key));
				steps.add(step);
			} else {
				steps.add(new JCLProcedureStep(this, entry, JCLProcedureStep.PROCEDURE_STEP));
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Always true for a procedure without an enable property. */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean hasEnableProperty() {
		return enableProperty != null;
	}

	public List<JCLProcedureStep> getSteps() {
		return steps;
	}

	/** The 0-based position of the step, or -1. */
	public int stepIndex(JCLProcedureStep step) {
		return steps.indexOf(step);
	}

	/** Appends a new step of type ADDED_STEP. */
	public JCLProcedureStep createAddedStep(String stepName) {
		JCLProcedureStep step = new JCLProcedureStep(this, stepName, JCLProcedureStep.ADDED_STEP);
		steps.add(step);
		return step;
	}

	public void removeStep(JCLProcedureStep step) {
		steps.remove(step);
	}

	public void moveStepUp(JCLProcedureStep step) {
		int index = steps.indexOf(step);
		if (index > 0) {
			Collections.swap(steps, index, index - 1);
		}
	}

	public void moveStepDown(JCLProcedureStep step) {
		int index = steps.indexOf(step);
		if (index >= 0 && index < steps.size() - 1) {
			Collections.swap(steps, index, index + 1);
		}
	}

	/** Writes name, enablement, step list and the added steps' data back to the instance. */
	public void save() {
		helper.setValue(nameProperty, name);
		if (enableProperty != null) {
			helper.setBooleanValue(enableProperty, enabled);
		}
		List<Map<String, String>> data = readAddedStepData();
		for (Map<String, String> map : data) {
			map.keySet().removeIf(key -> key.startsWith(stepsProperty + ".")); //$NON-NLS-1$
		}
		StringBuilder list = new StringBuilder();
		for (JCLProcedureStep step : steps) {
			if (list.length() > 0) {
				list.append(',');
			}
			String stepName = step.getName() == null ? "" : step.getName(); //$NON-NLS-1$
			if (step.getType() == JCLProcedureStep.ADDED_STEP) {
				list.append(ADDED_MARK);
				String key = key(step);
				put(data.get(0), key, step.getOptions());
				put(data.get(1), key, step.getAdditionalJCL());
				put(data.get(2), key, String.valueOf(step.isErrorFeedbackEnabled()));
				put(data.get(3), key, step.getErrorFeedbackFilePrefix());
			}
			list.append(stepName);
		}
		helper.setValue(stepsProperty, list.toString());
		for (int i = 0; i < ADDED_STEP_PROPERTIES.length; i++) {
			helper.setValue(ADDED_STEP_PROPERTIES[i], data.get(i).isEmpty() ? null : encode(data.get(i)));
		}
	}

	private String key(JCLProcedureStep step) {
		return stepsProperty + "." + (step.getName() == null ? "" : step.getName()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static void put(Map<String, String> map, String key, String value) {
		if (value != null) {
			map.put(key, value);
		}
	}

	/** The decoded entries of the four ADDED_STEP_* properties, in that order. */
	private List<Map<String, String>> readAddedStepData() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (String property : ADDED_STEP_PROPERTIES) {
			data.add(decode(helper.getValue(property)));
		}
		return data;
	}

	private static String encode(Map<String, String> map) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			text.append(escape(entry.getKey())).append('=').append(escape(entry.getValue())).append('\n');
		}
		return text.toString();
	}

	private static String escape(String text) {
		return text.replace("\\", "\\\\").replace("=", "\\=").replace("\n", "\\n").replace("\r", "\\r"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
	}

	private static Map<String, String> decode(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (text == null) {
			return map;
		}
		for (String line : text.split("\n")) { //$NON-NLS-1$
			if (line.isEmpty()) {
				continue;
			}
			StringBuilder key = new StringBuilder();
			StringBuilder value = null;
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				StringBuilder target = value == null ? key : value;
				if (c == '\\' && i + 1 < line.length()) {
					char next = line.charAt(++i);
					target.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next);
				} else if (c == '=' && value == null) {
					value = new StringBuilder();
				} else {
					target.append(c);
				}
			}
			map.put(key.toString(), value == null ? "" : value.toString()); //$NON-NLS-1$
		}
		return map;
	}
}
