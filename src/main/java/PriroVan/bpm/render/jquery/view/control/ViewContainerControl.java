package PriroVan.bpm.render.jquery.view.control;

/**
 * 
 * Generalize the methods to add inner controls and buttons to a container
 * 
 * 
 */
public interface ViewContainerControl {

    /**
     * add a inner control to the container
     * 
     * @param innerControl
     *            the inner control
     */
    void addInnerControl(ViewControl innerControl);

    /**
     * add a button to the container
     * 
     * @param buttom
     *            the button
     */
    void addButton(ViewControl buttom);
}
