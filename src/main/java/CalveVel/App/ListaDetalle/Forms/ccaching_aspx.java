/*
 * Page class for the CCaching form. The first instance stores the template path in a static
 * dependency list. Each instance raises the server script timeout. FrameworkInitialize builds an
 * empty control tree, so the page adds no markup of its own here. It then applies that list, turns
 * on view state MAC and asks the request to validate its input.
 */
package CalveVel.App.ListaDetalle.Forms;

public class ccaching_aspx extends RenneRa.App.ListaDetalle.Forms.CCaching implements system.Web.SessionState.IRequiresSessionState
{
	public ccaching_aspx()
	{
		// The flag stays false from the static initializer until the first constructor runs, so
		// the list is built once per class load and every later instance shares it.
		if ( !__initialized )
		{
			system.Collections.arrayList fileDependencies = null;
			fileDependencies = new system.Collections.arrayList();
			system.Run.run(fileDependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\ListaDetalle\\Forms\\CCaching.aspx"));
			__fileDependencies = fileDependencies;
			__initialized = true;
		}
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public CalveVel.global_asax get_ApplicationInstance()
	{
		return (CalveVel.global_asax)(this.get_Context().get_ApplicationInstance());
	}

	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/ListaDetalle/Forms";
		return result;
	}

	public void __BuildControlTree(system.Web.UI.Control ctrl)
	{
	}

	public void FrameworkInitialize()
	{
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public  int GetTypeHashCode()
	{
		return 5381;
	}

	public static final String AN_iNET = "ccaching_aspx_calvevel_app_listadetalle_forms";
	public static boolean __initialized;

	public static system.Collections.arrayList __fileDependencies;

	static void initializeStatics()
	{
		__initialized = false;
	}

	static {
		initializeStatics();
	}
}
