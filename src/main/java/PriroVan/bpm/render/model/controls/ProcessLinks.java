/*
 * A process control holding the collection of process link types to show.
 */
package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;
import java.util.Collection;

/// <summary>
/// Process Links
/// </summary>
public class ProcessLinks extends ProcessControl {
    /**
     * Starts as an empty ArrayList; setLinkTypes replaces it outright.
     */
    private Collection<ProcessLinkType> linkTypes = null;

    public ProcessLinks() {
        linkTypes = new ArrayList<ProcessLinkType>();
    }

    public Collection<ProcessLinkType> getLinkTypes() {
        return linkTypes;
    }

    public void setLinkTypes(Collection<ProcessLinkType> val) {
        linkTypes = val;
    }
}
