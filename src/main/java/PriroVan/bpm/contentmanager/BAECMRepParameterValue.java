/*
 * Maps a BAECMREPPARAMETERVALUE row to the value one repository parameter takes for a repository
 * in one environment. ECMMetadataFacadeBean.getRepositoryParameters runs findByRepository, which
 * returns only rows tied to the environment flagged current. The same repository can hold values
 * for other environments, and callers do not see them.
 */
package PriroVan.bpm.contentmanager;

import PriroVan.bpm.configuration.entities.BAEnvironment;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAECMREPPARAMETERVALUE")
@NamedQueries({ 
	// The path p.idBAEnvironment.isCurrentEnv joins to the environment, which drops rows with no
	// environment. The :idRepository parameter is compared with the plain int column, and a
	// repository id with no rows gives an empty list, not null.
	@NamedQuery(name="BAECMRepParameterValue.findByRepository", query="SELECT p FROM BAECMRepParameterValue p WHERE p.idBAEnvironment.isCurrentEnv = true AND p.idBAECMRepository = :idRepository") 
})
public class BAECMRepParameterValue implements Serializable {

    @Id
    @Column(name = "idBAECMRepParameterValue", nullable = false)
    private int idBAECMRepParameterValue;

    // A bare int, not a relation, so the repository entity is not loaded with the value.
    @Column(name = "idBAECMRepository", nullable = false)
    private int idBAECMRepository;

    @JoinColumn(name = "idBARepParameter", referencedColumnName = "idBARepParameter")
    @ManyToOne
    private BAECMRepParameter idBARepParameter;

    @JoinColumn(name = "idBAEnvironment", referencedColumnName = "idBAEnvironment")
    @ManyToOne
    private BAEnvironment idBAEnvironment;

    @Column(name = "parameterValue", nullable = false)
    private String parameterValue;

    public int getIdBAECMRepParameterValue() {
        return idBAECMRepParameterValue;
    }

    public void setIdBAECMRepParameterValue(int idBAECMRepParameterValue) {
        this.idBAECMRepParameterValue = idBAECMRepParameterValue;
    }

    public int getIdBAECMRepository() {
        return idBAECMRepository;
    }

    public void setIdBAECMRepository(int idBAECMRepository) {
        this.idBAECMRepository = idBAECMRepository;
    }

    public BAECMRepParameter getIdBARepParameter() {
        return idBARepParameter;
    }

    public void setIdBARepParameter(BAECMRepParameter idBARepParameter) {
        this.idBARepParameter = idBARepParameter;
    }

    public BAEnvironment getIdBAEnvironment() {
        return idBAEnvironment;
    }

    public void setIdBAEnvironment(BAEnvironment idBAEnvironment) {
        this.idBAEnvironment = idBAEnvironment;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }
}
