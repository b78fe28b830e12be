package PriroVan.ContextManager;

import PriroVan.PAL.Util.BASerializationException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Class of to define the scope of an workflow
 */
public class ScopeDefinition implements Serializable
{
	public ScopeDefinition()
	{
	}

	/**
	 * Method add an item to the workflow
	 *
	 * @param item
	 */
	public void addItem(ScopeItemDefinition item)
	{
		items.add(item);
	}

	/**
	 * Method to remove an item
	 *
	 * @param item
	 */
	public void removeItem(ScopeItemDefinition item)
	{
		items.remove(item);
	}

	/**
	 * Method that get a list of items of the workflow
	 *
	 * @return
	 */
	public Collection getItems()
	{
		return items;
	}
         
    /**
     * ID of the scope definition
     * @return
     */
    public int getId() {
        return id;
    }
    
    /**
     * Sets the ID
     * @param id ID
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * ID of the workflow
     * @return
     */
    public int getIdWorkflow() {
        return idWorkflow;
    }
    
    /**
     * Sets the workflow ID
     * @param idWorkflow Workflow ID
     */
    public void setIdWorkflow(int idWorkflow) {
        this.idWorkflow = idWorkflow;
    }
    
	 public String getApplication() {
		return application;
	}

	public void setApplication(String applicationName) {
		application = applicationName;
	}

	/**
     * Deserializes an ScopeDefinition Object from the specified Input Stream
     * 
     * @param idx Input stream
     * @return ScopeDefinition Deserialized object
     * @throws PriroVan.PAL.Util.BASerializationException
     *          if the deserialization fails
     */
	public static ScopeDefinition ndeserialize(ObjectInputStream idx) throws BASerializationException {
		ScopeDefinition obj = new ScopeDefinition();
		obj.deserialize(idx);
		
		return obj;
	}

    /**
     * Deserializes an ScopeDefinition Object from the specified Input Stream
     * 
     * @param idx Input stream
     * @throws PriroVan.PAL.Util.BASerializationException
     *          if the deserialization fails
     */
	public void deserialize(ObjectInputStream idx) throws BASerializationException {
		try {
			// The stream order is fixed: scope id, workflow id, application name, then a discarded
			// token and a marker string before each item. Reading fields in another order
			// misaligns everything after.
			this.id = idx.readInt();
            this.idWorkflow = idx.readInt(); 
            this.application = (String) idx.readObject();
			
            idx.readObject(); // separator token, discarded
			String valueString = (String)idx.readObject();
						
			// Any marker other than "<ITEM>", including null, means no items follow, so the item
			// list stays empty.
			boolean hasMoreValues = valueString != null && valueString.equals("<ITEM>");
			// Items are replaced, not appended, so deserializing twice into the same object does
			// not duplicate them.
			this.items = new ArrayList();
			
			while (hasMoreValues) {
				ScopeItemDefinition sid = ScopeItemDefinition.ndeserialize(idx);
				this.items.add(sid);
				
				// Each item is followed by the same discarded token and marker pair, so the loop
				// ends on the first marker that is not "<ITEM>".
				idx.readObject(); // separator token, discarded
				
				valueString = (String)idx.readObject();
				hasMoreValues = valueString != null && valueString.equals("<ITEM>");
			}
		} catch (IOException e) {
			throw new BASerializationException(e.getMessage());
		} catch (ClassNotFoundException e) {
			throw new BASerializationException(e.getMessage());
		}		
	}
    
	/**
	 * Package-private and returned directly by getItems, so callers share and can change this
	 * list.
	 */
	ArrayList items = new ArrayList();
    private int id;
    private int idWorkflow;
    private String application;
}
