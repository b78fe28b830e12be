package PriroVan.bpm.render.model.controls;

/**
 * The page of a query form, with the name and description of the stored query.
 */
public class QueryPage extends Page {

	private String pageCaption;
	/**
	 * The query form of the page; null until set.
	 */
	private Form form;
	/**
	 * Name and description of the stored query. GraphicalAnalysisPage adds its own pair beside
	 * these.
	 */
	private String queryName;
	private String queryDescription;

	public String getPageCaption() { return pageCaption; }
	public void setPageCaption(String pageCaption) { this.pageCaption = pageCaption; }
	public Form getForm() { return form; }
	public void setForm(Form form) { this.form = form; }
	public String getQueryName() { return queryName; }
	public void setQueryName(String queryName) { this.queryName = queryName; }
	public String getQueryDescription() { return queryDescription; }
	public void setQueryDescription(String queryDescription) { this.queryDescription = queryDescription; }
}
