/*
 * A scope identified by an id that can name its parent scope.
 */
package PriroVan.PAL;

public interface IScope
{
    public IScope getParentScope();
    public int getId();    
}
