/*
 * Holds the result of DimensionPathUtil.parseDimSrcPath: the dimension type, the list of table
 * hops and an optional attribute name, all set through package-private setters.
 */
package PriroVan.analysis;

import PriroVan.analysis.defs.DimensionType;

import java.util.Arrays;
import java.util.List;

public class DimensionPathVO {

    private List<DimensionPathLevelVO> levelList;
    private String attributeName;
    private DimensionType dimensionType;
    
    /**
     * True only for a non-null, non-empty attribute name, which the parser sets only when the path
     * carries a token after its last table.
     */
    public boolean isAttributePath(){
        
        if(attributeName != null && !attributeName.isEmpty())
            return true;
        
        return false;
    }
    
    public String getAttributeName() {
        return attributeName;
    }

    void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public DimensionType getDimensionType() {
        return dimensionType;
    }

    void setDimensionType(DimensionType dimensionType) {
        this.dimensionType = dimensionType;
    }

    public List<DimensionPathLevelVO> getLevelList() {
        return levelList;
    }

    void setLevelList(List<DimensionPathLevelVO> levelList) {
        this.levelList = levelList;
    }

    @Override
    public String toString() {
        // A null level list prints as an empty string rather than null.
        return String.format("DimensionPathVO{attributeName=%s, dimensionType=%s, levelList=%s}", attributeName, dimensionType, levelList!=null?Arrays.toString(levelList.toArray()):"");
    }
    
    
}
