package PriroVan.Defs.WFES;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A list of work item collections built on java.util.ArrayList instead of the untyped arrayList
 * used elsewhere.
 */
public class CSubprocessVO {
    ArrayList<CWorkItemCollection> voElements = new ArrayList<CWorkItemCollection>();
    /// <summary>
    /// Gets or sets work item collections
    /// </summary>
    public CWorkItemCollection [] getItems() 
    {
        // Returns a new array; it is zero-length when the list is empty.
        return voElements.toArray(new CWorkItemCollection[0]);
    }
    public void setItems (CWorkItemCollection [] value) 
    {
       // Null keeps the current items; an empty array clears them.
       if (value==null) {
           return;
       }
       voElements.clear();
       // Null entries inside the array are added as they are.
       voElements.addAll(Arrays.asList(value));
    }
    /**
    Adds a work item collection to the collection
    
    @param workItems CWorkItemCollection object instance
    */
    public void add(CWorkItemCollection workItems)
    {
        voElements.add(workItems);
    }
}
