/*
 * Gathers WorkflowClassVO objects and renders them as XML with XStream, each written as a
 * workflowClass element directly under a workflowClasses root.
 */
package PriroVan.bpm.soa.defs;

import PriroVan.bpm.soa.util.XStreamDateConverter;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

public class WfClassCollection {
    
    private ArrayList<WorkflowClassVO> workflowClasses;
    
    /**
     * Appends a workflow class, creating the list on the first call, so getWorkflowClasses returns
     * null before any add or set.
     */
    public void addWorkItem(WorkflowClassVO wfClass) {
	if(this.getWorkflowClasses() == null)
	    this.setWorkflowClasses(new ArrayList<WorkflowClassVO>());
	this.getWorkflowClasses().add(wfClass);
    }
    
    public ArrayList<WorkflowClassVO> getWorkflowClasses() {
	return workflowClasses;
    }
    
    public void setWorkflowClasses(ArrayList<WorkflowClassVO> workflowClasses) {
	this.workflowClasses = workflowClasses;
    }
    
    public String getWfClassesXML(){
	XStream xstream = new XStream();
	xstream.setMode(XStream.NO_REFERENCES);
	xstream.registerConverter(new XStreamDateConverter());
	// The implicit collection drops the list's wrapper element; without it the classes would sit
	// one level deeper inside a workflowClasses field element.
	xstream.addImplicitCollection(WfClassCollection.class, "workflowClasses");
	xstream.alias("workflowClasses",  WfClassCollection.class);
	xstream.alias("workflowClass", WorkflowClassVO.class);
	String xml = xstream.toXML(this);   
	return xml;
    }
   
    
}
