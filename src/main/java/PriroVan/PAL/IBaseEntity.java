/*
 * ObjectCacheManager buckets entities by getClassName and keys them by getId.
 */
package PriroVan.PAL;

public interface IBaseEntity
{
    public int getId();
    public String getClassName();
    public void setId(int id);
    
}
