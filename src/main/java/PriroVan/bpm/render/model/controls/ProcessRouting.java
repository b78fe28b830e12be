package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.render.model.TransitionInfo;

import java.util.ArrayList;

/// <summary>
/// Process Routing
/// </summary>
public class ProcessRouting extends ProcessControl {
    // java.util.List is qualified because this package declares its own List control
    private java.util.List<TransitionInfo> freeRoutingTransitions;

    public ProcessRouting() {
        // Starts empty, so callers may add transitions without a null check.
        freeRoutingTransitions = new ArrayList<TransitionInfo>();
    }

    public java.util.List<TransitionInfo> getFreeRoutingTransitions() {
        return freeRoutingTransitions;
    }

    /**
     * Replaces the list reference; passing null makes the getter return null.
     */
    public void setFreeRoutingTransitions(java.util.List<TransitionInfo> freeRoutingTransitions) {
        this.freeRoutingTransitions = freeRoutingTransitions;
    }
}
