package PriroVan.Facade.UI.WFBiz;

import PriroVan.Defs.IEntityMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.PAL.ManagedRedirectException;

import system.Web.HttpRequest;
import system.Web.HttpResponse;

/**
 * Page-level facade for entity forms; each render delegates to a server-side form object and
 * writes its cached output to the page context.
 */
public class CEntityMagicForm extends CMagicForm implements IEntityMagicForm
{

	public static final String AN_iNET = "prirovan.facade";
	public boolean m_bInsertRowOnRender;

	public CEntityMagicForm()
	{
	}

	/**
	* Whether to show or not disabled elements
	*/
	public boolean get_ShowDisabledFlag_IEntityMagicForm()
	{
		return get_ShowDisabledFlag();
	}
	public void set_ShowDisabledFlag_IEntityMagicForm(boolean value)
	{
		set_ShowDisabledFlag(value);
	}

	/**
	* Error messages got in previous render process
	*/
	public String get_ErrorMessage_IEntityMagicForm()
	{
		return get_ErrorMessage();
	}
	public void set_ErrorMessage_IEntityMagicForm(String value)
	{
		set_ErrorMessage(value);
	}

	/**
	* Render a specified entity fact. Additionally is possible to check fact containment in parent entity instance
	* and show available facts list to bind selected fact to parent entity instance
	* @param idEntity Entity Id
	* @param idSurrogateKey Fact Id
	* @param idFact Parent Entity Id
	* @param idLeftEntityFact Parent Fact Id
	*/
	public void RenderEntity_IEntityMagicForm(int idEntity, int idSurrogateKey, int idFact, int idLeftEntityFact)
	{
		RenderEntity(idEntity, idSurrogateKey, idFact, idLeftEntityFact);
	}

	/**
	* Render a specified entity fact. Additionally is possible to check fact containment in parent entity instance
	* and show available facts list to bind selected fact to parent entity instance
	* @param idEntity Entity Id
	* @param sidSurrogateKey Fact Id
	* @param idFact Parent Entity Id
	* @param idLeftEntityFact Parent Fact Id
	*/
	public void RenderEntity_IEntityMagicForm(int idEntity, String sidSurrogateKey, int idFact, int idLeftEntityFact)
	{
		RenderEntity(idEntity, sidSurrogateKey, idFact, idLeftEntityFact);
	}

	/**
	* Whether the compliled form would add a blank fact when rendering (True) or
	* not (false). Default True
	*/
	public boolean get_InsertRowOnRender_IEntityMagicForm()
	{
		return get_InsertRowOnRender();
	}
	public void set_InsertRowOnRender_IEntityMagicForm(boolean value)
	{
		set_InsertRowOnRender(value);
	}

	public CEntityMagicForm(ISite PageContext, HttpRequest request, HttpResponse response)
	{
		super(PageContext, request, response);
		// Rows insertion defaults to true only through this constructor; the no-argument
		// constructor leaves the field false.
		m_bInsertRowOnRender = true;
	}

	/**
	* Whether to show or not disabled elements
	*/
	public boolean get_ShowDisabledFlag()
	{
		// Always reports false; the matching setter discards its value, so the flag cannot be
		// turned on here.
		return false;
	}
	public void set_ShowDisabledFlag(boolean value)
	{
	}

	/**
	* Error messages got in previous render process
	*/
	public String get_ErrorMessage()
	{
		// Always returns an empty string; set_ErrorMessage discards its argument, so no message is
		// kept between renders.
		return "";
	}
	public void set_ErrorMessage(String value)
	{
	}

	/**
	* Render a specified entity fact. Additionally is possible to check fact containment in parent entity instance
	* and show available facts list to bind selected fact to parent entity instance
	* @param idEntity Entity Id
	* @param idSurrogateKey Fact Id
	* @param idFact Parent Entity Id
	* @param idLeftEntityFact Parent Fact Id
	*/
	public void RenderEntity(int idEntity, int idSurrogateKey, int idFact, int idLeftEntityFact)
	{
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CEntityMagicForm entityMagicForm = null;
		try
		{
			// A new server-side form is built per call and is owned by this method, which disposes
			// it in finally.
			entityMagicForm = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CEntityMagicForm(asPageContext);
			entityMagicForm.RenderEntity(idEntity, idSurrogateKey, idFact, idLeftEntityFact);
			// Output is written only after RenderEntity completes; a redirect skips the write, so
			// no partial markup precedes the redirect.
			wsPageContext.RespWrite_ISite(entityMagicForm.flushOutputCache());
		}
		catch (ManagedRedirectException ex)
		{
			// A managed redirect from the server form becomes an HTTP redirect instead of
			// propagating; other exceptions still propagate after disposal.
			response.Redirect(ex.getUrl());
		}
		finally
		{
			// Null when the constructor itself threw, so there is nothing to dispose.
			if (entityMagicForm != null)
			{
				entityMagicForm.Dispose();
				entityMagicForm = null;
			}
		}
	}

	/**
	* Render a specified entity fact. Additionally is possible to check fact containment in parent entity instance
	* and show available facts list to bind selected fact to parent entity instance
	* @param idEntity Entity Id
	* @param sidSurrogateKey Fact Id
	* @param idFact Parent Entity Id
	* @param idLeftEntityFact Parent Fact Id
	*/
	public void RenderEntity(int idEntity, String sidSurrogateKey, int idFact, int idLeftEntityFact)
	{

		PriroVan.ServerFacade.Implementation.UI.WFBiz.CEntityMagicForm entityMagicForm = null;
		try
		{
			entityMagicForm = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CEntityMagicForm(asPageContext);
			// Same flow as the integer overload, but the fact key is passed as a string.
			entityMagicForm.RenderEntity(idEntity, sidSurrogateKey, idFact, idLeftEntityFact);
			wsPageContext.RespWrite_ISite(entityMagicForm.flushOutputCache());
		}
		catch (ManagedRedirectException ex)
		{
			response.Redirect(ex.getUrl());
		}
		finally
		{
			if (entityMagicForm != null)
			{
				entityMagicForm.Dispose();
				entityMagicForm = null;
			}
		}
	}

	/**
	* Whether the compliled form would add a blank fact when rendering (True) or
	* not (false). Default True
	*/
	public boolean get_InsertRowOnRender()
	{
		return m_bInsertRowOnRender;
	}
	public void set_InsertRowOnRender(boolean value)
	{
		// Read by get_InsertRowOnRender; nothing shown here forwards it to the server-side render.
		m_bInsertRowOnRender = value;
	}
}
