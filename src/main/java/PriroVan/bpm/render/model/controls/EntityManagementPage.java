package PriroVan.bpm.render.model.controls;

/**
 * The page that edits a record of an entity.
 */
public class EntityManagementPage extends Page {

	/**
	 * Caption and form are set separately; each is null until set.
	 */
	private String pageCaption;
	private Form form;

	public String getPageCaption() { return pageCaption; }
	public void setPageCaption(String pageCaption) { this.pageCaption = pageCaption; }
	public Form getForm() { return form; }
	public void setForm(Form form) { this.form = form; }
}
