package PriroVan.bpm.soa.util;

/**
 * Clase que representa un Base Entity
 */
public class BaseEntityDefinitionTO {

    /**
     * Entidad que se puede soportar con tipo y llave
     */
    public BaseEntityDefinitionTO(String baseEntityName, Integer surrogateKey) {
        // Both values are stored as given; null is not rejected, so readers must allow a missing
        // name or key.
        this.baseEntityName = baseEntityName;
        this.surrogateKey = surrogateKey;
    }

    /**
     * Nombre de la entidad Base de entidades
     */
    private String baseEntityName;

    /**
     * Llave de la entidad base
     */
    private Integer surrogateKey;

    /**
     * @return the baseEntityName
     */
    public String getBaseEntityName() {
        return baseEntityName;
    }

    /**
     * @param baseEntityName the baseEntityName to set
     */
    public void setBaseEntityName(String baseEntityName) {
        this.baseEntityName = baseEntityName;
    }

    /**
     * @return the surrogateKey
     */
    public Integer getSurrogateKey() {
        return surrogateKey;
    }

    /**
     * @param surrogateKey the surrogateKey to set
     */
    public void setSurrogateKey(Integer
            surrogateKey) {
        // The key is a boxed Integer, so it may be null to mean no key is set yet.
        this.surrogateKey = surrogateKey;
    }
}
