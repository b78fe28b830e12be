/*
 * Prepares a container control and its children for page rendering. For a form, preprocessControl
 * swaps each nested form reference for the form definition loaded from the metadata service, and
 * prefixes child xpaths with the form's own xpath. internalProcess then evaluates the form's
 * visible and editable rules and runs every child through the processor that ProcessorFactory
 * returns. It keeps only the children that should be shown and spreads summary read-only and form
 * non-editable state down to them. postprocessControl stores in the container the width of its
 * widest row of columns.
 */
package PriroVan.bpm.render.model.pagebuilder.processor;

import PriroVan.bpm.defs.DisplayType;
import PriroVan.bpm.defs.InternalFieldType;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.metadata.MetadataServiceLocator;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.ECMUpload;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.RenderList;
import PriroVan.bpm.render.model.controls.SimpleControl;
import PriroVan.bpm.render.model.controls.queryform.QueryForm;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.RuleServiceLocator;

public class ContainerProcessor extends AbstractProcessor {

	/**
	 * Constructor with the container control processing
	 * @param control
	 */
	public ContainerProcessor(GenericControl control) {
		super(control);
	}
	
    /**
     * Method with the procedures before process all the container control, in this case processXpathsContainer method
     */
	@Override
	protected void preprocessControl() {
		ContainerControl container = (ContainerControl)m_control;

		//Form-specific
		if (container instanceof Form) {
		    // Only forms rewrite xpaths here; the form's own xpath becomes the prefix for every
		    // child control and every nested form reference.
		    processXpathsContainer(container, ((Form)container).getXpath());
		}
	}

