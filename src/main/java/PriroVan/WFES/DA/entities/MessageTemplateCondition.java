/*
 * Maps a MESSAGETEMPLATECONDITION row in which each condition must belong to one
 * MessageTemplateBinding and one MessageTemplate, and may point at a BizRule. This entity owns the
 * foreign key to its binding, so setting that field decides what is written, while the binding
 * cascades persist, merge and remove down to its conditions. Equality and hashing use only
 * idMessageTemplateCondition.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.bpm.rules.entities.BizRule;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "MESSAGETEMPLATECONDITION")
@NamedQueries({
    @NamedQuery(name = "MessageTemplateCondition.findAll", query = "SELECT m FROM MessageTemplateCondition m")})
public class MessageTemplateCondition implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key is assigned by the application: with no generator declared, callers must set it
    // before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "idMessageTemplateCondition")
    private Integer idMessageTemplateCondition;
    // This is a required column; the three-argument constructor sets it together with the key and
    // dplyMessageTemplateCondition.
    @Basic(optional = false)
    @Column(name = "guidMessageTemplateCondition")
    private String guidMessageTemplateCondition;
    // This is a primitive short, so it is 0 whenever it was never set.
    @Basic(optional = false)
    @Column(name = "dplyMessageTemplateCondition")
    private short dplyMessageTemplateCondition;
    // It is optional by JPA default, so a condition may exist without a rule and getIdRule can
    // return null.
    @JoinColumn(name = "idRule", referencedColumnName = "idRule")
    @ManyToOne
    private BizRule idRule;
    // optional=false means a flush fails unless a MessageTemplate has been set.
    @JoinColumn(name = "idMessageTemplate", referencedColumnName = "idMessageTemplate")
    @ManyToOne(optional = false)
    private MessageTemplate idMessageTemplate;
    // This is the owning side of the binding's messageTemplateConditionList; setting this field,
    // not adding to that list, writes the idMessageTemplateBinding column.
    @JoinColumn(name = "idMessageTemplateBinding", referencedColumnName = "idMessageTemplateBinding")
    @ManyToOne(optional = false)
    private MessageTemplateBinding idMessageTemplateBinding;

    public MessageTemplateCondition() {
    }

    public MessageTemplateCondition(Integer idMessageTemplateCondition) {
        this.idMessageTemplateCondition = idMessageTemplateCondition;
    }

    // The constructor leaves idMessageTemplate and idMessageTemplateBinding null, so both must be
    // set before the entity is flushed.
    public MessageTemplateCondition(Integer idMessageTemplateCondition, String guidMessageTemplateCondition, short dplyMessageTemplateCondition) {
        this.idMessageTemplateCondition = idMessageTemplateCondition;
        this.guidMessageTemplateCondition = guidMessageTemplateCondition;
        this.dplyMessageTemplateCondition = dplyMessageTemplateCondition;
    }

    public Integer getIdMessageTemplateCondition() {
        return idMessageTemplateCondition;
    }

    public void setIdMessageTemplateCondition(Integer idMessageTemplateCondition) {
        this.idMessageTemplateCondition = idMessageTemplateCondition;
    }

    public String getGuidMessageTemplateCondition() {
        return guidMessageTemplateCondition;
    }

    public void setGuidMessageTemplateCondition(String guidMessageTemplateCondition) {
        this.guidMessageTemplateCondition = guidMessageTemplateCondition;
    }

    public short getDplyMessageTemplateCondition() {
        return dplyMessageTemplateCondition;
    }

    public void setDplyMessageTemplateCondition(short dplyMessageTemplateCondition) {
        this.dplyMessageTemplateCondition = dplyMessageTemplateCondition;
    }

    public BizRule getIdRule() {
        return idRule;
    }

    public void setIdRule(BizRule idRule) {
        this.idRule = idRule;
    }

    public MessageTemplate getIdMessageTemplate() {
        return idMessageTemplate;
    }

    public void setIdMessageTemplate(MessageTemplate idMessageTemplate) {
        this.idMessageTemplate = idMessageTemplate;
    }

    public MessageTemplateBinding getIdMessageTemplateBinding() {
        return idMessageTemplateBinding;
    }

    public void setIdMessageTemplateBinding(MessageTemplateBinding idMessageTemplateBinding) {
        this.idMessageTemplateBinding = idMessageTemplateBinding;
    }

    @Override
    public int hashCode() {
        // Id 9 hashes to 9 and a null id hashes to 0, matching the key-only equals.
        int hash = 0;
        hash += (idMessageTemplateCondition != null ? idMessageTemplateCondition.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MessageTemplateCondition)) {
            return false;
        }
        MessageTemplateCondition other = (MessageTemplateCondition) object;
        // Two conditions whose ids are both null compare equal, a null id never equals a set one,
        // and with both ids set Integer.equals compares their values.
        if ((this.idMessageTemplateCondition == null && other.idMessageTemplateCondition != null) || (this.idMessageTemplateCondition != null && !this.idMessageTemplateCondition.equals(other.idMessageTemplateCondition))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.MessageTemplateCondition[idMessageTemplateCondition=" + idMessageTemplateCondition + "]";
    }
    
}
