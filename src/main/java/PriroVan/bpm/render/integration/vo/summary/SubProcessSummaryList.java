/*
 * Pairs two maps keyed by Integer: one to collections of ProcessSummary objects and one to
 * collections of CustomizedColumnInfo. Both maps are stored and returned by reference with no
 * checks.
 */
package PriroVan.bpm.render.integration.vo.summary;

import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnInfo;

import java.util.Collection;
import java.util.Map;

/**
 * <p>
 * Title: SubProcessSummaryList Class.
 * </p>
 * <p>
 * Description: Provides additional helpful information about the subprocesses
 * of a case.
 * </p>
 */
public class SubProcessSummaryList
{
    /**
     * Nothing here ties the two maps' keys together, so a key present in one may be missing from
     * the other, and each lookup can return null.
     */
    private Map<Integer, Collection<ProcessSummary>> subProcesses;
    private Map<Integer, Collection<CustomizedColumnInfo>> custColumns;

    public Map<Integer, Collection<ProcessSummary>> getSubProcesses()
    {
        return subProcesses;
    }

    public void setSubProcesses(Map<Integer, Collection<ProcessSummary>> subProcesses)
    {
        this.subProcesses = subProcesses;
    }

    public Map<Integer, Collection<CustomizedColumnInfo>> getCustColumns()
    {
        return custColumns;
    }

    public void setCustColumns(Map<Integer, Collection<CustomizedColumnInfo>> custColumns)
    {
        this.custColumns = custColumns;
    }
}