	/**
	 * Method that process internal controls of a container 
	 */
	@Override
	protected void internalProcess() {
		ContainerControl container = (ContainerControl)m_control;
		String containerXPath = "";
	    
		// Form-specific
		if (container instanceof Form) {
		    Form form = (Form)container;
		    
		    // Form visible
		    form.setVisible(evaluate(form.getVisibleRule()));
		    if (!form.getVisible()) {
		        // A hidden form returns before its children are processed, so its control list is
		        // left as it was loaded.
		        return;
		    }
		    
		    // Editable
		    form.setEditable(evaluate(form.getEditableRule()));
		    // Set XPath for controls
		    containerXPath = form.getXpath();
		} else {
		    // Set XPath for controls
		    containerXPath = m_containerXPath;
		}
		
        // Process controls
        RenderList processedControls = new RenderList();

        for (GenericControl internalControl : container.getControls()){
            GenericControl processedControl = internalControl;
            
            // Set parent
            if(container.getParentControl() != null){
            	// Children of a container that has its own parent are attached to that parent
            	// rather than to this container.
            	processedControl.setParentControl(container.getParentControl());
            } else {
            	processedControl.setParentControl(container);
            }
            // Controls inside a summary form are read only
            if (container.isSummary()) {
            	// Pushing the summary flag down makes a nested container apply the same read-only
            	// treatment to its own children when it is processed.
            	if (processedControl instanceof ContainerControl) {
            	    ContainerControl contControl = (ContainerControl) processedControl;
                	contControl.setIsSummary(container.isSummary());
                }
            	if (processedControl instanceof Control) {
            		Control control = (Control) processedControl;
            		// The editable rule is reset before the child processor runs at the process
            		// call, so that processor evaluates the reset rule rather than the configured
            		// one.
            		control.setEditableRule(0);
            	}
            	if (processedControl instanceof JoinGridSM) {
            		//Set read only
            		JoinGridSM joinGrid = (JoinGridSM)processedControl;
	            	joinGrid.setEditableRule(0);
	            	joinGrid.setAllowAdd(false);
	            	joinGrid.setAllowDelete(false);
	            	joinGrid.setAllowEdit(false);
	            	joinGrid.setReadOnly(true);
            	}
            }
            
            // Process control
            AbstractProcessor processor = ProcessorFactory.getProcessor(processedControl);
            // Children of a form get the form's xpath as their container xpath; children of any
            // other container inherit this processor's container xpath.
            processor.process(m_dataModule, m_workitem, m_baseXPath, containerXPath, m_calcValues);
            
            // Only the processed controls are added
            if (processedControl instanceof SimpleControl) {
                // Simple controls are filtered by visibility, except under a JoinGrid parent,
                // where they are always kept.
                if (((SimpleControl)processedControl).getVisible() || processedControl.getParentControl() instanceof JoinGrid) {
                    processedControls.add(processedControl);
                }
            }
            else if (processedControl instanceof InternalField) {
                InternalField internalField = (InternalField) processedControl;
                // A USERS internal field is never added to the output; the cast below requires the
                // container to be a QueryForm whenever such a field is present.
                if (internalField.getType().equals(InternalFieldType.USERS)) {
                    // A nonzero visible rule is evaluated here, and its Boolean result becomes the
                    // QueryForm's search-all-users flag.
                    if (((Control)internalField.getInternalControl()).getVisibleRule() != 0){
                    	RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();
                        boolean ifVisible = (Boolean)ruleFacade.evalRule(((Control)internalField.getInternalControl()).getVisibleRule());
                        ((QueryForm)container).setQfSearchAllUsers(ifVisible);
                    }
                    // This continue also skips the editable propagation below for the field.
                    continue;
                }
                else if (internalField.getInternalControl() instanceof SimpleControl && ((SimpleControl)internalField.getInternalControl()).getVisible()) {
                    processedControls.add(processedControl);
                }
            }
            else {
                // Hidden forms and empty containers are skipped
                if (processedControl instanceof ContainerControl
                        && ((processedControl instanceof Form && !((Form)processedControl).getVisible())
                                || ((ContainerControl)processedControl).getControls().size() == 0)) {
                    // A nested form that its own processing made invisible, or any container with
                    // no controls left after processing, is dropped.
                    continue;
                }
                processedControls.add(processedControl);
            }        
            
            // Checking editable rule propagation in form level
            if (container instanceof Form && !((Form)container).getEditable()) {
                if (processedControl instanceof Control) {
                	Control control = ((Control)processedControl);
                	control.setEditable(false);
                }
                else if (processedControl instanceof Form) {
                	Form form = ((Form)processedControl);
                	form.setEditable(false);
                }
                if (processedControl instanceof ContainerControl) {
                    ContainerControl contControl = (ContainerControl)processedControl;
                    for (GenericControl control : contControl.getControls()) {
                    	if (control instanceof Control) {
                    		((Control)control).setEditable(false);
                    	}
                    }
                }
            }
            
        }
        // The container's list is replaced with only the kept children, so hidden and skipped
        // controls disappear from the rendered model.
        container.setControls(processedControls);	
	}

	/**
	 * Containers hold no value of their own, so value processing does nothing.
	 */
	@Override
	protected void processValue() {}

