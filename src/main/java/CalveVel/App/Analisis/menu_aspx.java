package CalveVel.App.Analisis;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;

/**
 * Page class for the analysis menu; the page has no server controls.
 */
public class menu_aspx extends RenneRa.App.Analisis.Menu implements IRequiresSessionState
{
	public static final String AN_iNET = "menu_aspx_calvevel_app_analisis";
	public static boolean __initialized;
	public static arrayList __fileDependencies;

	static
	{
		static_inet();
	}

	public menu_aspx()
	{
		arrayList dependencies = null;
		// The dependency list is static: the first instance builds it, later ones reuse it.
		if (!__initialized)
		{
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Analisis\\Menu.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
	}

	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		// Throws ClassCastException if the running application object is not a global_asax.
		return (global_asax) this.get_Context().get_ApplicationInstance();
	}

	/** The first segment of the request path (the application) and this page's folder. */
	public String get_TemplateSourceDirectory()
	{
		// The path starts with "/", so tokens[0] is empty and tokens[1] is the first segment. For
		// example, "/Web/App/Analisis/Menu.aspx" gives "/Web/App/Analisis". A path of just "/"
		// splits to no tokens, and this line throws.
		String[] tokens = super.get_Page().get_Request().get_CurrentExecutionFilePath().split("/");
		return String.format("/%s/App/Analisis", tokens[1]);
	}

	/** The page adds no parsed controls. */
	public void __BuildControlTree(Control __ctrl)
	{
	}

	public void FrameworkInitialize()
	{
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
	}

	public int GetTypeHashCode()
	{
		return 5381;
	}

	static void static_inet()
	{
		// Runs once, when the class loads, so only the first constructed instance builds the list.
		__initialized = false;
	}
}
