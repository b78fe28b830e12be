/*
 * Maps one row of MESSAGETEMPLATEBINDING to a JPA entity that must link to a Workflow, may link to
 * a render-metadata Entity, and holds a name, an XPath string and optional CC, BCC and sender
 * strings. Identity rests only on the integer key, because equals, hashCode and toString read
 * nothing else. The conditions hang off the binding with full cascade, so persisting, merging or
 * removing a binding carries its MessageTemplateCondition rows along. Templates and task events
 * are reached only through the reverse side of foreign keys that those entities own.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * The single named query, findAll, has no filter and no ORDER BY, so rows come back in whatever
 * order the database returns.
 */
@Entity
@Table(name = "MESSAGETEMPLATEBINDING")
@NamedQueries({
    @NamedQuery(name = "MessageTemplateBinding.findAll", query = "SELECT m FROM MessageTemplateBinding m")})
public class MessageTemplateBinding implements Serializable {
    private static final long serialVersionUID = 1L;
    // There is no @GeneratedValue, so the caller must assign the key before persist, and a binding
    // whose key is still null takes part in equals and hashCode as a null id.
    @Id
    @Basic(optional = false)
    @Column(name = "idMessageTemplateBinding")
    private Integer idMessageTemplateBinding;
    // Columns marked optional=false must be non-null at flush; the five-argument constructor fills
    // these four together with the key.
    @Basic(optional = false)
    @Column(name = "blbName")
    private String blbName;
    @Column(name = "blbDisplayName")
    private String blbDisplayName;
    @Column(name = "blbDescription")
    private String blbDescription;
    @Basic(optional = false)
    @Column(name = "blbXPath")
    private String blbXPath;
    @Basic(optional = false)
    @Column(name = "guidMessageTemplateBinding")
    private String guidMessageTemplateBinding;
    // This is a primitive short, so an instance built with the no-argument constructor holds 0
    // rather than null.
    @Basic(optional = false)
    @Column(name = "dplyMessageTemplateBinding")
    private short dplyMessageTemplateBinding;
    @Column(name = "blbCCXPath")
    private String blbCCXPath;
    @Column(name = "blbBCCXPath")
    private String blbBCCXPath;
    // These Boolean wrappers may be null, and unboxing a null one into a boolean throws
    // NullPointerException, so callers must treat null apart from false.
    @Column(name = "sendCopyToCurAssignee")
    private Boolean sendCopyToCurAssignee;
    @Column(name = "factMode")
    private Boolean factMode;
    @Column(name = "blbFrom")
    private String blbFrom;
    // The type is written fully qualified because the imported javax.persistence.Entity annotation
    // already takes the simple name Entity in this file; optional defaults to true, so this link
    // may be null.
    @JoinColumn(name = "idFactEntity", referencedColumnName = "idEnt")
    @ManyToOne
    private PriroVan.bpm.render.metadata.entities.Entity idFactEntity;
    // optional=false means a binding cannot be flushed without a Workflow, and none of the
    // constructors sets it.
    @JoinColumn(name = "idWorkflow", referencedColumnName = "idWorkflow")
    @ManyToOne(optional = false)
    private Workflow idWorkflow;
    // Because of mappedBy, MessageTemplateCondition.idMessageTemplateBinding owns the foreign key,
    // so adding to this list alone writes nothing; CascadeType.ALL still pushes persist, merge,
    // remove and refresh from the binding to each listed condition.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idMessageTemplateBinding")
    private List<MessageTemplateCondition> messageTemplateConditionList;
    // This is the inverse side of the key held on MessageTemplate, with no cascade, so changes to
    // this list are neither written nor propagated.
    @OneToMany(mappedBy = "idMessageTemplateBinding")
    private List<MessageTemplate> messageTemplateList;
    // This works the same way for TaskEvent: the list is read-only in effect and has no cascade.
    @OneToMany(mappedBy = "idMessageTemplateBinding")
    private List<TaskEvent> taskEventList;

    // JPA needs this constructor to load rows; every field keeps its default, and all three lists
    // start as null.
    public MessageTemplateBinding() {
    }

    public MessageTemplateBinding(Integer idMessageTemplateBinding) {
        this.idMessageTemplateBinding = idMessageTemplateBinding;
    }

    // The constructor leaves idWorkflow unset even though that column is required, so it has to be
    // set before flush.
    public MessageTemplateBinding(Integer idMessageTemplateBinding, String blbName, String blbXPath, String guidMessageTemplateBinding, short dplyMessageTemplateBinding) {
        this.idMessageTemplateBinding = idMessageTemplateBinding;
        this.blbName = blbName;
        this.blbXPath = blbXPath;
        this.guidMessageTemplateBinding = guidMessageTemplateBinding;
        this.dplyMessageTemplateBinding = dplyMessageTemplateBinding;
    }

