package PriroVan.Defs;

/**
 * To manage user data
 */

public interface ICUser
{
  //Properties Section
    public ICredential get_Credential();
    /**
     * User identifier, an int like the one returned by ICredential.get_UserId_ICredential.
     */
    public int get_idUser();
    /**
     * Username. Together with the domain it forms the key that LoadUser uses.
     */
    public String get_Username();
    /**
     * The domain that qualifies the username.
     */
    public String get_Domain();

  // Methods Section
  /**
   Loads a user according to the username and domain
  */
  public void LoadUser(String strUserName, String strDomainName);

}
