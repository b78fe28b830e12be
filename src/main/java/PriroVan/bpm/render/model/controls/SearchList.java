/*
 * A list control that forwards its filter and display form id to a private SearchControlImpl and
 * keeps its own label and button title. useFullSearch always answers true, whatever the inner flag
 * holds. Cloning gives the copy its own search object.
 */
package PriroVan.bpm.render.model.controls;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.defs.DataType;

public class SearchList extends BaseList implements AttributeSearchControl, Cloneable {

	private SearchControl search = new SearchControlImpl();
	private String displayAttribLabel;
	private String buttonTitle = null;
	
	public SearchList(){
	}
	
	public String getFilter(){
		return search.getFilter();
	}

	public void setFilter(String filter){
		search.setFilter(filter);
	}

	public String getButtonTitle() {
		return buttonTitle;
	}

	public void setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
	}
	
	public int getIdDisplayForm() {
		return search.getIdDisplayForm();
	}

	public void setIdDisplayForm(int idForm) {
		search.setIdDisplayForm(idForm);
	}

	public String getDisplayAttribLabel() {
		return displayAttribLabel;
	}

	public void setDisplayAttribLabel(String displayAttribLabel) {
		this.displayAttribLabel = displayAttribLabel;
	}

	public DataType getDisplayDataTypeEnum(){
		// The display data type is cast to byte and passed to convert on the BIGINT constant.
		return DataType.BIGINT.convert((byte) getDisplayDataType());
	}
	
	@Override
	public Object clone() 
	{
	   Object obj=null;
	   try
	   {
	      // super.clone is shallow, so without a new search object both copies would share one,
	      // and setFilter on either would change both. Only the filter and the display form id are
	      // copied across; fullLike keeps its default.
	      obj=super.clone();
	      SearchList copy=(SearchList)obj;
	      copy.search=new SearchControlImpl();
	      copy.search.setFilter(search.getFilter());
	      copy.search.setIdDisplayForm(search.getIdDisplayForm());
	   }
	   catch(CloneNotSupportedException ex)
	   {
	     throw new PriroVanRuntimeException("Unable to clone search list");
	   }
	   return obj;
	 }

	@Override
	public boolean useFullSearch() {
		return true;
	}
	

}
