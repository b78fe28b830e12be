/*
 * Collects coded transition paths, each with the cases that followed it, in insertion order.
 * addFrequentPath gives each path the current list size as its index, so ids run 0, 1, 2 and so
 * on. getFrequentPathById fetches a path by that same position.
 */
package PriroVan.analysis.model.vo;

import PriroVan.analysis.da.query.vo.Case;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrequentPaths {
    private List<FrequentPath> transitionPaths = null;
    
    public FrequentPaths() {
        transitionPaths = new ArrayList<FrequentPath>();
    }
    
    public void addFrequentPath(String codedPath, List<Case> caseList) {
        FrequentPaths.FrequentPath fp = new FrequentPaths.FrequentPath(transitionPaths.size(), codedPath, caseList);
        transitionPaths.add(fp);
    }
    
    /**
     * An id outside 0..size-1 makes List.get throw IndexOutOfBoundsException. The stored list
     * itself is returned, and it is null if null was added.
     */
    public List<Case> getFrequentPathById(int idFreqPath) {
        FrequentPaths.FrequentPath fp = transitionPaths.get(idFreqPath);
        List<Case> caseList = new ArrayList<Case>();
        if (fp != null) {
            caseList = fp.caseList;
        }
        return caseList;
    }

    @Override
    public String toString() {
        return String.format("FrequentPaths{transitionPaths=%s}", Arrays.toString(transitionPaths.toArray()));
    }
    
    
    public static class FrequentPath {
        private int pathIndex;
        private String codedPath;
        private int caseCount;
        private List<Case> caseList;
        
        public FrequentPath(int pathIndex, String codedPath, List<Case> caseList) {
            this.pathIndex = pathIndex;
            this.codedPath = codedPath;
            this.caseList = caseList;
            // The count is fixed when the path is built. A null list gives 0, and later changes to
            // the list do not update it.
            caseCount = caseList != null ? caseList.size(): 0;
        }
        
        @Override
        public String toString() {
            return String.format("FrequentPath{pathIndex=%s, codedPath=%s, caseCount=%s}",
                    pathIndex, codedPath, caseCount);
        } 
    }
}
