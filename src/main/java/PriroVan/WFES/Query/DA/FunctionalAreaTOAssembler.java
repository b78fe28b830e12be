/*
 * Turns a workflow's lane positions into a FunctionalAreas value object, one entry per lane with
 * its Y position, name, display name and description. The lane list is sorted with the nested
 * comparator before the loop, and each lane's Y depends on that order. With Visio coordinates (no
 * modeler version), lanes run from highest to lowest diagram Y and each lane's bottom is
 * accumulated. Otherwise each lane keeps its own stored Y. Null or blank text fields become empty
 * strings.
 */
package PriroVan.WFES.Query.DA;

import PriroVan.WFES.DA.entities.FunctionalAreaPosition;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.Query.vo.FunctionalAreas;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class FunctionalAreaTOAssembler
{
    FunctionalAreaTOAssembler()
    {
    }

    FunctionalAreas assemble(Workflow workflow)
    {
        FunctionalAreas functionalAreas = new FunctionalAreas();

        FunctionalAreas.FunctionalArea functionalArea = null;
        
        // Visio coordinates apply when the modeler version is null or whitespace only;
        // PhaseTOAssembler and TaskTOAssembler use the same test, so a change here must be made in
        // all three.
        boolean useVisioCoordinates = workflow.getWfModelerVersion() == null || workflow.getWfModelerVersion().trim().isEmpty(); 

        List<FunctionalAreaPosition> lanes = workflow.getFunctionalAreaPositionCollection();
        
        // Collections.sort reorders the returned list itself rather than a copy, and the
        // comparator's direction decides which lane comes first in the Visio branch below.
        if(lanes != null)
            Collections.sort(lanes, new FunctionalAreaPositionComparator(useVisioCoordinates));
        
        if(lanes != null && lanes.size() > 0)
        {
            String temp = null;
            int laneY = 0;
            FunctionalAreaPosition lanePosition = null;
            
            for(int laneIndex = 0; laneIndex < lanes.size(); laneIndex++){
            	
                functionalArea = new FunctionalAreas.FunctionalArea();
                lanePosition = lanes.get(laneIndex);
                
                if(useVisioCoordinates){
                	//need to calculate the bottom of the lane instead of the top
                    if(laneIndex + 1 < lanes.size()){
                    	FunctionalAreaPosition nextLanePos = lanes.get(laneIndex + 1); 
                        // Example with sorted Visio Y values 300, 200, 100: laneY becomes 100 (300
                        // - 200), then 200 (adding 200 - 100), and the last lane adds its own 100
                        // to reach 300, so lanes stack downward from 0.
                        laneY += lanePosition.getDiagramYPos() - nextLanePos.getDiagramYPos();
                    }
                    else{
                    	laneY += lanePosition.getDiagramYPos();
                    }
                }else{
                	laneY = lanePosition.getDiagramYPos();
                }

                functionalArea.setYPos(laneY);
                
                temp = lanePosition.getFunctionalArea().getFaName();
                temp = (temp != null && !temp.trim().isEmpty()) ? temp : "";
                functionalArea.setName(temp);
                
                temp = lanePosition.getFunctionalArea().getFaDisplayName();
                temp = (temp  != null && !temp.trim().isEmpty()) ? temp : "";
                functionalArea.setDisplayName(temp);
                
                temp = lanePosition.getFunctionalArea().getFaDescription();
                temp = (temp != null && !temp.trim().isEmpty()) ? temp : "";
                functionalArea.setDescription(temp);

                functionalAreas.addFunctionalArea(functionalArea);
            }
        }
        return functionalAreas;
    }

    static class FunctionalAreaPositionComparator implements Comparator<FunctionalAreaPosition> {

    	private boolean useVisioCoordinates;
    	
		public FunctionalAreaPositionComparator(boolean useVisioCoordinates) {
    		this.useVisioCoordinates = useVisioCoordinates;
		}

		@Override
		public int compare(FunctionalAreaPosition x, FunctionalAreaPosition y)
		{
			if(useVisioCoordinates)
				return x.getDiagramYPos() < y.getDiagramYPos() ? 1 : -1;
		    return x.getDiagramYPos() < y.getDiagramYPos() ? -1 : 1;
		}
    	
    }
}
