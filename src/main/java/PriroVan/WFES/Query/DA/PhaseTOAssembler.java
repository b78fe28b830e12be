/*
 * Builds the Phases value object for a workflow from the phases the phase facade finds by workflow
 * id, copying ids, names and texts and turning a null display name, description or help text into
 * an empty string. Each phase's diagram X becomes 0 when missing and is shifted right by
 * modelerOffsetX when the workflow uses Visio coordinates.
 */
package PriroVan.WFES.Query.DA;

import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Phase;
import PriroVan.WFES.DA.entities.PhaseFacade;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.Query.vo.Phases;

import java.util.List;

class PhaseTOAssembler
{
    //Offset X of phases when using Visio coordinates
    private static final int modelerOffsetX = 40;

    PhaseTOAssembler()
    {
    }

    Phases assemble(Workflow workflow)
    {
        Phases vos = new Phases();
        
        Phases.Phase vo = null;
        PhaseFacade facade = WorkFlowServiceLocator.getInstance().getPhaseFacade();
        List<Phase> phases = facade.findByIdWorkflow(workflow.getIdWorkflow());
        
        boolean useVisioCoordinates = workflow.getWfModelerVersion() == null || workflow.getWfModelerVersion().trim().isEmpty();
        
        int xPos = 0;
        
        for(Phase phase : phases)
        {
            vo = new Phases.Phase();

            vo.setId(phase.getIdPhase());
            vo.setName(phase.getPhaseName());
            vo.setDisplayName(phase.getPhaseDisplayName() != null ? phase.getPhaseDisplayName() : "");
            vo.setDescription(phase.getPhaseDescription() != null ? phase.getPhaseDescription() : "");
            vo.setHelpText(phase.getPhaseHelpText() != null ? phase.getPhaseHelpText() : "");

            vo.setIdPhaseType(phase.getIdPhaseType());
            vo.setIdWorkflow(phase.getIdWorkflow());
            
            // Example: a stored X of 120 yields 160 in Visio mode, and a null X yields 40 in Visio
            // mode and 0 otherwise.
            xPos =  phase.getDiagramXPos() != null ? phase.getDiagramXPos(): 0;
            if(useVisioCoordinates)
            	xPos += modelerOffsetX;
            vo.setDiagramXPos(xPos);

            vos.addPhase(vo);
        }
        
        return vos;
    }
}
