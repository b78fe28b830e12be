package PriroVan.WFES.Messaging;

import system.EventArgs;

/**
 * Holds a message reference for the event handler
 */
public class CMessageTemplateEventArgs extends EventArgs {
    public static final String AN_iNET = "prirovan.wfes";
    /**
     * Public field, set only by the second constructor; the no-argument constructor leaves it
     * null.
     */
    public CMessageDeprecated Message;
    public CMessageTemplateEventArgs() {
    }

    /**
     * Lets an event handler reach the message whose template is being resolved.
     */
    public CMessageTemplateEventArgs(CMessageDeprecated message) {
        this.Message = message;
    }
}
