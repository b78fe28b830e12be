package PriroVan.analysis.model.vo;

import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.analysis.DimensionPathLevelVO;
import PriroVan.analysis.DimensionPathUtil;
import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.entities.Dimension;
import PriroVan.analysis.entities.UserDimension;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Model assembler for dimension entities <-> value objects 
 */
public class DimensionTOAssembler {

    /**
     * Default constructor
     */
    public DimensionTOAssembler() {
    }      

    /**
     * Gets the corresponding DimensionTO from a Dimension entity
     * @param d the Dimension entity
     * @return the Dimension value object
     */
    public DimensionTO getDimensionTO(Dimension d) {
    	// Plain conversion, without a display path or integrity check.
    	return getDimensionTO(d, false, false); 
    }
    
    /**
     * Gets the corresponding DimensionTO from a Dimension entity
     * @param d the Dimension entity
     * @return the Dimension value object
     */
    public DimensionTO getDimensionTO(Dimension d, boolean loadDisplayPath, boolean verifyIntegrity) {
        DimensionTO to = new DimensionTO();
        to.setDimDescription(d.getDimDescription());
        to.setDimDisplayName(d.getDimDisplayName());
        to.setDimName(d.getDimName());
        to.setId(d.getIdDimension());
        // Only user-defined dimensions carry their class id; the process name below is set for any
        // dimension that has a class, and is "" when it has none.
        if (d.getUserDefined() && d.getWfclass() != null) {
        	to.setIdWfclass(d.getWfclass().getIdWfClass());
        }
        to.setSrcEntityPath(d.getSrcEntityPath());
        to.setUserDefined(d.getUserDefined());
        if (d.getWfclass() != null) {
        	to.setProcessName(d.getWfclass().getWfClsDisplayName());
        }
        else {
        	to.setProcessName("");
        }
        // The path is parsed only when one of the flags asks for it, so the dimension type stays
        // unset otherwise.
        if (loadDisplayPath || verifyIntegrity) {
            DimensionPathVO pathVO = DimensionPathUtil.parseDimSrcPath(to);
            to.setDimensionType(pathVO.getDimensionType());
            boolean isValid = true;
            // Only user-defined dimensions are checked; the others keep the default valid = true.
            if (verifyIntegrity && d.getUserDefined()) {
            	isValid = checkSrcPathValidity(pathVO);
            	to.setValid(isValid);
            }
            // An invalid path gets no display path, because building one from broken metadata
            // would give blank segments.
            if (loadDisplayPath && isValid) {
                String displayPath = buildDisplayPath(pathVO);
                to.setDisplayEntityPath(displayPath);
            }
        }
        return to;
    }

    /**
     * Gets the corresponding DimensionTO list from a Dimension entity collection
     * @param dimensions the Dimension entity collection
     * @return the Dimension value objects list
     */
    public List<DimensionTO> getDimensionTOList(List<Dimension> dimensions) {
    	// The list form checks integrity by default, unlike the single-item form.
    	return getDimensionTOList(dimensions, false, true); 
    }
    
    /**
     * Gets the corresponding DimensionTO list from a Dimension entity collection
     * @param dimensions the Dimension entity collection
     * @param verifyIntegrity true if dimension source path integrity
     *         checking must be performed
     * @return the Dimension value objects list
     */
    public List<DimensionTO> getDimensionTOList(List<Dimension> dimensions, boolean loadDisplayPath, boolean verifyIntegrity) {
        DimensionTO to = null;
        List<DimensionTO> dimensionTOs = new ArrayList<DimensionTO>();
        for (Dimension d : dimensions) {
            to = getDimensionTO(d, loadDisplayPath, verifyIntegrity);
            dimensionTOs.add(to);
        }
        return dimensionTOs;
    }

/**
     * Gets the corresponding UserDimensionTO from a userDimension entity
     * @param ud the UserDimension entity
     * @return the UserDimension value object
     */
    public DimensionTO getUserDimensionTO(UserDimension ud) {
    	return getUserDimensionTO(ud, false, false); 
    }
    
