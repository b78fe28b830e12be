package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A message (e-mail) template: its subject and body, the kind of template and the entity whose
 * attributes the template's tags are resolved against.
 */
@Entity
@Table(name = "MESSAGETEMPLATE")
@NamedQueries({
    // findAll has no ORDER BY, so the order of results is unspecified.
    @NamedQuery(name = "MessageTemplate.findAll", query = "SELECT m FROM MessageTemplate m"),
    @NamedQuery(name = "MessageTemplate.findByIdMessageTemplate", query = "SELECT m FROM MessageTemplate m WHERE m.idMessageTemplate = :idMessageTemplate")})
public class MessageTemplate implements Serializable {
    private static final long serialVersionUID = 1L;
    // The mapping annotations sit on fields, so JPA uses field access and renaming an accessor
    // does not change any column. The id is not generated and must be set, for example through the
    // one-argument constructor.
    @Id
    @Basic(optional = false)
    @Column(name = "idMessageTemplate")
    private Integer idMessageTemplate;
    @Column(name = "msgTmpName")
    private String msgTmpName;
    // A primitive int: a template whose type was never set holds 0.
    @Column(name = "idTemplateType")
    private int idTemplateType;
    @Column(name = "templateSubject")
    private String templateSubject;
    // Stored as a large object, so the mapping puts no length limit on the body.
    @Lob
    @Column(name = "templateBody")
    private String templatebody;
    // Joined on the entity's idEnt column; this is the entity the template's tags are resolved
    // against, and it may be null.
    @JoinColumn(name = "idContextEnt", referencedColumnName = "idEnt")
    @ManyToOne
    private PriroVan.bpm.render.metadata.entities.Entity idContextEnt;
    // Joined on idMessageTemplateBinding; may be null.
    @JoinColumn(name = "idMessageTemplateBinding", referencedColumnName = "idMessageTemplateBinding")
    @ManyToOne
    private MessageTemplateBinding idMessageTemplateBinding;

    public MessageTemplate() {
    }

    // Sets only the id; the other fields stay null, and idTemplateType stays 0.
    public MessageTemplate(Integer idMessageTemplate) {
        this.idMessageTemplate = idMessageTemplate;
    }

    public Integer getIdMessageTemplate() {
        return idMessageTemplate;
    }

    public void setIdMessageTemplate(Integer idMessageTemplate) {
        this.idMessageTemplate = idMessageTemplate;
    }

    public String getMsgTmpName() {
        return msgTmpName;
    }

    public void setMsgTmpName(String msgTmpName) {
        this.msgTmpName = msgTmpName;
    }

    public int getIdTemplateType() {
        return idTemplateType;
    }

    public void setIdTemplateType(int idTemplateType) {
        this.idTemplateType = idTemplateType;
    }

    public String getTemplateSubject() {
        return templateSubject;
    }

    public void setTemplateSubject(String templateSubject) {
        this.templateSubject = templateSubject;
    }

    public String getTemplatebody() {
        return templatebody;
    }

    public void setTemplatebody(String templatebody) {
        this.templatebody = templatebody;
    }

    public PriroVan.bpm.render.metadata.entities.Entity getIdContextEnt() {
        return idContextEnt;
    }

    public void setIdContextEnt(PriroVan.bpm.render.metadata.entities.Entity idContextEnt) {
        this.idContextEnt = idContextEnt;
    }

    public MessageTemplateBinding getIdMessageTemplateBinding() {
        return idMessageTemplateBinding;
    }

    public void setIdMessageTemplateBinding(MessageTemplateBinding idMessageTemplateBinding) {
        this.idMessageTemplateBinding = idMessageTemplateBinding;
    }

    @Override
    public int hashCode() {
        // Hashes by id to match equals; a null id hashes to 0.
        return idMessageTemplate != null ? idMessageTemplate.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MessageTemplate))
            return false;
        MessageTemplate other = (MessageTemplate) object;
        // Equal only when the ids match and are not null.
        return idMessageTemplate != null && idMessageTemplate.equals(other.idMessageTemplate);
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.MessageTemplate[idMessageTemplate=" + idMessageTemplate + "]";
    }
}
