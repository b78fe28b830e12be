/*
 * Turns a list of entities into pages of rows, each row holding one value per configured column
 * read with getXPath. The constructor fixes the entity list, page size and columns, counts the
 * entities and derives the page total. The page number starts at 0, so a page must be picked with
 * hasNextPage or setPagePM before getCurrentPage returns data. Converted rows are cached in
 * loadedRows in entity order, so going back to a page reuses them instead of reading the entities
 * again.
 */
package PriroVan.bpm.entitymanager.query;

import PriroVan.EntityManager.Entities.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import system.Data.DataSet;

/**
 * This class offers a simple way of getting access to paginated query
 * results.
 * 
 * It searches for the correct page data in the rows already loaded. If the
 * page data is not there yet, reads it from the entity list.
 */
public class QueryResultsHandler
{
    
    /**
     * The complete result handled by this object.
     */
    protected List<BaseEntity> dataPM;
    /**
     * Only stored and returned by its accessors; the paging logic never reads it.
     */
    private DataSet data;
    
    private int currentPageNumber;
    private int maxPages;
    private int pageSize;
    private int count;
    /**
     * calculateCurrentPagePM fills this cache from the start without gaps, so index i holds the
     * row for dataPM index i.
     */
    private List<List<Object>> loadedRows;
    private List<List<Object>> currentPage;
    /**
     * The iteration order of this LinkedHashMap sets the column order of every row; only its
     * values, the xpaths, are read.
     */
    private LinkedHashMap<String,String> queryColumns;
    
    /**
     * Recalculates the number of pages.
     */
    private void calculateMaxPages()
    {
        // For example, 25 entities with pageSize 10 give 2 here and 3 after the remainder check.
        // pageSize must be positive, because 0 makes this division throw ArithmeticException.
        maxPages = count / pageSize;
        
        // If there are records left after the last complete page,
        // add an extra page.
        if ((count % pageSize) > 0)
            maxPages++;
    }
    
    public DataSet getData()
    {
        return data;
    }
    
    public void setData(DataSet ds)
    {
        this.data = ds;
    }
    
    public int getCurrentPageNumber()
    {
        return this.currentPageNumber;
    }
    
    public void setCurrentPageNumber(int currentPageNumber)
    {
        this.currentPageNumber = currentPageNumber;
    }
    
    public int getMaxPages()
    {
        return this.maxPages;
    }
    
    public void setMaxPages(int maxPages)
    {
        this.maxPages = maxPages;
    }
    
    public int getPageSize()
    {
        return this.pageSize;
    }
    
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }
    
    public int getCount()
    {
        return this.count;
    }
    
    public void setCount(int count)
    {
        this.count = count;
    }
    
    public List<List<Object>> getLoadedRows()
    {
        return this.loadedRows;
    }
    
    public void setLoadedRows(List<List<Object>> loadedRows)
    {
        this.loadedRows = loadedRows;
    }
    
    public List<List<Object>> getCurrentPage()
    {
        // Only a non-empty result with no page chosen throws; an empty result returns the empty
        // list set at construction.
        if (this.currentPageNumber == 0 && this.count > 0)
            throw new RuntimeException("Result not initialized. You should call NextPage() first");
        
        return currentPage;
    }
    
    public void setCurrentPage(List<List<Object>> currentPage)
    {
        this.currentPage = currentPage;
    }
    
    public HashMap<String,String> getQueryColumns()
    {
        return this.queryColumns;
    }
    
    public void setQueryColumns(LinkedHashMap<String,String> QueryColumns)
    {
        this.queryColumns = QueryColumns;
    }
    
    public List<String> getColumns()
    {
        List<String> xpath = new ArrayList<String>();
        // Returns the xpaths in the same order getRowDataPM reads them, so entry i names the value
        // at index i of each row.
        for (String key : this.queryColumns.keySet())
        {
            xpath.add(this.queryColumns.get(key));
        }
        
        return xpath;
    }
    
    public QueryResultsHandler(List<BaseEntity> dataPM, int pageSize, LinkedHashMap<String,String> columns) {
        this.initHandler(dataPM, pageSize, columns);
    }
    
    private void initHandler(List<BaseEntity> dataPM, int pageSize, LinkedHashMap<String,String> columns){
        this.dataPM = dataPM;
        this.queryColumns = columns;
        this.loadedRows = new ArrayList<List<Object>>();
        this.currentPageNumber = 0;
        this.currentPage = new ArrayList<List<Object>>();
        this.pageSize = pageSize;
        // count and maxPages are derived only here; setCount and setMaxPages overwrite them
        // without recalculating each other.
        this.count = dataPM.size();
        this.calculateMaxPages();
    }
    
    public Boolean setPagePM(int currentPageNumber)
    {
        // Accepts pages 1 to maxPages; an out-of-range number returns false and leaves the current
        // page unchanged.
        if (currentPageNumber > 0 && currentPageNumber <= this.maxPages)
        {
            this.currentPageNumber = currentPageNumber;
            calculateCurrentPagePM();
            return true;
        }
        else
            return false;
    }
    
    public boolean hasNextPage()
    {
        if (this.currentPageNumber >= this.maxPages)
            return false;
        else
        {
            // Each true result also moves to the next page and rebuilds it: with maxPages 3 and
            // page 0, three calls select pages 1, 2 and 3, and a fourth returns false.
            this.currentPageNumber++;
            calculateCurrentPagePM();
            return true;
        }
    }
    
    
    protected List<Object> getRowDataPM(int row)
    {
        List<Object> rowData = new ArrayList<Object>();
        BaseEntity tableRow = this.dataPM.get(row);
        for (String key: this.queryColumns.keySet())
        {
            rowData.add(tableRow.getXPath(this.queryColumns.get(key)));
        }
        return rowData;
    }
    
    
    private void calculateCurrentPagePM()
    {
        // Page 3 with pageSize 10 covers rows 20 to 29, so lastRow is 30, and it is clipped to 25
        // when there are 25 entities.
        int firstRow = (this.currentPageNumber - 1) * this.pageSize;
        int lastRow = this.currentPageNumber * this.pageSize;
        if (lastRow > dataPM.size())
            lastRow = dataPM.size();
        
        // A fresh list each time, so a page list returned earlier by getCurrentPage is not
        // altered.
        this.currentPage = new ArrayList<List<Object>>();
        
        // If all rows are loaded already, simply copy rows
        // from the loadedRows array
        if (lastRow <= this.loadedRows.size())
        {
            for (int row = firstRow; row < lastRow; row++)
                this.currentPage.add(this.loadedRows.get(row));
        }
        else
        {
            // Some of the rows are not loaded yet, so we must load them
            // now from the entity list.
            for (int row = this.loadedRows.size(); row < lastRow
                    && row <= dataPM.size(); row++)
            {
                List<Object> rowData = getRowDataPM(row);
                this.loadedRows.add(rowData);
            }
            for (int row = firstRow; row < lastRow; row++)
                this.currentPage.add(this.loadedRows.get(row));
        }
    }
}