    public Integer getIdMessageTemplateBinding() {
        return idMessageTemplateBinding;
    }

    public void setIdMessageTemplateBinding(Integer idMessageTemplateBinding) {
        this.idMessageTemplateBinding = idMessageTemplateBinding;
    }

    public String getBlbName() {
        return blbName;
    }

    public void setBlbName(String blbName) {
        this.blbName = blbName;
    }

    public String getBlbDisplayName() {
        return blbDisplayName;
    }

    public void setBlbDisplayName(String blbDisplayName) {
        this.blbDisplayName = blbDisplayName;
    }

    public String getBlbDescription() {
        return blbDescription;
    }

    public void setBlbDescription(String blbDescription) {
        this.blbDescription = blbDescription;
    }

    public String getBlbXPath() {
        return blbXPath;
    }

    public void setBlbXPath(String blbXPath) {
        this.blbXPath = blbXPath;
    }

    public String getGuidMessageTemplateBinding() {
        return guidMessageTemplateBinding;
    }

    public void setGuidMessageTemplateBinding(String guidMessageTemplateBinding) {
        this.guidMessageTemplateBinding = guidMessageTemplateBinding;
    }

    public short getDplyMessageTemplateBinding() {
        return dplyMessageTemplateBinding;
    }

    public void setDplyMessageTemplateBinding(short dplyMessageTemplateBinding) {
        this.dplyMessageTemplateBinding = dplyMessageTemplateBinding;
    }

    public String getBlbCCXPath() {
        return blbCCXPath;
    }

    public void setBlbCCXPath(String blbCCXPath) {
        this.blbCCXPath = blbCCXPath;
    }

    public String getBlbBCCXPath() {
        return blbBCCXPath;
    }

    public void setBlbBCCXPath(String blbBCCXPath) {
        this.blbBCCXPath = blbBCCXPath;
    }

    public Boolean getSendCopyToCurAssignee() {
        return sendCopyToCurAssignee;
    }

    public void setSendCopyToCurAssignee(Boolean sendCopyToCurAssignee) {
        this.sendCopyToCurAssignee = sendCopyToCurAssignee;
    }

    public Boolean getFactMode() {
        return factMode;
    }

    public void setFactMode(Boolean factMode) {
        this.factMode = factMode;
    }

    public PriroVan.bpm.render.metadata.entities.Entity getIdFactEntity() {
        return idFactEntity;
    }

    public void setIdFactEntity(PriroVan.bpm.render.metadata.entities.Entity idFactEntity) {
        this.idFactEntity = idFactEntity;
    }

    public Workflow getIdWorkflow() {
        return idWorkflow;
    }

    public void setIdWorkflow(Workflow idWorkflow) {
        this.idWorkflow = idWorkflow;
    }

    public List<MessageTemplateCondition> getMessageTemplateConditionList() {
        return messageTemplateConditionList;
    }

    public void setMessageTemplateConditionList(List<MessageTemplateCondition> messageTemplateConditionList) {
        this.messageTemplateConditionList = messageTemplateConditionList;
    }

    public List<MessageTemplate> getMessageTemplateList() {
        return messageTemplateList;
    }

    public void setMessageTemplateList(List<MessageTemplate> messageTemplateList) {
        this.messageTemplateList = messageTemplateList;
    }

    public List<TaskEvent> getTaskEventList() {
        return taskEventList;
    }

    public void setTaskEventList(List<TaskEvent> taskEventList) {
        this.taskEventList = taskEventList;
    }

	public String getBlbFrom() {
		return blbFrom;
	}

	public void setBlbFrom(String blbFrom) {
		this.blbFrom = blbFrom;
	}

    // The hash comes from the key alone: id 12 hashes to 12 and a null id to 0, so bindings that
    // are equal by key share a bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idMessageTemplateBinding != null ? idMessageTemplateBinding.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MessageTemplateBinding)) {
            return false;
        }
        MessageTemplateBinding other = (MessageTemplateBinding) object;
        // Trace: ids 5 and 5 pass, 5 against 7 fails the equals test, null against 3 fails the
        // first test, and null against null passes both tests and returns true.
        if ((this.idMessageTemplateBinding == null && other.idMessageTemplateBinding != null) || (this.idMessageTemplateBinding != null && !this.idMessageTemplateBinding.equals(other.idMessageTemplateBinding))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so calling this never reads the related lists or entities.
        return "PriroVan.WFES.DA.entities.MessageTemplateBinding[idMessageTemplateBinding=" + idMessageTemplateBinding + "]";
    }
    
}
