/*
 * Mutable bean extending Summary with process-level data: dates, path, case and class identifiers,
 * state, open flag, custom values and a list of child ProcessSummary objects. Because each child
 * has its own child list, summaries can nest into a tree of any depth. Accessors store and return
 * references directly, and the explicit empty constructor leaves every field at its default.
 */
package PriroVan.bpm.render.integration.vo.summary;

import PriroVan.bpm.defs.ProcessState;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Title: ProcessSummary Class.
 * </p>
 * <p>
 * Description: Encapsulates helpful information about a process.
 * </p>
 */
public class ProcessSummary extends Summary
{

    /**
     * Holds values of any type, kept as the given collection, so ordering and duplicates follow
     * whatever collection the caller supplied.
     */
    private Collection<Object> customValues;
    private Date creationDate;
    private Date solutionDate;
    private String path;
    private int idCase;
    /**
     * Integer so it can be null, unlike idCase, which is a primitive and defaults to 0.
     */
    private Integer idWFClass;
    private ProcessState processState;
    private boolean isOpen;
    private String WFClassDisplayName;
    /**
     * Each entry carries its own subProcessList, so a recursive walk must allow for a null list at
     * any level; an entry that refers back to an ancestor would make such a walk never end.
     */
    private List<ProcessSummary> subProcessList;

    public List<ProcessSummary> getSubProcessList()
    {
        return subProcessList;
    }

    public void setSubProcessList(List<ProcessSummary> subProcessList)
    {
        this.subProcessList = subProcessList;
    }

    public boolean isOpen()
    {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen)
    {
        this.isOpen = isOpen;
    }

    public Integer getIdWFClass()
    {
        return idWFClass;
    }

    public void setIdWFClass(Integer idWFClass)
    {
        this.idWFClass = idWFClass;
    }

    public int getIdCase()
    {
        return idCase;
    }

    public Collection<Object> getCustomValues()
    {
        return customValues;
    }

    public void setCustomValues(Collection<Object> customValues)
    {
        this.customValues = customValues;
    }

    public void setIdCase(int idCase)
    {
        this.idCase = idCase;
    }

    public ProcessState getProcessState()
    {
        return processState;
    }

    public void setProcessState(ProcessState processState)
    {
        this.processState = processState;
    }

    public String getWFClassDisplayName()
    {
        return WFClassDisplayName;
    }

    public void setWFClassDisplayName(String WFClassDisplayName)
    {
        this.WFClassDisplayName = WFClassDisplayName;
    }

    /**
     * Declared explicitly, so a no-argument constructor stays available even if other constructors
     * are added.
     */
    public ProcessSummary()
    {

    }

    /**
     * Both dates are mutable Date references shared with callers, so altering a returned date
     * alters this summary.
     */
    public Date getCreationDate()
    {
        return creationDate;
    }

    public void setCreationDate(Date creationDate)
    {
        this.creationDate = creationDate;
    }

    public Date getSolutionDate()
    {
        return solutionDate;
    }

    public void setSolutionDate(Date solutionDate)
    {
        this.solutionDate = solutionDate;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }
}
