package PriroVan.bpm.defs;

/**
 * Messages shown to the user on a page, each with its message type and an optional custom text.
 */
public enum Messages {

    CASE_CREATED("The case was created.", MessageType.SUCCESS),
    CASE_CLOSED("The case is closed.", MessageType.NORMAL),
    DUPLICATED_BUSINESSKEY("A record with the same business key already exists.", MessageType.ERROR),
    JOINSEARCH_MULTIPLE_RECORDS_FOUND("More than one record was found.", MessageType.WARNING),
    JOINSEARCH_NO_RECORDS_FOUND("No records were found.", MessageType.WARNING),
    VALIDATION_EXCEPTION("Validation error.", MessageType.ERROR),
    SOA_INTERFACE_VALIDATION_EXCEPTION("Interface validation error.", MessageType.ERROR);

    private final String defaultMessage;
    private String customMessage;
    /**
     * Enum constants exist once per class loader, so a custom text or type set on one holds for
     * every later caller until set again. Setting the custom text back to null restores the
     * default.
     */
    private MessageType messageType;

    private Messages(String defaultMessage, MessageType messageType) {
        this.defaultMessage = defaultMessage;
        this.messageType = messageType;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    /** @return the custom text when one was set, else the default text */
    public String getMessage() {
        return customMessage != null ? customMessage : defaultMessage;
    }
}
