package PriroVan.PAL.historylog;

/**
 * This class encapsulates any exception on the HistoryLog trying to commit
 */
public class CommitException extends RuntimeException{
    
    /**
     * Unchecked, so callers of commit need not declare it.
     */
    public CommitException(String message){
        super(message);
    }

}
