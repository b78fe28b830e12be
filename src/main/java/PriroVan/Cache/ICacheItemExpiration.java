/*
 * Contract for a cache item's expiration dependency: listeners subscribe or unsubscribe a change
 * handler, a key is set, and callers poll HasExpired or trigger Notify.
 */
package PriroVan.Cache;

public interface ICacheItemExpiration
{
	String AN_iNET = "prirovan.cache";

	public abstract void add_Change_ICacheItemExpiration(PriroVan.Cache.ItemDependencyChangeEventHandler value);
	public abstract void remove_Change_ICacheItemExpiration(PriroVan.Cache.ItemDependencyChangeEventHandler value);

	public abstract boolean HasExpired_ICacheItemExpiration();
	
	public abstract void Key_ICacheItemExpiration(String value);
	public abstract Object get_ExpirationKey_ICacheItemExpiration();

	void Notify_ICacheItemExpiration();
}
