package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Where a functional area (lane) is drawn in the diagram of one workflow: its Y position.
 */
@Entity
@Table(name = "FUNCTIONALAREAPOSITION")
public class FunctionalAreaPosition implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Not generated: the id must be set before persisting.
     */
    @Id
    @Column(name = "idFunctionalAreaPosition", nullable = false)
    private Integer idFunctionalAreaPosition;
    /**
     * Despite the name, this holds the Workflow entity, joined on the idWorkflow column; the join
     * column may be null.
     */
    @ManyToOne
    @JoinColumn(name = "idWorkflow")
    private Workflow idWorkflow;
    /**
     * One position row links one area to one workflow's diagram.
     */
    @ManyToOne
    @JoinColumn(name = "idFunctionalArea")
    private FunctionalArea functionalArea;
    /**
     * A primitive int, so a new position starts at 0.
     */
    @Column(name = "diagramYPos")
    private int diagramYPos;

    public FunctionalAreaPosition() {
    }

    public Integer getIdFunctionalAreaPosition() {
        return idFunctionalAreaPosition;
    }

    public void setIdFunctionalAreaPosition(Integer idFunctionalAreaPosition) {
        this.idFunctionalAreaPosition = idFunctionalAreaPosition;
    }

    public Workflow getIdWorkflow() {
        return idWorkflow;
    }

    public void setIdWorkflow(Workflow idWorkflow) {
        this.idWorkflow = idWorkflow;
    }

    public FunctionalArea getFunctionalArea() {
        return functionalArea;
    }

    public void setFunctionalArea(FunctionalArea functionalArea) {
        this.functionalArea = functionalArea;
    }

    public int getDiagramYPos() {
        return diagramYPos;
    }

    public void setDiagramYPos(int diagramYPos) {
        this.diagramYPos = diagramYPos;
    }
}
