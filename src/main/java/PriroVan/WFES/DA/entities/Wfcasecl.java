/*
 * Maps one row of the WFCASECL table as a JPA entity whose persistent fields come from
 * AbstractWfcase, and declares one named equality query for each of those fields. Identity rests
 * on idCase alone: hashCode, equals and toString all read only that key, so two instances with the
 * same idCase are interchangeable in sets and maps.
 */
package PriroVan.WFES.DA.entities;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "WFCASECL")
@NamedQueries({
    // Each named query matches one field by equality against a parameter of the same name. Callers
    // look a query up by its quoted name, as WfcaseclFacadeBean does for findByRadNumber.
    @NamedQuery(name = "Wfcasecl.findByIdCase", query = "SELECT w FROM Wfcasecl w WHERE w.idCase = :idCase"),
    @NamedQuery(name = "Wfcasecl.findByCasCreationDate", query = "SELECT w FROM Wfcasecl w WHERE w.casCreationDate = :casCreationDate"),
    @NamedQuery(name = "Wfcasecl.findByCasSolutionDate", query = "SELECT w FROM Wfcasecl w WHERE w.casSolutionDate = :casSolutionDate"),
    @NamedQuery(name = "Wfcasecl.findByCasEstimatedSolutionDate", query = "SELECT w FROM Wfcasecl w WHERE w.casEstimatedSolutionDate = :casEstimatedSolutionDate"),
    @NamedQuery(name = "Wfcasecl.findByPriority", query = "SELECT w FROM Wfcasecl w WHERE w.priority = :priority"),
    @NamedQuery(name = "Wfcasecl.findBySeverity", query = "SELECT w FROM Wfcasecl w WHERE w.severity = :severity"),
    @NamedQuery(name = "Wfcasecl.findByIdWorkflow", query = "SELECT w FROM Wfcasecl w WHERE w.idWorkflow = :idWorkflow"),
    @NamedQuery(name = "Wfcasecl.findByIdCreatorUser", query = "SELECT w FROM Wfcasecl w WHERE w.idCreatorUser = :idCreatorUser"),
    @NamedQuery(name = "Wfcasecl.findByIdCaseManager", query = "SELECT w FROM Wfcasecl w WHERE w.idCaseManager = :idCaseManager"),
    @NamedQuery(name = "Wfcasecl.findByIdCaseState", query = "SELECT w FROM Wfcasecl w WHERE w.idCaseState = :idCaseState"),
    @NamedQuery(name = "Wfcasecl.findByIdParentCase", query = "SELECT w FROM Wfcasecl w WHERE w.idParentCase = :idParentCase"),
    @NamedQuery(name = "Wfcasecl.findByIdParentTask", query = "SELECT w FROM Wfcasecl w WHERE w.idParentTask = :idParentTask"),
    @NamedQuery(name = "Wfcasecl.findByIdSubProcType", query = "SELECT w FROM Wfcasecl w WHERE w.idSubProcType = :idSubProcType"),
    @NamedQuery(name = "Wfcasecl.findByRadNumber", query = "SELECT w FROM Wfcasecl w WHERE w.radNumber = :radNumber"),
    @NamedQuery(name = "Wfcasecl.findByIdParentWorkItem", query = "SELECT w FROM Wfcasecl w WHERE w.idParentWorkItem = :idParentWorkItem"),
    @NamedQuery(name = "Wfcasecl.findByCasExtEstimatedSolutionDate", query = "SELECT w FROM Wfcasecl w WHERE w.casExtEstimatedSolutionDate = :casExtEstimatedSolutionDate"),
    @NamedQuery(name = "Wfcasecl.findByIdCasePath", query = "SELECT w FROM Wfcasecl w WHERE w.idCasePath = :idCasePath"),
    @NamedQuery(name = "Wfcasecl.findByAncestorPath", query = "SELECT w FROM Wfcasecl w WHERE w.ancestorPath = :ancestorPath"),
    @NamedQuery(name = "Wfcasecl.findByCaseClosed", query = "SELECT w FROM Wfcasecl w WHERE w.caseClosed = :caseClosed"),
    @NamedQuery(name = "Wfcasecl.findByAmount", query = "SELECT w FROM Wfcasecl w WHERE w.amount = :amount"),
    @NamedQuery(name = "Wfcasecl.findByIdOrg", query = "SELECT w FROM Wfcasecl w WHERE w.idOrg = :idOrg")})
public class Wfcasecl extends AbstractWfcase{
    // JPA needs a no-argument constructor to instantiate the entity when it loads rows.
    public Wfcasecl() {
    }

    // Assigns only the key field; no other field is set here.
    public Wfcasecl(Integer idCase) {
        this.idCase = idCase;
    }

    @Override
    public int hashCode() {
        // Derived from idCase alone, which keeps it consistent with equals. A null id hashes to 0;
        // idCase 42 hashes to 42, the value of Integer.hashCode.
        int hash = 0;
        hash += (getIdCase() != null ? getIdCase().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Wfcasecl)) {
            return false;
        }
        Wfcasecl other = (Wfcasecl) object;
        // Returns false when exactly one side has a null id, or when both ids are non-null and
        // differ. Every other case falls through to true.
        if ((this.getIdCase() == null && other.getIdCase() != null) || (this.getIdCase() != null && !this.idCase.equals(other.idCase))) {
            return false;
        }
        return true;
    }
 
    @Override
    public String toString() {
        // Prints the class name and the key: idCase 7 gives ...[idCase=7], and a null key prints
        // as idCase=null.
        return "PriroVan.WFES.DA.entities.Wfcasecl[idCase=" + getIdCase() + "]";
    }

}
