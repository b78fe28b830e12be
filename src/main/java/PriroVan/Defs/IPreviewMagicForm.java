package PriroVan.Defs;

/**
 * Public interface for preview forms magic (work interface)
 */
public interface IPreviewMagicForm  extends IEventMagicForm
{
	/**
	 * A preview form extends the event form contract and adds rendering by form id only.
	 */
	public static final String AN_iNET = "prirovan.defs";

	// This sub render this form preview on the site
	void PreviewForm_IPreviewMagicForm(int idForm);
}
