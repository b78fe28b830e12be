/*
 * Maps a BAECMFOLDERPARAMETERVALUE row to the value a folder parameter takes for one folder in one
 * environment. ECMMetadataFacadeBean.getFolderParameters runs the findByRepository query, which
 * keeps only rows whose environment is flagged current. Callers therefore see only values for the
 * current environment.
 */
package PriroVan.bpm.contentmanager;

import PriroVan.bpm.configuration.entities.BAEnvironment;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAECMFOLDERPARAMETERVALUE")
@NamedQueries({ 
	// The path to isCurrentEnv joins each row to its BAEnvironment, which drops rows that have no
	// environment. The :idFolder parameter is compared with the plain int column, not with a
	// BAECMFolder entity.
	@NamedQuery(name="BAECMFolderParameterValue.findByRepository", query="SELECT p FROM BAECMFolderParameterValue p WHERE p.idBAEnvironment.isCurrentEnv = true AND p.idBAECMFolder = :idFolder") 
})
public class BAECMFolderParameterValue {

    @Id
    @Column(name = "idBAECMFolderParameterValue", nullable = false)
    private int idBAECMFolderParameterValue;

    // Stored as a bare int, not as a relation to BAECMFolder, so no folder entity is loaded with
    // the row.
    @Column(name = "idBAECMFolder", nullable = false)
    private int idBAECMFolder;

    @JoinColumn(name = "idBAFolderParameter", referencedColumnName = "idBAFolderParameter")
    @ManyToOne
    private BAECMFolderParameter idBAFolderParameter;

    @JoinColumn(name = "idBAEnvironment", referencedColumnName = "idBAEnvironment")
    @ManyToOne
    private BAEnvironment idBAEnvironment;

    @Column(name = "parameterValue", nullable = false)
    private String parameterValue;

    public int getIdBAECMFolderParameterValue() {
        return idBAECMFolderParameterValue;
    }

    public void setIdBAECMFolderParameterValue(int idBAECMFolderParameterValue) {
        this.idBAECMFolderParameterValue = idBAECMFolderParameterValue;
    }

    public int getIdBAECMFolder() {
        return idBAECMFolder;
    }

    public void setIdBAECMFolder(int idBAECMFolder) {
        this.idBAECMFolder = idBAECMFolder;
    }

    public BAECMFolderParameter getIdBAFolderParameter() {
        return idBAFolderParameter;
    }

    public void setIdBAFolderParameter(BAECMFolderParameter idBAFolderParameter) {
        this.idBAFolderParameter = idBAFolderParameter;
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
