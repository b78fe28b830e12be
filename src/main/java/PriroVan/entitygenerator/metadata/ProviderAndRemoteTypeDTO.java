/*
 * Serializable holder that pairs a source provider id with a replicated flag; both are set by the
 * constructor and can be changed by setters. The id is a boxed Integer and may be null, while the
 * flag is a primitive and always has a value.
 */
package PriroVan.entitygenerator.metadata;

import java.io.Serializable;

public class ProviderAndRemoteTypeDTO implements Serializable{

    private Integer idSrcProvider;
    private boolean entReplicated;

    public ProviderAndRemoteTypeDTO(Integer idSrcProvider, boolean entReplicated) {
        this.idSrcProvider = idSrcProvider;
        this.entReplicated = entReplicated;
    }

    public boolean isEntReplicated() {
        return entReplicated;
    }

    public void setEntReplicated(boolean entReplicated) {
        this.entReplicated = entReplicated;
    }

    public Integer getIdSrcProvider() {
        return idSrcProvider;
    }

    public void setIdSrcProvider(Integer idSrcProvider) {
        this.idSrcProvider = idSrcProvider;
    }
}
