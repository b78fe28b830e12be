package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A functional area (swim lane) of a process diagram; tasks belong to one.
 */
@Entity
@Table(name = "FUNCTIONALAREA")
@NamedQueries({
    // Follows the task's idFunctionalArea relation, so the result is that task's area, or nothing.
    @NamedQuery(
            name = "FunctionalArea.findByIdTask",
            query = "select object(f) from Task as t INNER JOIN t.idFunctionalArea as f WHERE t.idTask = :idTask")})
public class FunctionalArea implements Serializable {

    private static final long serialVersionUID = 1L;
    // Not generated: the id must be set before the entity is persisted.
    @Id
    @Column(name = "idFunctionalArea", nullable = false)
    private Integer idFunctionalArea;
    // Required column: a null name fails when flushed.
    @Column(name = "faName", nullable = false)
    private String faName;
    @Column(name = "faDisplayName")
    private String faDisplayName;
    @Column(name = "faDescription")
    private String faDescription;

    public FunctionalArea() {
    }

    public Integer getIdFunctionalArea() {
        return idFunctionalArea;
    }

    public void setIdFunctionalArea(Integer idFunctionalArea) {
        this.idFunctionalArea = idFunctionalArea;
    }

    public String getFaName() {
        return faName;
    }

    public void setFaName(String faName) {
        this.faName = faName;
    }

    public String getFaDisplayName() {
        return faDisplayName;
    }

    public void setFaDisplayName(String faDisplayName) {
        this.faDisplayName = faDisplayName;
    }

    public String getFaDescription() {
        return faDescription;
    }

    public void setFaDescription(String faDescription) {
        this.faDescription = faDescription;
    }

    @Override
    public int hashCode() {
        // Hashes by id to match equals; a null id hashes to 0.
        return idFunctionalArea != null ? idFunctionalArea.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FunctionalArea))
            return false;
        FunctionalArea other = (FunctionalArea) object;
        // Equal only when the ids match and are not null; an instance whose id is null equals no
        // other instance.
        return idFunctionalArea != null && idFunctionalArea.equals(other.idFunctionalArea);
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.FunctionalArea[idFunctionalArea=" + idFunctionalArea + "]";
    }
}
