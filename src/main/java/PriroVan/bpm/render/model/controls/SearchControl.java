package PriroVan.bpm.render.model.controls;

/**
 * Contract for search settings: a filter, a display form id, an id and a full-search flag.
 */
public interface SearchControl extends FilteredControl{

	public int getIdDisplayForm();
	public void setIdDisplayForm(int idDisplayForm);

	public int getId();
	
	public boolean useFullSearch();
	
	public String getFilter();
	public void setFilter(String filter);
	
}
