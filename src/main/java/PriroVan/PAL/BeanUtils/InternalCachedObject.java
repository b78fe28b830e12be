/*
 * Holds one cached entity with its integer key; the bean can be swapped in place with setBean,
 * while the key is fixed once constructed.
 */
package PriroVan.PAL.BeanUtils;

import PriroVan.PAL.IBaseEntity;

class InternalCachedObject
{
    private Integer key;
    private IBaseEntity bean;
    
    public InternalCachedObject(Integer key, IBaseEntity bean)
    {
        this.key = key;
        this.bean = bean;
    }

    public IBaseEntity getBean()
    {
        return bean;
    }

    public void setBean(IBaseEntity bean)
    {
        this.bean = bean;
    }

    public Integer getKey()
    {
        return key;
    }    
}