    /**
     * Gets the corresponding UserDimensionTO from a userDimension entity
     * @param ud the UserDimension entity
     * @return the UserDimension value object
     */
    public DimensionTO getUserDimensionTO(UserDimension ud, boolean loadDisplayPath, boolean verifyIntegrity) {
        // Requires a workflow class, since getIdWfClass() is dereferenced without a null check.
        DimensionTO to = new DimensionTO();
        to.setDimDescription(ud.getDimDescription());
        to.setDimDisplayName(ud.getDimDisplayName());
        to.setDimName(ud.getDimName());
        to.setId(ud.getIdUserDimension());  
        to.setIdUser(ud.getIdUser());
        to.setIdWfclass(ud.getIdWfClass().getIdWfClass());
        to.setProcessName(ud.getIdWfClass().getWfClsDisplayName());        
        to.setSrcEntityPath(ud.getSrcEntityPath());
        // User dimensions are always administrable, and their dimension type is never set here.
        to.setAdministrable(true);
        if (loadDisplayPath || verifyIntegrity) {
            DimensionPathVO pathVO = DimensionPathUtil.parseDimSrcPath(to);            
            boolean isValid = true;
            // Unlike system dimensions, every user dimension is checked when verifyIntegrity is
            // set.
            if (verifyIntegrity) {
            	isValid = checkSrcPathValidity(pathVO);
            	to.setValid(isValid);
            }
            if (loadDisplayPath && isValid) { // Get display path only if dimension source path is valid
                String displayPath = buildDisplayPath(pathVO);
                to.setDisplayEntityPath(displayPath);
            }
        }
        return to;
    }

    /**
     * Gets the corresponding UserDimensionTO list from a userDimension entity collection
     * @param userDimensions the UserDimension entity collection
     * @return the UserDimension value objects list
     */
    public List<DimensionTO> getUserDimensionTOList(List<UserDimension> userDimensions) {
    	return getUserDimensionTOList(userDimensions, false, true); 
    }
    
    /**
     * Gets the corresponding UserDimensionTO list from a userDimension entity collection
     * @param userDimensions the UserDimension entity collection
     * @param verifyIntegrity true if dimension source path integrity
     *         checking must be performed
     * @return the UserDimension value objects list
     */
    public List<DimensionTO> getUserDimensionTOList(List<UserDimension> userDimensions, boolean loadDisplayPath, boolean verifyIntegrity) {
        DimensionTO to = null;
        List<DimensionTO> dimensionTOs = new ArrayList<DimensionTO>();
        for (UserDimension ud : userDimensions) {
            to = getUserDimensionTO(ud, loadDisplayPath, verifyIntegrity);
            dimensionTOs.add(to);
        }
        return dimensionTOs;
    }

    /**
     * Gets the corresponding UserDimension from a userDimension transfer object
     * @param userDimensionTO the UserDimensionTO transfer object
     * @return the UserDimension entity
     */
    public UserDimension getUserDimension(DimensionTO userDimensionTO) {
    	WfclassFacade facade =  WorkFlowServiceLocator.getInstance().getWfclassFacade();
    	
        UserDimension userDimension = new UserDimension();
        userDimension.setIdUser(userDimensionTO.getIdUser());
        userDimension.setIdUserDimension(userDimensionTO.getId());
        // The class is looked up by id; a missing one is stored as returned by the facade.
        Wfclass wfclass = facade.find(userDimensionTO.getIdWfclass());
        userDimension.setIdWfClass(wfclass);
        userDimension.setDimName(userDimensionTO.getDimName());
        userDimension.setDimDisplayName(userDimensionTO.getDimDisplayName());
        userDimension.setDimDescription(userDimensionTO.getDimDescription());
        userDimension.setSrcEntityPath(userDimensionTO.getSrcEntityPath());
        return userDimension;
    }
    
