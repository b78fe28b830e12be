/*
 * Form state kept between HTTP requests: the entity id, the surrogate key, the form id and the
 * scope id. The facade fills in the scope id once it creates or reuses a scope. Later save, return
 * and remove requests find that scope through it.
 */
package PriroVan.bpm.render.model;

import java.util.HashMap;

/**
 * Keeps the data between Http requests.
 */
public class EntityManagementRequestContext extends RequestContext
{
    /**
     * Entity id
     */
    private int idEntity;

    /**
     * Entity's surrogate key
     */
    private Object surrogateKey;

    /**
     * Form id
     */
    private Integer idForm;

    /**
     * Scope id
     */
    private Integer idScope;
    
    public EntityManagementRequestContext(HashMap<String, Object> contextValues)
    {
        super(contextValues);
    }

    public int getIdEntity()
    {
        return idEntity;
    }

    public void setIdEntity(int idEntity)
    {
        this.idEntity = idEntity;
    }

    /**
     * processAction treats a null key as a new entity. deleteEntity requires it to be a non-null
     * Integer.
     */
    public Object getSurrogateKey()
    {
        return this.surrogateKey;
    }

    public void setSurrogateKey(Object surrogateKey)
    {
        this.surrogateKey = surrogateKey;
    }

    public Integer getIdForm()
    {
        return idForm;
    }

    public void setIdForm(Integer idForm)
    {
        this.idForm = idForm;
    }

    public Integer getIdScope()
    {
        return this.idScope;
    }

    public void setIdScope(Integer idScope)
    {
        this.idScope = idScope;
    }
}
