/*
 * Three context kinds a model can serve, each with a short string id.
 */
package PriroVan.bpm.render.jquery.model;

public enum ContextType {
    PROCESS("process"), ENTITYMANAGEMENT("entity"), METADATA("metadata");

    ContextType (String id) {
	this.id = id;
    }

    private String id;

    public String getId () {
	return id;
    }
}