    /**
     * Joins the display names of each level's foreign key, then of the attribute, with ".".
     */
    private String buildDisplayPath(DimensionPathVO pathVO) {
        StringBuilder displayEntityPath = new StringBuilder();
        String entName = null;
        String displayName = null;
        boolean first = true;
        for (DimensionPathLevelVO levelVO : pathVO.getLevelList()) {
        	// The first level is skipped, so its key does not appear in the display path.
        	if ( first ) {
        		first = false;
        		continue;
        	}
        	if (displayEntityPath.length() > 0) {
                displayEntityPath.append(".");
            }		
            entName = levelVO.getOriginTableName();	
            displayName = getAttDisplayName(entName, levelVO.getForeignKey());
            displayEntityPath.append(displayName);
        } 
        if (pathVO.isAttributePath()) {
        	int size = pathVO.getLevelList().size();
        	// The attribute belongs to the destination table of the last level.
        	entName = pathVO.getLevelList().get(size - 1).getDestTableName();
        	displayName = getAttDisplayName(entName, pathVO.getAttributeName());
        	if (displayEntityPath.length() > 0) {
                displayEntityPath.append(".");
            }
        	displayEntityPath.append(displayName);
        }
        return displayEntityPath.toString();
    }
    
    /**
     * Returns "" when the entity or attribute is not found; if several attributes match, the last
     * one wins.
     */
    private String getAttDisplayName(String entName, String attName) {
    	EntityFacade entityFacade =  MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
    	Entity entity = entityFacade.findByEntSrc(entName);
    	String displayName = "";
    	if (entity != null) {
    		for (Attrib a : entity.getAttribCollection()) {
        		if (a.getAttribSrc().equals(attName)) {
        			displayName = a.getAttribDisplayName();
        		}
        	}
    	}
    	return displayName;
    }
   
    /**
     * Valid only if every level after the first is a real relationship and the attribute, if any,
     * exists in the last destination table.
     */
    private boolean checkSrcPathValidity(DimensionPathVO pathVO) {
    	boolean valid = true;
    	boolean first = true;
    	for (DimensionPathLevelVO levelVO : pathVO.getLevelList()) {
        	if (first) {
        		first = false;
        		continue;
        	}
        	valid = checkPathLevel(levelVO.getOriginTableName(), levelVO.getDestTableName(), levelVO.getForeignKey());
        	if (! valid) {
        		break;
        	}
        }
    	if (valid && pathVO.isAttributePath()) {
        	int size = pathVO.getLevelList().size();
        	String entName = pathVO.getLevelList().get(size - 1).getDestTableName();
        	String attDisplay = getAttDisplayName(entName, pathVO.getAttributeName());
        	// An attribute whose display name is empty is also treated as missing.
        	valid = ! attDisplay.isEmpty();
        }
    	return valid;
    }

    /**
     * True only when both tables exist and the origin's foreign-key attribute points to the
     * destination entity; an unknown key gives false.
     */
    private boolean checkPathLevel(String originTableName, String destTableName, String foreignKey) {
    	boolean valid = false;
    	EntityFacade entityFacade =  MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
    	
    	// Find origin entity
    	Entity originEntity = entityFacade.findByEntSrc(originTableName);
    	
    	// Find destination entity
    	Entity destEntity = entityFacade.findByEntSrc(destTableName);
    	
    	if (originEntity != null && destEntity != null) {
	    	// Check relationship		
			for (Attrib a : originEntity.getAttribCollection()) {
				if (a.getAttribSrc().equals(foreignKey)) {
					if (a.getIdEntRelated() != null && a.getIdEntRelated().getIdEnt().equals(destEntity.getIdEnt())) {								
						valid = true;
					} else {
						valid = false;
					}
					break;
				}
			}
    	}
    	return valid;
    }
    
}
