/*
 * Exception that records which render, entity, entity instance and XPath expression a failure
 * concerns. The render id goes to the RenderException base, and the other three values are kept
 * here with getters and setters.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;

public class NullXPathValueException extends RenderException {
    private int idEntity;
    private int idInstance;
    private String xpath;

    public NullXPathValueException(int idRender, int idEntity, int idInstance, String xpath) {
        super(idRender);
        this.idEntity = idEntity;
        this.xpath = xpath;
        this.idInstance = idInstance;
    }

    /**
     * Same as the four-argument constructor, except that the message is also passed to the base
     * class.
     */
    public NullXPathValueException (int idRender, int idEntity,
            int idInstance, String xpath, String message){
          super(idRender, message);
          this.idEntity = idEntity;
          this.xpath = xpath;
          this.idInstance = idInstance;
    }

    public int getIdEntity() {
        return idEntity;
    }

    public void setIdEntity(int idEntity) {
        this.idEntity = idEntity;
    }

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    public int getIdInstance() {
        return idInstance;
    }

    public void setIdInstance(int idInstance) {
        this.idInstance = idInstance;
    }

    /**
     * Prints only the three fields added here, not the render id or the message. For example,
     * entity 3, instance 7 and xpath "/a/b" give "NullXPathValueException{idEntity=3,Entity
     * instance = 7, xpath = /a/b}".
     */
    @Override
    public String toString() {
        return String.format("NullXPathValueException{idEntity=%d,Entity instance = %d, xpath = %s}", idEntity,idInstance,xpath);
    }

}
