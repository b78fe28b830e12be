/*
 * Maps table CASECOMMENTS: each row holds the comments of a case as a binary large object and is
 * found by its radNumber string through the findByRadNumber query. No field has @Column, so
 * columns take the field names. equals and hashCode are not overridden, so two instances are equal
 * only when they are the same object.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Entidad que permite manejar sólo los comentarios de los casos.
 * 
 */
@Entity
@Table(name = "CASECOMMENTS")
@NamedQueries(@NamedQuery(name = "CaseComment.findByRadNumber", query = "SELECT c FROM CaseComment c WHERE c.radNumber = :radNumber"))
public class CaseComment implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Integer idCaseComment;
    /**
     * Stored as raw bytes in a large-object column; any character encoding of the text is left to
     * the callers that read and write it.
     */
    @Lob
    private byte[] jsonComments;
    private String radNumber;

    public Integer getIdCaseComment() {
        return idCaseComment;
    }

    public void setIdCaseComment(Integer idCaseComment) {
        this.idCaseComment = idCaseComment;
    }

    public byte[] getJsonComments() {
        return jsonComments;
    }

    public void setJsonComments(byte[] jsonComments) {
        this.jsonComments = jsonComments;
    }

    public String getRadNumber() {
        return radNumber;
    }

    public void setRadNumber(String radNumber) {
        this.radNumber = radNumber;
    }    
}
