/*
 * Holds the extra data for process rendering on top of the common RequestInfo fields: a workflow
 * class number, the previous ProcessState and a list of transition numbers. RequestInfoFactory
 * creates it for NEWCASE, and for any unlisted action when the context type is PROCESS.
 */
package PriroVan.bpm.render.jquery.model.request;

import PriroVan.Authentication.CCredential;
import PriroVan.bpm.defs.ProcessState;

import java.util.List;

public class ProcessRequestInfo extends RequestInfo {

    
    private Integer wfClass;
    
    private ProcessState previousProcessState;
    
    /**
     * The list is stored and returned as given, not copied.
     */
    private List<Integer> transitions;   
    
    public ProcessRequestInfo(CCredential credential) {
        super(credential);
    }

    public Integer getWfClass() {
        return wfClass;
    }

    public void setWfClass(Integer wfClass) {
        this.wfClass = wfClass;
    }

    public ProcessState getPreviousProcessState() {
        return previousProcessState;
    }

    public void setPreviousProcessState(ProcessState previousProcessState) {
        this.previousProcessState = previousProcessState;
    }
    
    public List<Integer> getTransitions() {
        return transitions;
    }

    public void setTransitions(List<Integer> transitions) {
        this.transitions = transitions;
    }
    
}
