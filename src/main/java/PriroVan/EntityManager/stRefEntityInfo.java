/*
 * Value-type pair identifying a referenced entity row: the entity's numeric id and its surrogate
 * key value, held as an untyped Object.
 */
package PriroVan.EntityManager;

import system.ValueType;

public class stRefEntityInfo 
    extends ValueType
{   
    public int idEntity;
    public Object oSurrogateKeyValue;

    
    public stRefEntityInfo()
    {
    }
    public stRefEntityInfo(int _idEntity, Object _oKeyValue)
    {
        idEntity = _idEntity;
        oSurrogateKeyValue = _oKeyValue;
    }    
    public static final String AN_iNET = "prirovan.entitymanager";    
    
}
