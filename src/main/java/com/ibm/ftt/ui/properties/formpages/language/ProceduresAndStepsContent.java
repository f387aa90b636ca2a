package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureRoot;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Base class for the Procedures and Step form page contents of
 * the various language preference pages and form pages.
 * 
 */
public abstract class ProceduresAndStepsContent extends FormPageContent {
	
 public static final String COPY_RIGHT = 
"  Licensed Materials - Property of IBM, 5724-T07, " +          //$NON-NLS-1$
"Copyright IBM Corp. 2009 All rights reserved.  " +             //$NON-NLS-1$
"US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
 
 protected static final String DEFAULT_STEP_NAME_PREFIX = "STEP"; //$NON-NLS-1$
 
 protected static final String STEP_SEPARATOR = " - ";  //$NON-NLS-1$

 protected Section tableSection;
 
 protected Section stepContainerSection;
 
 protected Section stepSection;
 
 protected TreeViewer treeViewer;
 
 protected Combo stepCombo;
 
 protected Button editStepNamesButton;
 
 protected Button checkDatasetsButton;
 
 protected Text procedureName;
 
 protected Text stepName;
 
 protected Composite editStepNamesParent;
 
 protected Composite procAndStep;
 
 protected JCLProcedureRoot root;
 
 protected Button addButton;
 protected Button removeButton;
 protected Button upButton;
 protected Button downButton;
 protected Button enableButton;
 protected Button disableButton;
 
 protected boolean enableProcFlag;
 
 protected List<Text> currentStepDatasetFields;
 
 public ProceduresAndStepsContent(boolean enableFlag) {
  enableProcFlag = enableFlag;
 }
 
