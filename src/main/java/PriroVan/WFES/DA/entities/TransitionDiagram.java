/*
 * Read-only JPA entity for TRANSITIONDIAGRAM rows, each tied to one Transition and carrying an x,
 * y position and an order value. It has getters only and the implicit no-arg constructor, so its
 * fields are filled by JPA loading rather than by callers.
 */
package PriroVan.WFES.DA.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Entity class for a Transition Diagram
 */
@Entity
@Table(name = "TRANSITIONDIAGRAM")
public class TransitionDiagram {
    @Id
    @Column(name = "idTransitionDiagram", nullable = false)
    private Integer idTransitionDiagram;    
    /**
     * This join column owns the link that Transition.transitionDiagrams maps by idTransition.
     */
    @ManyToOne
    @JoinColumn(name = "idTransition")
    private Transition idTransition;
    @Column(name = "DiagramXPos")
    private Integer diagramXPos;
    @Column(name = "DiagramYPos")
    private Integer diagramYPos;
    @Column(name = "DiagramOrder")
    private Integer diagramOrder;

    /**
     * @return the diagramXPos
     */
    public Integer getDiagramXPos() {
        return diagramXPos;
    }

    /**
     * @return the diagramYPos
     */
    public Integer getDiagramYPos() {
        return diagramYPos;
    }

    /**
     * @return the idTransition
     */
    public Transition getIdTransition() {
        return idTransition;
    }

    /**
     * @return the idTransitionDiagram
     */
    public Integer getIdTransitionDiagram() {
        return idTransitionDiagram;
    }

    /**
     * @return the diagramOrder
     */
    public Integer getDiagramOrder() {
        return diagramOrder;
    }
}
