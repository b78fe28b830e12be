package PriroVan.BL.Organization.UserProperty;

/**
 * Represents an exception that occurred due to an error or inconsistency in the properties of a user
 */
public class UserPropertyException extends Exception
{

    /**
     * A checked exception whose message text is shown to the administrator, built from resource
     * strings.
     */
    public UserPropertyException(String message)
    {
        super(message);
    }

}
