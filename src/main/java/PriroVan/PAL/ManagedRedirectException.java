package PriroVan.PAL;

/**
 * Signals a managed redirect to the given URL.
 */
public class ManagedRedirectException extends Exception
{
    private String url;
    
    /**
     * The url is stored as given and returned unchanged by getUrl; it may be null.
     */
    public ManagedRedirectException(String RedirectedUrl)
   {
    url = RedirectedUrl;
   }
   
   public String getUrl()
   {
    return url;
   }
}
