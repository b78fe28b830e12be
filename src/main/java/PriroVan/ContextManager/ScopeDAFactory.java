package PriroVan.ContextManager;

/**
 * This class represents the static factory for the scope data-access layer.
 * It creates and returns the respective ScopeDA instance.
 */
public class ScopeDAFactory 
{
    /**
     * Creates and returns an instance of the scope data-access layer.
     */
    public static ScopeDA getScopeDA()
    {
        // Returns a new instance on each call; ScopeDA keeps no state between calls.
        ScopeDA da = new ScopeDA();
        return da;
    }
}
