package PriroVan.entitygenerator.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * JPA entity for one parameter value per environment and provider, with all ids kept as primitive
 * ints.
 */
@javax.persistence.Entity
@Table(name = "BAENVPARAMVALUEPROVIDER")
@NamedQuery(name = "BAEnvParamValueProvider.findByIdEnvParamValueProvider", query = "SELECT e FROM BAEnvParamValueProvider e WHERE e.idEnvParamValueProvider = :idEnvParamValueProvider")
public class BAEnvParamValueProvider implements Serializable{
    
    /**
     * Attribute containing the identifier of the environment parameter value provider.
     */
    @Id
    @Column(name = "idEnvParamValueProvider", nullable = false)
    private int idEnvParamValueProvider;
    
    /**
     * Attribute containing the identifier environment parameter provider.
     */
    @Column(name = "idEnvParamProvider", nullable = false)
    private int idEnvParamProvider;
    
    /**
     * Attribute containing the identifier environment.
     */
    @Column(name = "idBAEnvironment", nullable = false)
    private int idBAEnvironment;
    
    /**
     * Attribute containing the identifier of the provider.
     */
    @Column(name = "idProvider", nullable = false)
    private int idProvider;
    
    /**
     * Attribute containing the value for the specific environment and provider.
     */
    @Column(name = "paramValue", nullable = true)
    private String paramValue;

    /**
     * Attribute containing the guid of the environment parameter value provider
     */
    @Column(name = "guidBAEnvParamValueProvider", length = 4000, nullable = false)
    private String guidBAEnvParamValueProvider;

    /**
     * Attribute containing the flag for deployment.
     */
    @Column(name = "dplyBAEnvParamValueProvider", nullable = false)
    private int dplyBAEnvParamValueProvider;

    /**
     * Property to get the deployment flag.
     * @return Returns the deployment flag.
     */
    public int getDplyBAEnvParamValueProvider() {
        return dplyBAEnvParamValueProvider;
    }

    /**
     * Property to set the deployment flag.
     * @param dplyBAEnvParamValueProvider; Flag for deployment.
     */
    public void setDplyBAEnvParamValueProvider(int dplyBAEnvParamValueProvider) {
        this.dplyBAEnvParamValueProvider = dplyBAEnvParamValueProvider;
    }

    /**
     * Property to get the guid BAEnvParamValueProvider.
     * @return Returns the guid BAEnvParamValueProvider.
     */
    public String getGuidBAEnvParamValueProvider() {
        return guidBAEnvParamValueProvider;
    }

    /**
     * Property to set the guid BAEnvParamValueProvider.
     * @param guidBAEnvParamValueProvider; guid BAEnvParamValueProvider.
     */
    public void setGuidBAEnvParamValueProvider(String guidBAEnvParamValueProvider) {
        this.guidBAEnvParamValueProvider = guidBAEnvParamValueProvider;
    }

    /**
     * Property to get the identifier environment.
     * @return Returns the identifier of the environment.
     */
    public int getIdBAEnvironment() {
        return idBAEnvironment;
    }

    /**
     * Property to set the identifier environment.
     * @param idBAEnvironment; Identifier of the environment.
     */
    public void setIdBAEnvironment(int idBAEnvironment) {
        this.idBAEnvironment = idBAEnvironment;
    }

    /**
     * Property to get the identifier environment parameter provider.
     * @return Returns the identifier environment parameter provider.
     */
    public int getIdEnvParamProvider() {
        return idEnvParamProvider;
    }

    /**
     * Property to set the identifier environment parameter provider.
     * @param idEnvParamProvider; Identifier environment parameter provider.
     */
    public void setIdEnvParamProvider(int idEnvParamProvider) {
        this.idEnvParamProvider = idEnvParamProvider;
    }

    /**
     * Property to get the identifier of the environment parameter value provider.
     * @return Returns the identifier of the environment parameter value provider.
     */
    public int getIdEnvParamValueProvider() {
        return idEnvParamValueProvider;
    }

    /**
     * Property to set the identifier of the environment parameter value provider.
     * @param idEnvParamValueProvider; Identifier of the environment parameter value provider.
     */
    public void setIdEnvParamValueProvider(int idEnvParamValueProvider) {
        this.idEnvParamValueProvider = idEnvParamValueProvider;
    }

    /**
     * Property to get the identifier of the provider.
     * @return Returns the identifier of the provider.
     */
    public int getIdProvider() {
        return idProvider;
    }

    /**
     * Property to set the identifier of the provider.
     * @param idProvider; Identifier of the provider.
     */
    public void setIdProvider(int idProvider) {
        this.idProvider = idProvider;
    }

    /**
     * Property to get the value for the specific environment and provider.
     * @return Returns the value for the specific environment and provider.
     */
    public String getParamValue() {
        return paramValue;
    }

    /**
     * Property to set the value for the specific environment and provider.
     * @param paramValue; value for the specific environment and provider.
     */
    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
