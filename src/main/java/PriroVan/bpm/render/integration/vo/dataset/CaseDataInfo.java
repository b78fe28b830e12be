/*
 * Mutable bean holding one case's row data: a case identifier, a map of values keyed by Integer,
 * and display flags and page counters. Every accessor copies the value straight in or out with no
 * checks. The two-argument constructor fills only the identifier and the map, so the flags,
 * counters, state and favorite identifier stay null until their setters run.
 */
package PriroVan.bpm.render.integration.vo.dataset;

import java.util.HashMap;

/**
 * <p>
 * Title: CaseDataInfo Class.
 * </p>
 * <p>
 * Description: Encapsulates process information displayed in the customized
 * temporaries.
 * </p>
 */
public class CaseDataInfo
{
    /**
     * The Boolean and Integer wrapper fields start as null, so unset cannot be confused with false
     * or 0, but unboxing them without a null check throws NullPointerException.
     */
    private String taskState;
    private Integer currentPage;
    private Integer totalPages;
    private Boolean isFavorite;
    private String guidFavorite;
    private Boolean isOpen;
    private Boolean isAborted;
    /**
     * Stored and returned by reference, so changes made through the caller's map or through
     * getObjects show up in this object.
     */
    private HashMap<Integer, Object> objects;
    private int idCase;

    public String getTaskState()
    {
        return taskState;
    }

    public void setTaskState(String taskState)
    {
	this.taskState = taskState;
    }

    public Integer getCurrentPage()
    {
	return currentPage;
    }

    /**
     * Takes a primitive int that is boxed into the field, so this setter can never store null,
     * although the field is null until it is first called.
     */
    public void setCurrentPage(int currentPage)
    {
	this.currentPage = currentPage;
    }

    public Integer getTotalPages()
    {
	return totalPages;
    }

    public void setTotalPages(Integer totalPages)
    {
	this.totalPages = totalPages;
    }

    public Boolean getIsFavorite()
    {
	return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite)
    {
	this.isFavorite = isFavorite;
    }

    public String getGuidFavorite()
    {
	return guidFavorite;
    }

    public void setGuidFavorite(String guidFavorite)
    {
	this.guidFavorite = guidFavorite;
    }

    public Boolean getIsOpen()
    {
	return isOpen;
    }

    public void setIsOpen(Boolean isOpen)
    {
	this.isOpen = isOpen;
    }

    public Boolean getIsAborted()
    {
	return isAborted;
    }

    public void setIsAborted(Boolean isAborted)
    {
	this.isAborted = isAborted;
    }

    public HashMap<Integer, Object> getObjects()
    {
	return objects;
    }

    public void setObjects(HashMap<Integer, Object> objects)
    {
	this.objects = objects;
    }

    public int getIdCase()
    {
	return idCase;
    }

    public void setIdCase(int idCase)
    {
	this.idCase = idCase;
    }

    public CaseDataInfo() {
    }

    public CaseDataInfo(int idCase, HashMap<Integer, Object> objects)
    {
	this.objects = objects;
	this.idCase = idCase;
    }
}
