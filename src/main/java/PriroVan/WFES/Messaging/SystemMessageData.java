package PriroVan.WFES.Messaging;

/**
 * Subject and body of a system notification (e.g. a process or task alarm).
 */
public class SystemMessageData {

    /**
     * Both fields stay null until they are set.
     */
    private String subject;
    private String body;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