 public void createContent(Composite parent) {
  PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.cblp0003");//$NON-NLS-1$
  GridLayout layout = new GridLayout();
  layout.numColumns = 1;
  parent.setLayout(layout);
  GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL| GridData.VERTICAL_ALIGN_FILL | GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
  parent.setLayoutData(data);
        
        tableSection = toolkitHelper.createSection(parent,  Section.TITLE_BAR | Section.TWISTIE);
  tableSection.setText(PropertyFormPageResources.ProcAndStep_Table_Section);
  data = new GridData(GridData.FILL_VERTICAL);
        tableSection.setLayoutData(data);
  
  
  stepContainerSection = toolkitHelper.createSection(parent,  Section.TITLE_BAR | Section.TWISTIE);
  stepContainerSection.setText( PropertyFormPageResources.Step_Section);

  layout = new GridLayout();
        layout.numColumns = 1;
        stepContainerSection.setLayout(layout);
        stepContainerSection.setLayoutData(new GridData(GridData.FILL_VERTICAL));

        Composite stepContainerClient = (Composite)stepContainerSection.getClient();
        layout = new GridLayout();
        layout.numColumns = 1;
        stepContainerClient.setLayout(layout);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL| GridData.VERTICAL_ALIGN_FILL | GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
        stepContainerClient.setLayoutData(data);

        procAndStep = toolkitHelper.createComposite(stepContainerClient);

        stepSection = toolkitHelper.createSection(stepContainerClient,  Section.TITLE_BAR);
        stepSection.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL| GridData.VERTICAL_ALIGN_FILL | GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));
        // Hidden until a step is displayed.
        stepSection.setVisible(false);

  // Must run before createTable, whose initializeValues fills stepCombo.
  fillProcAndStep(procAndStep);
  
   createTable();
  
 }
 
 /** Add fields for ProcAndStep
  * 
  * @param parent - the parent Composite
  */
 protected void fillProcAndStep(Composite parent) {
  GridLayout layout = new GridLayout();
  layout.numColumns = 3;
  parent.setLayout(layout);
  GridData data = new GridData(GridData.BEGINNING);
  parent.setLayoutData(data);
  
  stepCombo = toolkitHelper.createCombo(parent);
  
  stepCombo.addSelectionListener(new SelectionListener() {
   
   public void widgetDefaultSelected(SelectionEvent event) {
   }

   public void widgetSelected(SelectionEvent event) {
    handleStepSelection(null);
    }
  });
  
  editStepNamesButton = toolkitHelper.createButton(parent,  PropertyFormPageResources.Edit_Button_Collapsed_Label, SWT.PUSH);
  editStepNamesButton.addListener(SWT.Selection, new Listener() {

   public void handleEvent(Event e) {
    editStepNamesButtonPushed();
   }
  });
  
  checkDatasetsButton = toolkitHelper.createButton(parent,  
    getCheckDataSetsButtonLabel(), SWT.PUSH);
  checkDatasetsButton.addListener(SWT.Selection, new Listener() {

   public void handleEvent(Event e) {
    checkDatasetsButtonPushed();
   }
  });
  
  data = new GridData(SWT.RIGHT);
  data.horizontalIndent = 150;
  checkDatasetsButton.setLayoutData(data);
  // disabled until a step is selected
  checkDatasetsButton.setEnabled(false);
 }

 /** Handle "Edit" events
  * 
  * 
  */
 protected void editStepNamesButtonPushed() {
  // procedureName doubles as the toggle state: null means the name fields are collapsed.
  // Collapsing sets both fields back to null, so other methods skip them.
  if(procedureName == null) {
   fillEditStepNamesParent();
   // default to the current step name selected edit section
   JCLProcedureStep step = getStepFromStepCombo();
   if(step != null) {
    // Prefills the fields from the step currently chosen in the combo, if there is one.
    procedureName.setText(step.getProc().getName());
    stepName.setText(step.getName());
   }
   editStepNamesButton.setText(PropertyFormPageResources.Edit_Button_Expanded_Label); 
  }
  else {
   editStepNamesParent.dispose();
   procedureName = null;
   stepName = null;
   editStepNamesButton.setText(PropertyFormPageResources.Edit_Button_Collapsed_Label);
  }
  stepSection.layout();
  stepSection.redraw();
  // The name fields are added or removed, so the form must reflow to resize.
  managedForm.getForm().reflow(true);
 }

 /** Handle Check Datasets button push
  * 
  * 
  */
 protected void checkDatasetsButtonPushed() {
  // clear any old messages for datasets that exists or not.
  clearDatasetNotExistMessages();
  
  String system = toolkitHelper.getSystem();
  boolean allExists = true;
  boolean hlqDatasets = false;
  Iterator iterator = currentStepDatasetFields.iterator();
  while (iterator.hasNext()) {
   Text text = (Text) iterator.next();
   // Every field is validated, with no early exit, so each one gets its own result. The summary
   // dialog appears only when all exist.
   if (!validator.validateDataSetsExist(system, text)) {
    allExists = false;
   }
   // Any field naming an <HLQ> data set switches to the HLQ variant of the success message.
   if (containsHLQDataset(text.getText())) {
    hlqDatasets = true;
   } 
  }
  if (allExists) {
   // show message stating all data sets exist
   Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
   String msg;
   if (hlqDatasets) {
    msg = PropertyFormPageResources.Datasets_Exist_HLQ;
   }
   else {
    msg = PropertyFormPageResources.Datasets_Exist;
   }
   MessageDialog.openInformation(shell, PropertyFormPageResources.Dataset_Validation, msg);
  }
 }

 /** Checks whether the value refers to an <HLQ> data set
  * 
  * @param value - the text to check, may be null
  * @return true if the value contains <HLQ>
  */
 protected boolean containsHLQDataset(String value) {
  if (value == null) {
   return false;
  }
  // Literal, case-sensitive match on the <HLQ> token anywhere in the value.
  int index = value.indexOf("<HLQ>");//$NON-NLS-1$
  if (index != -1) {
   return true;
  }
  return false;
 }

 /** Clear any not existing messages for data sets from previous check
  * 
  */
 protected void clearDatasetNotExistMessages() {
  Iterator iterator = currentStepDatasetFields.iterator();
  while (iterator.hasNext()) {
   Text text = (Text) iterator.next();
   // Clears only the INFORMATION messages on each field, which is the type this check produces.
   messageHelper.clearMessages(text, IMessageProvider.INFORMATION);
  }
 }

 /** Fill the Procedure and Step Name editing fields
  * 
  * 
  */
 protected void fillEditStepNamesParent() {
  editStepNamesParent = toolkitHelper.createComposite(procAndStep);
  GridLayout layout = new GridLayout();
  layout.numColumns = 2;
  editStepNamesParent.setLayout(layout);
  GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
  // procAndStep has three columns, which the combo and two buttons fill. This composite therefore
  // starts a new row and spans two columns.
  data.horizontalSpan = 2;
  editStepNamesParent.setLayoutData(data);
  toolkitHelper.createLabel(editStepNamesParent, PropertyFormPageResources.Procedure_Name_Label);
  procedureName = toolkitHelper.createText(editStepNamesParent);
  textFieldHelper.forceUpperCase(procedureName);
  // Fires on every key release, so the name is saved as it is typed.
  procedureName.addListener(SWT.KeyUp, new Listener() {
   public void handleEvent(Event e) {
    procedureNameUpdated();
   }
  });
  toolkitHelper.createLabel(editStepNamesParent, PropertyFormPageResources.Step_Name_Label);
  stepName = toolkitHelper.createText(editStepNamesParent);
  textFieldHelper.forceUpperCase(stepName);
  stepName.addListener(SWT.KeyUp, new Listener() {
   public void handleEvent(Event e) {
    stepNameUpdated();
   }
  });
 }

 /** Creat the table
  * 
  */
 protected void createTable(){
  //1. creat the treeviewer
  Composite innerParent = (Composite)tableSection.getClient();
  GridLayout innerLayout = new GridLayout();
  innerLayout.numColumns = 2;
  
  
  
  innerParent.setLayout(innerLayout);
  
  tableSection.setLayout(innerLayout);
  GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
  tableSection.setLayoutData(gd);
  innerParent.setLayoutData(gd);
  //2. Tree Viewer Table
  
  
  treeViewer = new TreeViewer(toolkitHelper.createTree(innerParent, SWT.SINGLE
          | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION));
  treeViewer.getTree().setLinesVisible(true);
  treeViewer.getTree().setHeaderVisible(true);
  treeViewer.getTree().setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL));
  createColumns(treeViewer.getTree());

  treeViewer.setContentProvider(new JCLProcsAndStepsContentProvider());
  treeViewer.setLabelProvider(new JCLProcsAndStepsLabelProvider());
  
  treeViewer.addSelectionChangedListener(new ISelectionChangedListener( ) {
	  public void selectionChanged(SelectionChangedEvent e) {
		  updateStepSection();
		  // Buttons Add, Remove, Up, Down must be enabled/disabled when the table is selected :
		  updateButtons();
	  }
  });

  treeViewer.addDoubleClickListener(new IDoubleClickListener() {
   public void doubleClick(DoubleClickEvent e) {
    // double-click adds a step when adding is allowed
    if (addButton.isEnabled()) {
     invokeAdd();
    }
   }
  });

  //3. Buttons
  Composite buttons = toolkitHelper.createComposite(innerParent);
  gd = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
  gd.grabExcessVerticalSpace = true;
  buttons.setLayoutData(gd);
  
  GridLayout layout = new GridLayout();
  layout.numColumns = 1;
  
  buttons.setLayout(layout);
  
  addButton = toolkitHelper.createButton(buttons, PropertyPagesResources.NewPropertiesTab_addButton, SWT.PUSH);
  addButton.addListener(SWT.Selection, new Listener() {
   public void handleEvent(Event e) {
    invokeAdd();
   }
  });

  removeButton = toolkitHelper.createButton(buttons, PropertyPagesResources.NewPropertiesTab_removeButton, SWT.PUSH);
  removeButton.addListener(SWT.Selection, new Listener() {
   public void handleEvent(Event e) {
    invokeRemove();
   }
  });

  upButton = toolkitHelper.createButton(buttons, PropertyPagesResources.NewPropertiesTab_upButton, SWT.PUSH);
  upButton.addListener(SWT.Selection, new Listener() {
   public void handleEvent(Event e) {
    invokeUp();
   }
  });

  downButton = toolkitHelper.createButton(buttons, PropertyPagesResources.NewPropertiesTab_downButton, SWT.PUSH);
  downButton.addListener(SWT.Selection, new Listener() {
   public void handleEvent(Event e) {
    invokeDown();
   }
  });
  
  enableButton = toolkitHelper.createButton(buttons, PropertyPagesResources.NewPropertiesTab_enableButton, SWT.PUSH);
  enableButton.addListener(SWT.Selection, new Listener() {
   public void handleEvent(Event e) {
    invokeEnable();
   }
  });

  // Enable and Disable, along with the Enabled column, appear only when the page was built with
  // enableFlag set.
  if (!enableProcFlag) {
   enableButton.setVisible(false);
  }
  
  disableButton = toolkitHelper.createButton(buttons, PropertyPagesResources.NewPropertiesTab_disableButton, SWT.PUSH);
  disableButton.addListener(SWT.Selection, new Listener() {
   public void handleEvent(Event e) {
    invokeDisable();
   }
  });
  
  if (!enableProcFlag) {
   disableButton.setVisible(false);
  }
 
  // With nothing selected yet, updateButtons leaves every button disabled.
  initializeValues();
  updateButtons();
 }
 
 /** Create the table columns
  * 
  * @param tree - the property tree
  */
 protected void createColumns(Tree tree){
  TreeColumn tc;
  tc = new TreeColumn(tree,SWT.NONE);
  tc.setText(PropertyPagesResources.NewPropertiesTab_procColumnName);
  tc.setResizable(true);
  tc.setWidth(100);
  tc = new TreeColumn(tree,SWT.NONE);
  tc.setText(PropertyPagesResources.NewPropertiesTab_stepColumnName);
  tc.setResizable(true);
  tc.setWidth(80);
  // Third column exists only when procedures can be enabled and disabled.
  if (enableProcFlag) {
   tc = new TreeColumn(tree,SWT.NONE);
   tc.setText(PropertyPagesResources.NewPropertiesTab_enabledColumnName);
   tc.setResizable(true);
   tc.setWidth(80);
  }
 }
 
 /** Figure out what buttons to show under the table, possibly their enablement
  * 
  */
 protected void updateButtons(){
  IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
  // The tree is SWT.SINGLE, so this covers an empty selection. getFirstElement is then null,
  // neither branch below matches, and all buttons stay disabled.
  if (selection.size() > 1 || selection.size() == 0) {
   addButton.setEnabled(false);
   removeButton.setEnabled(false);
   upButton.setEnabled(false);
   downButton.setEnabled(false);
   enableButton.setEnabled(false);
   disableButton.setEnabled(false);
  }
  Object element = selection.getFirstElement();
  if (element instanceof JCLProcedure) {
   
   JCLProcedure proc = (JCLProcedure)element;
   if(proc.isEnabled()) {
    addButton.setEnabled(true);

    if(proc.hasEnableProperty()) {
     disableButton.setEnabled(true);
    }
    else {
     disableButton.setEnabled(false);
    }
    
    //set Enable button disable if proc is already enable
    
    enableButton.setEnabled(false);
    
   }
   else {
    addButton.setEnabled(false);
    disableButton.setEnabled(false);
    enableButton.setEnabled(true);
   }
   
   removeButton.setEnabled(false);
   upButton.setEnabled(false);
   downButton.setEnabled(false);
  }
  
  
  if (element instanceof JCLProcedureStep) {
   JCLProcedureStep step = (JCLProcedureStep)element;
   addButton.setEnabled(false);
   enableButton.setEnabled(false);
   disableButton.setEnabled(false);
   
   // Steps of a disabled procedure can be neither removed nor moved.
   if(step.getProc().isEnabled()) {
    removeButton.setEnabled(true);
   } else {
    removeButton.setEnabled(false);
   }
     
   // steps of this type cannot be removed
   if(step.getType() == JCLProcedureStep.PROCEDURE_STEP) {
    removeButton.setEnabled(false);
   }
   
   updateUpAndDownButtons(step);
  }
 }
 
 /**
  * method used to figure out when the up and down button is enabled based on 
  * what step is selected.
  */
 protected void updateUpAndDownButtons(JCLProcedureStep step) {
  JCLProcedure proc = step.getProc();
  
  if(proc.isEnabled()) {
   //get the index of the step, it's indexed from 0
   int index = proc.stepIndex(step) + 1; //+1 since array is indexed from 0;
   int size  = proc.getSteps().size();
   upButton.setEnabled(index != 1);
   downButton.setEnabled(index != size);  
  }
  else {
   upButton.setEnabled(false);
   downButton.setEnabled(false);
  }
  
  
 }
 
 /** When table selection changes update the step fields below
  * 
  */
 protected void updateStepSection(){
  IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
  Object element = selection.getFirstElement();
  // Any other selection, including none, leaves the step fields as they are.
  if (element instanceof JCLProcedure) {
   clearStepSection();
  }
  else if (element instanceof JCLProcedureStep) {
   selectStep((JCLProcedureStep)element);
  }
 }
 
 /** Clear the Step Section
  * 
  */
 protected void clearStepSection() {
  stepCombo.deselectAll();
  checkDatasetsButton.setEnabled(false);
  if (procedureName != null) {
   procedureName.setText(""); //$NON-NLS-1$
  }
  if (stepName != null) {
   stepName.setText(""); //$NON-NLS-1$
  }
  messageHelper.clearMessages();
  // Replaces the disposed client with an empty composite so the section never holds a disposed
  // client.
  Composite current = (Composite)stepSection.getClient();
  current.dispose();
  current = toolkitHelper.createComposite(stepSection);
  stepSection.setClient(current);
  stepSection.setVisible(false);
  if (procedureName != null) {
   procedureName.setEnabled(false);
  }
  if (stepName != null) {
   stepName.setEnabled(false);
  }
 }
 
 /** Displays the step fields for the given step
  * 
  * @param step - the selected step
  */
 protected abstract void invokeEdit(JCLProcedureStep step);
 
 protected void invokeEnable() {
  IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
  Object element = selection.getFirstElement();
  if (element instanceof JCLProcedure) {
   JCLProcedure proc = (JCLProcedure)element;
   proc.setEnabled(true);
   proc.save();
   // Subclass hook, run after the save; it does nothing by default.
   procSetEnabled(proc);
  }
  treeViewer.refresh();
  // Enabling or disabling adds or drops that procedure's steps from the combo and shifts later
  // indices, so the combo is rebuilt.
  populateStepCombo();
  updateButtons();
 }
 
 protected void procSetEnabled(JCLProcedure proc) {
  
 }
 
 protected void invokeDisable() {
  IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
  Object element = selection.getFirstElement();
  if (element instanceof JCLProcedure) {
   JCLProcedure proc = (JCLProcedure)element;
   proc.setEnabled(false);
   proc.save();
   procSetEnabled(proc);
  }
  treeViewer.refresh();
  populateStepCombo();
  updateButtons();
 }
 
 /** Initial population, done at open
  * 
  */
 protected void initializeValues(){
  // Each call starts from a new, empty root that the subclass fills in createProcs before it
  // becomes the viewer input.
  root = new JCLProcedureRoot();
  createProcs();
  treeViewer.setInput(root);
  populateStepCombo();
 }
 
 /** Populate the step combo
  * 
  */
 protected void populateStepCombo() {
  stepCombo.removeAll();
  // Lists only the steps of enabled procedures, each as "PROC - STEP", for example "PROC1 -
  // STEP1". getStep and getStepIndex rely on this exact order and filter.
  Iterator procs = root.getJCLProcs().iterator();
  while(procs.hasNext()){
   JCLProcedure proc = (JCLProcedure)procs.next();
   
   if(proc.isEnabled()){
    Iterator steps = proc.getSteps().iterator();
    while(steps.hasNext()){
     JCLProcedureStep step = (JCLProcedureStep)steps.next();
     stepCombo.add(proc.getName() + STEP_SEPARATOR + step.getName());
    }
   }   
  }
 }
 
 /** Populates the Procedure Map with procedures and steps
  * 
  */
 protected abstract void createProcs();
 
 /** Display a step section, re-initiate the content of step Section 
  * @param title is from step section title
  */
 protected void displayStepSection(String title, FormPageContent content) {
  stepSection.setText(title);
  messageHelper.clearMessages();
  // The old client is disposed and a fresh composite is set as client before initialize, so the
  // content builds into a live, empty client. The reflow afterwards resizes the form to the new
  // fields.
  Composite current = (Composite)stepSection.getClient();
  current.dispose();
  current = toolkitHelper.createComposite(stepSection);
  stepSection.setClient(current);
  stepSection.setVisible(true);
  content.initialize(managedForm, current, instance);
  stepSection.setExpanded(true);
  stepSection.layout();
  stepSection.redraw();
  managedForm.getForm().reflow(true);
  
  // Read after content.initialize so the list belongs to the new step. This is the only place the
  // Check button is enabled, and only for a non-empty list, so checkDatasetsButtonPushed always
  // has a list to walk.
  currentStepDatasetFields = content.getDatasetFields();
  if (currentStepDatasetFields == null || currentStepDatasetFields.isEmpty()) {
   checkDatasetsButton.setEnabled(false);
  }
  else {
   checkDatasetsButton.setEnabled(true);
  }
 }
 
 /** Add Current Step
  * 
  */
 protected void invokeAdd() {
  IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
  Object element = selection.getFirstElement();
  if (element instanceof JCLProcedure) {
   JCLProcedure proc = (JCLProcedure)element;
   
   String stepName = createDefaultStepName(proc);
   
   JCLProcedureStep step = proc.createAddedStep(stepName);
   // Options and additional JCL are set to empty strings before the first save, so the new step is
   // saved without null values.
   initializeValues(step);
   proc.save();
   step.save();
   // The combo must contain the new step before selectStep looks up its index.
   populateStepCombo();
   // Opens the name fields so the default name can be edited straight away.
   if(procedureName == null) {
    editStepNamesButtonPushed();
   }
   selectStep(step);
  }
  treeViewer.refresh();
 }
 
 /** Make sure the options and additional JCL of a new step are not null
  * 
  * @param step - the step to initialize
  */
 protected void initializeValues(JCLProcedureStep step) {
  if(step.getOptions() == null) {
   step.setOptions(""); //$NON-NLS-1$
  }
  if(step.getAdditionalJCL() == null) {
   step.setAdditionalJCL(""); //$NON-NLS-1$
  }
 }

 /** Delete the current step.
  * 
  */
 protected void invokeRemove() {
  IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
  Object element = selection.getFirstElement();
  if (element instanceof JCLProcedureStep) {
    // Nothing changes unless the user confirms.
    if (MessageDialog.openConfirm(Display.getCurrent().getActiveShell(),
      PropertyPagesResources.RemoveStepAction_removeStepTitle,
      PropertyPagesResources.RemoveStepAction_removeStepMsg)){
   
   JCLProcedureStep step = (JCLProcedureStep)element;
   step.getProc().removeStep(step);
   step.getProc().save();
   // The removed step may be the one shown, so the combo is rebuilt and the step fields are
   // cleared.
   populateStepCombo();
   clearStepSection();
   treeViewer.refresh();
  }
  }
 }
 
 /** Move step up in the order
  * 
  */
 protected void invokeUp() {
  IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
  Object element = selection.getFirstElement();
  if (element instanceof JCLProcedureStep) {
   JCLProcedureStep step = (JCLProcedureStep)element;
   step.getProc().moveStepUp(step);
   step.getProc().save();
   populateStepCombo();
   // Reselecting fires the tree listener, which refreshes the step fields and the Up/Down
   // enablement for the new position.
   selectStepInTable(step);
   treeViewer.refresh();
  }
 }
 
 /** Move step down in the order
  * 
  */
 protected void invokeDown() {
  IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
  Object element = selection.getFirstElement();
  if (element instanceof JCLProcedureStep) {
   JCLProcedureStep step = (JCLProcedureStep)element;
   step.getProc().moveStepDown(step);
   step.getProc().save();
   populateStepCombo();
   selectStepInTable(step);
   treeViewer.refresh();
  }
 }
 
 /** Handle the event of a step being selected from the (stepCombo)
  * @param step - the step to process, or null to use the Combo
  */
 protected void handleStepSelection(JCLProcedureStep step) {
  
  // Steps of a disabled procedure are not in the combo, so their fields are cleared rather than
  // shown.
  if(step != null && !step.getProc().isEnabled()){
   clearStepSection();
   return;
  }
  
  // Only the combo path (null step) pushes the selection into the table. That fires the tree's
  // selection listener, which calls back in with a non-null step, and this branch then stops the
  // cycle.
  if(step == null)
  {
   step = getStep(stepCombo.getSelectionIndex());
   selectStepInTable(step);
  }
  if (procedureName != null) {
   procedureName.setEnabled(true);
   procedureName.setText(step.getProc().getName());
  }
  if (stepName != null) {
   stepName.setEnabled(true);
   stepName.setText(step.getName());
  }
  invokeEdit(step);
 }
 
 /** Get the step indexed by the index (order in stepCombo)
  * 
  * @param index - order in the stepCombo
  * @return JCLProcedureStep at given index
  */
 protected JCLProcedureStep getStep(int index) {
  // Walks the procedures in the same order and with the same enabled filter as populateStepCombo,
  // so a combo index maps back to its step. For example, with A enabled (2 steps), B disabled (3
  // steps) and C enabled (1 step), indices 0 and 1 are A's steps and 2 is C's step. Returns null
  // for -1 or an index past the end.
  int count = 0;
  JCLProcedureStep step = null;
  Iterator iterator = root.getJCLProcs().iterator();
  while (iterator.hasNext()) {
   JCLProcedure proc = (JCLProcedure) iterator.next();
   
   if(proc.isEnabled()) {
    Iterator iter = proc.getSteps().iterator();
    while (iter.hasNext()) {
     JCLProcedureStep s = (JCLProcedureStep) iter.next();
     if (count == index) {
      step = s;
     }
     count++;
    }
   }
  }
  return step;
 }
 
 /** Get index of given step in stepCombo
  * 
  * @param step - the step
  * @return the index of the given step in the combo
  */
 protected int getStepIndex(JCLProcedureStep step) {
  // Inverse of getStep; the two must stay in step with populateStepCombo. Stays -1 when the step
  // is not found or its procedure is disabled, since such steps are not in the combo.
  int index = -1;
  int count = 0;
  Iterator iterator = root.getJCLProcs().iterator();
  while (iterator.hasNext()) {
   JCLProcedure proc = (JCLProcedure) iterator.next();
   
   if(proc.isEnabled()) {
    Iterator iter = proc.getSteps().iterator();
    while (iter.hasNext()) {
     JCLProcedureStep s = (JCLProcedureStep) iter.next();
     if (s == step) {
      index = count;
     }
     count++;
    }
   }
  }
  return index;
 }
 
 /** Get selected step from stepCombo
  * 
  * @return the selected JCLProcedureStep from the stepCombo, or null
  */
 protected JCLProcedureStep getStepFromStepCombo() {
  int index = stepCombo.getSelectionIndex();
  // No combo selection means no step.
  if (index == -1) {
   return null;
  }
  return getStep(index);
 }
 
 /** Select this step in all the combo boxes
  * 
  * @param step - step to select in combo boxes
  */
 protected void selectStep(JCLProcedureStep step) {
  // Yields -1 for a step of a disabled procedure.
  int index = getStepIndex(step);
  stepCombo.select(index);
  handleStepSelection(step);
 }
 
 /** Update the step based on procedureName editing
  * 
  */
 protected void procedureNameUpdated() {
  String procName = procedureName.getText();
  // Null when nothing is selected in the combo; the rename is then only logged.
  JCLProcedureStep step = getStepFromStepCombo();
  if (step != null) {
   // Renames the procedure of the step picked in the combo and saves at once.
   step.getProc().setName(procName);
   step.getProc().save();
  }
  else {
   LogUtil.log(IStatus.ERROR, "ProceduresAndStepsContent#procedureNameUpdated Unable to obtain JCL procedure step", "com.ibm.ftt.ui.properties.formpages"); //$NON-NLS-1$ //$NON-NLS-2$
  }
  treeViewer.refresh();
  // Renaming a procedure changes every combo entry of that procedure, so the whole combo is
  // rebuilt. A step rename changes only one entry.
  updateAllComboSelections();
  if(procedureName != null){
   messageHelper.clearMessages(procedureName);
   validator.validateProcAndStepName(procedureName);
  }
 }
 
 /** Update the step based on stepName editing
  * 
  */
 protected void stepNameUpdated() {
  String name = stepName.getText();
  // Null when nothing is selected in the combo; the rename is then only logged.
  JCLProcedureStep step = getStepFromStepCombo();
  if (step != null) {
   step.setName(name);
   step.getProc().save();
  }
  else {
   LogUtil.log(IStatus.ERROR, "ProceduresAndStepsContent#stepNameUpdated Unable to obtain JCL procedure step", "com.ibm.ftt.ui.properties.formpages"); //$NON-NLS-1$ //$NON-NLS-2$
  }
  treeViewer.refresh();
  updateComboSelection();
  if(stepName != null){
   messageHelper.clearMessages(stepName);
   validator.validateProcAndStepName(stepName);
  }
 }
 
 /** Make sure the combo has the correct (proc.name - step.name)
  * 
  */
 protected void updateComboSelection() {
  int index = stepCombo.getSelectionIndex();
  if (index >= 0) {
   // Rebuilt from the edit fields, which are non-null here because this is reached only from
   // stepNameUpdated.
   stepCombo.setItem(index, procedureName.getText() + STEP_SEPARATOR + stepName.getText());
   // Reselect so the entry stays selected after its text is replaced.
   stepCombo.select(index);
  }
 }
 
 /** Make sure the combo has the correct (proc.name - step.name)
  * 
  */
 protected void updateAllComboSelections() {
  int index = stepCombo.getSelectionIndex();
  // Rebuilding clears the selection. Renames do not change the count or order, so the old index
  // still points to the same step.
  populateStepCombo();
  if (index >= 0) {
   stepCombo.select(index);
  }
 }
 
 /** Make sure that the step selected in the combo is
  * also selected in the table
  * 
  * @param step - the step to select
  */
 protected void selectStepInTable(JCLProcedureStep step) {
  StructuredSelection s = new StructuredSelection(step);
  treeViewer.setSelection(s);
 }

 /** Finds an unused step name 
  * 
  * @param proc - procedure to be used to get used step names for this procedure
  * @return the default step name
  */
 protected String createDefaultStepName(JCLProcedure proc) {
  // Picks the lowest unused STEPn, starting at 1. An empty procedure gets STEP1; with STEP1 and
  // STEP3 present it returns STEP2.
  Set<String> existingNames = new HashSet<String>();
  for (Iterator iter = proc.getSteps().iterator(); iter.hasNext();) {
   JCLProcedureStep step = (JCLProcedureStep) iter.next();
   existingNames.add(step.getName());
  }
  int count = 1;
  String stepName = DEFAULT_STEP_NAME_PREFIX + count;
  // Ends because only finitely many names exist.
  while (existingNames.contains(stepName)) {
   count++;
   stepName = DEFAULT_STEP_NAME_PREFIX + count;
  }

  return stepName;
 }

 /**
  * Subclasses may override the label.
  */
 protected String getCheckDataSetsButtonLabel() {
  return PropertyFormPageResources.Check_Datasets;
 }
}
