package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * The result of generating a document from a template: its kind and message.
 */
public class GenerateTemplateResult implements Serializable {

    /**
     * resultType is free text; nothing here limits it to a fixed set of kinds.
     */
    private String resultType;
    private String message;

    public String getResultType() { return resultType; }
    public void setResultType(String resultType) { this.resultType = resultType; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
