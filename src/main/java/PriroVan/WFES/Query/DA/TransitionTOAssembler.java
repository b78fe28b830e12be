/*
 * Turns a workflow's transitions, loaded through the transition facade, into Transitions value
 * objects carrying their position and bend points. When the workflow has no modeler version,
 * stored coordinates are converted: X is shifted by a fixed offset and Y is flipped against a
 * bottom taken from the first functional area position. Each transition's points are then sorted
 * before it is added.
 */
package PriroVan.WFES.Query.DA;

import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.FunctionalAreaPosition;
import PriroVan.WFES.DA.entities.Transition;
import PriroVan.WFES.DA.entities.TransitionDiagram;
import PriroVan.WFES.DA.entities.TransitionFacade;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.Query.vo.Point;
import PriroVan.WFES.Query.vo.Transitions;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

class TransitionTOAssembler
{
	private static final int modelerOffsetX = 40;
	
	Transitions assemble(Workflow workflow)
	{
		Transitions vos = new Transitions();
		Transitions.Transition vo = null;
		TransitionFacade facade = WorkFlowServiceLocator.getInstance().getTransitionFacade();
		
		List<FunctionalAreaPosition> lanePositions = null;
		// A null, empty or whitespace-only modeler version turns the conversion on; any other
		// value keeps the stored coordinates unchanged.
		boolean useVisioCoordinates = (workflow.getWfModelerVersion() == null || workflow.getWfModelerVersion()
				.trim().isEmpty());
		int bottom = 0;
		
		if (useVisioCoordinates)
		{
			lanePositions = workflow.getFunctionalAreaPositionCollection();
			
			if (lanePositions != null && !lanePositions.isEmpty())
			{
				// With no lane positions, bottom stays 0, so converted Y is just the negated
				// stored Y.
				bottom = lanePositions.get(0).getDiagramYPos();
			}
		}
		
		int xPos = 0;
		int yPos = 0;
		
		List<Transition> transitions = facade.findByIdWorkflow(workflow.getIdWorkflow());
		
		for (Transition transition : transitions)
		{
			vo = new Transitions.Transition();
			
			vo.setId(transition.getIdTransition());
			vo.setName(transition.getTrName());
			vo.setDisplayName(transition.getTrDisplayName() != null ? transition.getTrDisplayName() : "");
			vo.setDescription(transition.getTrDescription() != null ? transition.getTrDescription() : "");
			
			// A missing task at either end is reported as id 0.
			vo.setTaskFromId(transition.getIdTaskFrom() != null ? transition.getIdTaskFrom().getIdTask() : 0);
			vo.setTaskToId(transition.getIdTaskTo() != null ? transition.getIdTaskTo().getIdTask() : 0);
			vo.setTransitionType(transition.getIdTransitionType().shortValue());
			vo.setWorkflowId(transition.getIdWorkflow().getIdWorkflow());
			
			xPos = transition.getDiagramXPos() != null ? transition.getDiagramXPos() : 0;
			yPos = transition.getDiagramYPos() != null ? transition.getDiagramYPos() : 0;

			if (useVisioCoordinates)
			{
				// Shift X by the modeler offset and flip Y against the lane bottom
				xPos = xPos + modelerOffsetX;
				// Example: with bottom 500, a stored point (10, 120) becomes (50, 380).
				yPos = bottom - yPos;
			}			
			
			vo.setXPos(xPos);
			vo.setYPos(yPos);
			
			Point point = null;
			
			Collection<TransitionDiagram> transitionDiagrams = transition.getTransitionDiagrams();
			
			for (TransitionDiagram td : transitionDiagrams)
			{
				// Reusing xPos and yPos is harmless here, because the transition's own position
				// was already stored on the value object.
				xPos = td.getDiagramXPos() != null ? td.getDiagramXPos() : 0;
				yPos = td.getDiagramYPos() != null ? td.getDiagramYPos() : 0;
				
				if (useVisioCoordinates)
				{
					// Shift X by the modeler offset and flip Y against the lane bottom
					xPos = xPos + modelerOffsetX;
					yPos = bottom - yPos;
				}
				
				point = new Point(xPos, yPos, td.getDiagramOrder());
				vo.addPoint(point);
			}
			
			// Sorts the bend points by Point's natural ordering, so the result doesn't depend on
			// the order of the entity's diagram collection.
			Collections.sort(vo.getNodes());
			
			vos.addTransition(vo);
		}
		
		return vos;
	}
}
