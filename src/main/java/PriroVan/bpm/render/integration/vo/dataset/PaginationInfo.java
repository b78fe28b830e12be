package PriroVan.bpm.render.integration.vo.dataset;

/**
 * <p>
 * Title: PaginationInfo Class.
 * </p>
 * <p>
 * Description: Helper class that implements the records pagination.
 * </p>
 */
public class PaginationInfo
{
    private int _actualPage;
    private int _totalRecords;
    private int _pageSize;
    private Integer maxId;

    /**
     * Falls back to page 1 when the stored page is below 1 or past the last page; with 25 records
     * and page size 10, page 3 is returned and page 4 becomes 1.
     */
    public int getActualPage()
    {
	if (_actualPage >= 1 && this.getTotalPages() >= _actualPage)
	{
	    return _actualPage;
	}
	return 1;
    }

    public void setActualPage(int value)
    {
	_actualPage = value;
    }

    public int getTotalPages()
    {
	// Ceiling division: 25 records at size 10 gives (24 / 10) + 1 = 3; 0 records still gives 1
	// page; a page size of 0 throws ArithmeticException.
	return ((this.getTotalRecords() - 1) / this.getPageSize()) + 1;
    }

    public int getTotalRecords()
    {
	return _totalRecords;
    }

    public void setTotalRecords(int value)
    {
	_totalRecords = value;
    }

    public int getPageSize()
    {
	return _pageSize;
    }

    public void setPageSize(int value)
    {
	_pageSize = value;
    }

    public Integer getMaxId()
    {
	return maxId;
    }

    public void setMaxId(Integer maxId)
    {
	this.maxId = maxId;
    }

    public PaginationInfo(int actualPage, int pageSize, int totalRecords)
    {
	// The order of these setters does not matter, because the page is checked against the totals
	// only when it is read.
	this.setActualPage(actualPage);
	this.setPageSize(pageSize);
	this.setTotalRecords(totalRecords);
    }

    /**
     * Function to know whether another row is to get from the view
     */
    public Boolean hasRecords(int index)
    {
	// True while the row index is inside the page (0 to pageSize - 1) and its absolute position is
	// below the total; page 2 of size 10 with 15 records accepts indexes 0 to 4.
	return (index + this.getPageSize() * (this.getActualPage() - 1)) < this.getTotalRecords() && (index <= this.getPageSize() - 1);
    }

    /**
     * Get the current index of row
     */
    public int currentIndex(int index)
    {
	// Uses the clamped page, so an out-of-range page maps to rows of page 1; index 3 on page 2 of
	// size 10 gives 13.
	return index + this.getPageSize() * (this.getActualPage() - 1);
    }
}
