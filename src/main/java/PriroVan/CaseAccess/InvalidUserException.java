package PriroVan.CaseAccess;

/**
 * Raised when a case access operation names a user that does not exist.
 */
public class InvalidUserException extends CaseAccessException {

    /**
     * This is mutable: setUserId can change the reported id after the exception is built.
     */
    private int userId;

    public InvalidUserException(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