	/**
	 * Post process method called to finish the process as row and col definition
	 */
	@Override
	protected void postprocessControl() {
	    ContainerControl container = (ContainerControl) m_control;
        
        // Set ColumnCounter
	    container.setColumnCounter(0);
        // columnCounter is the running width of the current row and maxColumns is the widest row
        // closed so far.
        int maxColumns = 0, columnCounter = 0;
        
        for (GenericControl genericControl : container.getControls()) {

            if (genericControl instanceof Control) {
            	
            	Control control = (Control)genericControl;
            	int controlColumnCounter = -1;
            	
            	// Set actual ColumnCounter
            	DisplayType displayType = DisplayType.BOTH.convert((byte) control.getDisplayType());
        		if((displayType.equals(DisplayType.LABELONLY) || displayType.equals(DisplayType.VALUEONLY)) 
        		   && !(control instanceof JoinGrid)){
        			// A label-only or value-only control needs one column; JoinGrids and all other
        			// display types need two.
        			controlColumnCounter = 1;
        		} else {
        			controlColumnCounter = 2;
        		}
        		
        		if (control.getColSpan() > controlColumnCounter) {
        			// A larger colSpan overrides the base width. For example, a BOTH control with
        			// colSpan 0 adds 2, and a LABELONLY control with colSpan 3 adds 3, giving a
        			// row of 5.
        			controlColumnCounter = control.getColSpan();
        		}
        		columnCounter += controlColumnCounter;
        		
                // Set new Line
                if (control.getLineBreak()) {
                
                    // Update max value
                    if (columnCounter > maxColumns) {
                        maxColumns = columnCounter;
                    }
                    // A line break closes the row. After the example row of 5 closes, maxColumns
                    // is 5, and a following VALUEONLY control starts a new row at 1.
                    columnCounter = 0;                
                }
                
            } else if (genericControl instanceof ContainerControl) {
            	
                ContainerControl innerContainer = (ContainerControl)genericControl;
                
                // Updates max value
                if (innerContainer.getColumnCounter() != null && innerContainer.getColumnCounter() > columnCounter) {
                    // A nested container is not added to the row; its already computed width
                    // replaces the running count only if it is larger. A null counter is ignored.
                    columnCounter = innerContainer.getColumnCounter();
                }
                
            }
        }

        if (columnCounter > maxColumns) {
            // The last row counts even when no control ends it with a line break.
            maxColumns = columnCounter;
        }

        container.setColumnCounter(maxColumns);        
    }

    /**
     * Internal method that build the correct xPath on all the container levels
     * @param container
     * @param xpathContainer
     */
    protected void processXpathsContainer(ContainerControl container, String xpathContainer) {
        RenderList processedControls = new RenderList();

        // Each nested Form is replaced by a fresh copy of its definition loaded by id, with
        // QueryForms loaded through the query form lookup.
        MetadataService metadataService = MetadataServiceLocator.getInstance().getMetadataService();

        for (GenericControl internalControl : container.getControls()){
            GenericControl processedControl = internalControl;
            if( processedControl instanceof Form ) {
                Form internalForm = null;
                
                if( processedControl instanceof QueryForm ){
                    internalForm = metadataService.getQueryForm(((Form)internalControl).getId());
                } else {
                    internalForm = metadataService.getForm(((Form)internalControl).getId());
                }

                // Override the loaded form with the values of the referencing form
                internalForm.setVisibleRule(((Form)internalControl).getVisibleRule());
                // The loaded definition keeps its own controls, but the referencing form's visible
                // rule, editable rule and display name win, and its xpath is prefixed with the
                // container's xpath.
                internalForm.setEditableRule(((Form)internalControl).getEditableRule());
                internalForm.setDisplayName(((Form)internalControl).getDisplayName());
                internalForm.setXpath(appendXpath(xpathContainer, ((Form)processedControl).getXpath()));
                processedControl = internalForm;
            } else if(processedControl instanceof ContainerControl){
                // Non-form containers are rewritten in place with the same prefix, and then the
                // same object is added to the list below.
                processXpathsContainer((ContainerControl)processedControl, xpathContainer);
            }else {
                if (processedControl instanceof Control) {
                	Control control = ((Control)processedControl);
                    control.setXpath(appendXpath(xpathContainer, control.getXpath()));
                }
                // ECM upload metadata xpath is prefixed as well
                if (processedControl instanceof ECMUpload) {
                	ECMUpload upload = (ECMUpload)processedControl;
                	// An ECMUpload's metadata base xpath gets the same prefix; if the upload is
                	// also a Control, its xpath was prefixed just above as well.
                	upload.setMetadataBaseXPath(appendXpath(xpathContainer, upload.getMetadataBaseXPath()));
                }
                
            }
            processedControls.add(processedControl);            
        }
        // The rebuilt list keeps the original order, with loaded forms standing where their
        // references were.
        container.setControls(processedControls);
    }	
}
