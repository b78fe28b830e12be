/*
 * Maps CURRENTASSIGNEE rows, each tying one work item to one user through an embedded two-column
 * key and carrying a Deleted flag. The row also exposes its Workitem as a read-only many-to-one
 * over the same column. The named queries serve CurrentassigneeFacadeBean. They look rows up by
 * work item, user or flag, bulk-delete a work item's rows, and restrict assignments to work items
 * whose task type is not 12. Equality and hashing go only through the key, so two instances with
 * the same work item and user are equal whatever their flag.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.Util.Identifyable;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name="CURRENTASSIGNEE")
@NamedQueries({
    // findByTaskAndIdCase and findByTaskNotEvent carry identical JPQL. In both, the subquery
    // refers to the outer c's idUser, so each row is kept only if its own user matches and its
    // work item's task type is not 12. removeByIdWorkItem is a JPQL bulk DELETE, so it skips
    // entity callbacks and does not touch instances already loaded.
    @NamedQuery(name = "Currentassignee.findByIdWorkItem", query = "SELECT c FROM Currentassignee c WHERE c.currentassigneePK.idWorkItem = :idWorkItem"),
    @NamedQuery(name = "Currentassignee.findByIdWorkItemDeleted", query = "SELECT c FROM Currentassignee c WHERE c.currentassigneePK.idWorkItem = :idWorkItem and c.deleted = :deleted"),
    @NamedQuery(name = "Currentassignee.findByIdUser", query = "SELECT c FROM Currentassignee c WHERE c.currentassigneePK.idUser = :idUser"),
    @NamedQuery(name = "Currentassignee.findByDeleted", query = "SELECT c FROM Currentassignee c WHERE c.deleted = :deleted"),
    @NamedQuery(name = "Currentassignee.removeByIdWorkItem", query = "DELETE FROM Currentassignee c WHERE c.currentassigneePK.idWorkItem = :idWorkItem"),
    @NamedQuery(name = "Currentassignee.findByTaskAndIdCase", query = "select c from Currentassignee c where c.currentassigneePK.idWorkItem in (select w.idWorkItem from Workitem w where w.idTask.idTaskType <> 12 and c.currentassigneePK.idUser = :idUser) and c.deleted = 0" ),
    @NamedQuery(name = "Currentassignee.findByTaskNotEvent", query = "select c from Currentassignee c" 
                                                                            + " where c.currentassigneePK.idWorkItem in"
                                                                                + " (select w.idWorkItem from Workitem w where w.idTask.idTaskType <> 12 and c.currentassigneePK.idUser = :idUser)" 
                                                                           + " and c.deleted = 0" ),
    @NamedQuery(name = "Currentassignee.assignationCountByProcess", query = "select c.currentassigneePK.idUser, Count(c) from Currentassignee c" 
            + " where c.currentassigneePK.idWorkItem in" 
            + " (select w.idWorkItem from Workitem w where w.idCase.idCase = :idCase and w.wiClosed = 0 and w.idTask.idTaskType <> 12)"
            + " and c.deleted = 0"
            + " group by c.currentassigneePK.idUser" )
    })

public class Currentassignee implements Serializable, Identifyable
{
    // Holds the same value the queries test with the literal c.deleted = 0, so rows whose flag
    // equals this constant are the ones the queries return.
    public static final short DELETED = 0;
    private static final long serialVersionUID = 1L;
    
    // Every id accessor below dereferences this key. An instance built with the no-arg constructor
    // therefore throws NullPointerException from getIdUser or getIdWorkItem until a key is set.
    @EmbeddedId
    protected CurrentassigneePK currentassigneePK;

    // This is a Short wrapper, so the flag can be null, and a null flag never satisfies deleted =
    // 0 in the queries.
    @Column(name="Deleted")
    private Short deleted;

    // Because the join column is neither insertable nor updatable, the idWorkitem column is
    // written only through the key. Calling setIdWorkitem changes the loaded object graph but not
    // the stored work item id.
    @ManyToOne    
    @JoinColumn(name = "idWorkitem", updatable=false, insertable=false, nullable = true)
    private Workitem idWorkitem;
    
    public Currentassignee()
    {
    }

    public Currentassignee(CurrentassigneePK currentassigneePK)
    {
        this.currentassigneePK = currentassigneePK;
    }

    // Builds the composite key directly, which is the usual way to create a row before passing it
    // to create.
    public Currentassignee(int idWorkItem, int idUser)
    {
        this.currentassigneePK = new CurrentassigneePK(idWorkItem, idUser);
    }

    public CurrentassigneePK getCurrentassigneePK()
    {
        return currentassigneePK;
    }

    public void setCurrentassigneePK(CurrentassigneePK currentassigneePK)
    {
        this.currentassigneePK = currentassigneePK;
    }

    public Short getDeleted()
    {
        return deleted;
    }

    public void setDeleted(Short deleted)
    {
        this.deleted = deleted;
    }

    public int getIdUser()
    {
        return currentassigneePK.getIdUser();
    }

    public void setIdUser(int iduser)
    {
        currentassigneePK.setIdUser(iduser);
    }

    public int getIdWorkItem()
    {
        return currentassigneePK.getIdWorkItem();
    }

    // Changing either id changes hashCode and equals, so an instance stored in a hash-based
    // collection must be removed before calling this and re-added after.
    public void setIdWorkItem(int workitem)
    {
        currentassigneePK.setIdWorkItem(workitem);
    }
    
    @Override
    public int hashCode()
    {
        int hash = 0;
        // The hash comes only from the key, and a null key hashes to 0.
        hash += (currentassigneePK != null ? currentassigneePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Currentassignee))
        {
            return false;
        }
        Currentassignee other = (Currentassignee) object;
        // Two instances are equal when both keys are null or when the keys are equal. The flag and
        // the Workitem reference are ignored.
        if ((this.currentassigneePK == null && other.currentassigneePK != null) || (this.currentassigneePK != null && !this.currentassigneePK.equals(other.currentassigneePK)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "cc.Currentassignee[currentassigneePK=" + currentassigneePK + "]";
    }

    // Satisfies Identifyable by handing back the composite key itself, not a number.
    @Override
    public Object getId() 
    {
        return currentassigneePK;
    }

    public Workitem getIdWorkitem() 
    {
        return idWorkitem;
    }

    public void setIdWorkitem(Workitem idWorkitem) 
    {
        this.idWorkitem = idWorkitem;
    }
}
