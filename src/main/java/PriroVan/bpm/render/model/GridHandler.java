package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.model.controls.JoinGrid;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.ejb.Remote;

/**
 * Remote stateful contract: each client holds its own cursor, page index, filter and sort state
 * between calls.
 */
@Remote
public interface GridHandler {
	/**
	 * Sets the information necessary for the grid handler
	 * to work.
	 * @param joinGrid
	 */
	public void createGridHandler(JoinGrid joinGrid);

	/**
	 * Gets a RowItemValue set with the current element pointed by the grid handler
	 * @return the current element
	 */
	public RowItemValueTO getCurrentElement();

	/**
	 * Gets the previous elements to the current element pointed
	 * bye the grid handler
	 * @return the previous elements list
	 */
	public List<RowItemValueTO> getPreviousElements();

	/**
	 * Gets the next elements to the current element pointed
	 * bye the grid handler
	 * @return the next elements list
	 */
	public List<RowItemValueTO> getNextElements();

	/**
	 * Gets the current list size
	 * @return the list size
	 */
	public int getSize();

	/**
	 * Gets the unfiltered list size
	 * @return the unfiltered list size
	 */
	public int getUnfilteredSize();

	/**
	 * Resets the grid handler index to add or remove elements
	 */
	public void resetIndex();

	/**
	 * Gets/Sets the current page index shown to proof the current index in the client
	 * @return pageIndex
	 */
	public int getPageIndex();

	/**
	 * @param pageIndex the pageIndex to set
	 */
	public void setPageIndex(int pageIndex);

	/**
	 * Apply a filter to the list
	 * @param xPathFilter The filter expression in XPath
	 */
	public void applyFilter(String xPathFilter) throws InvalidExpressionException;

	/**
	 * Sort the list
	 * @param xpath The sort expression in XPath
	 */
	public void sort(String xpath, boolean orderType) throws InvalidExpressionException;

	/**
	 * handler removal
	 */
	public void remove();

	/**
	 * Obtain a set of values using a determined path
	 * @param xPath Spēcified XPath
	 * @return The values
	 */
	public Object getValues(String xPath);

	/**
	 * Set the page size
	 * @param pageSize The page size
	 */
	public void setPageSize(int pageSize);

	/**
	 * Gets/Sets the case info
	 * @param caseInfo the caseInfo to set
	 */
	public void setCaseInfo(CaseInfo caseInfo);
	
	//Locale
	public void setUserCulture(Locale userCulture);
	
	
	/**
	 * Gets the actual collection of baseEntities
	 * @return
	 */
	public ArrayList<BaseEntity> getList();
}
