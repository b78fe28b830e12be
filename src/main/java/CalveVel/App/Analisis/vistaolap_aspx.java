/*
 * Renders the OLAP view page as HTML: a fixed head, a title table and then one of six large UTF-8
 * blocks from the page's string resource, picked by the integer query field v. The constructor
 * loads the string resource and a dependency list into static fields once. FrameworkInitialize
 * registers that resource with the base class and installs __Render__control1 as the render
 * delegate. Rendering then copies slices of the resource by offset and length. WriteHead, Header,
 * sVista and the query reader come from the VistaOlap base class.
 */
package CalveVel.App.Analisis;

import RenneRa.App.Analisis.VistaOlap;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class vistaolap_aspx extends VistaOlap implements IRequiresSessionState
{

	public static final String AN_iNET = "vistaolap_aspx_calvevel_app_analisis";
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	/**
	 * The string resource and the file list are static and shared by all instances. They are
	 * filled while __initialized is false, which the static initializer sets on class load, and
	 * are reused after that.
	 */
	public vistaolap_aspx()
	{
		if (!__initialized)
		{
			arrayList dependencies = null;
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Analisis.vistaolap_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Analisis\\vistas\\ProgresoCasosFinal.htm");
			system.Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Analisis\\vistas\\CasosProducto.htm"));
			system.Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Analisis\\vistas\\CasosRadicados.htm"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Analisis\\vistas\\DesempenoUsuarios.htm");
			system.Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Analisis\\VistaOlap.aspx"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Analisis\\vistas\\EstimadosTiemposSolucion.htm");
			system.Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Analisis\\vistas\\CasosSucursal.htm"));
			__fileDependencies = dependencies;
			__initialized = true;
		}
		get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	static
	{
		static_inet();
	}

	static void static_inet()
	{
		__initialized = false;
	}

	public boolean  get_SupportAutoEvents()
	{
		return false;
	}

	public String  get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/Analisis";
		return 	result;
	}

	public void __BuildControlTree(system.Web.UI.Control __ctrl)
	{
		// Finds __Render__control1 by name and parameter types through reflection, so renaming
		// that method or changing its signature breaks this lookup when the tree is built.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(vistaolap_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class})));
	}

	public void __Render__control1(HtmlTextWriter __output, Control parameterContainer)
	{

		__output.Write("\r\n");
		__output.Write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n");
		__output.Write("<html>\r\n");
		__output.Write("\t<head>\r\n");
		__output.Write("\t\t<title>VistaOlap</title>\r\n");
        __output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		// Head content from the base class goes after the meta tags and before the script and
		// stylesheet links.
		super.WriteHead();
		__output.Write("\r\n\t\t<script language=\"JavaScript\" src=\"../../js/implementation.js\"></script>\r\n");
		__output.Write("\t\t<link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n");
		__output.Write("\t</head>\r\n");
		__output.Write("\t<body>\r\n");
		__output.Write("\t\t");
		super.Header();
		__output.Write("\r\n");
		__output.Write("\t\t<table width=\"100%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\">\r\n");
		__output.Write("\t\t\t<tr>\r\n");
		__output.Write("\t\t\t\t<td align=\"middle\">\r\n");
		__output.Write("\t\t\t\t\t<table width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\">\r\n");
		__output.Write("\t\t\t\t\t\t<tr>\r\n");
		__output.Write("\t\t\t\t\t\t\t<td class=\"header\">\r\n");
		__output.Write("\t\t\t\t\t\t\t\t");
		// sVista from the base class fills the header cell of the title table.
		__output.Write(sVista);
		__output.Write("\r\n");
		__output.Write("\t\t\t\t\t\t\t</td>\r\n");
		__output.Write("\t\t\t\t\t\t</tr>\r\n");
		__output.Write("\t\t\t\t\t</table>\r\n");
		__output.Write("\t\t\t\t</td>\r\n");
		__output.Write("\t\t\t</tr>\r\n");
		__output.Write("\t\t</table>\r\n");
		__output.Write("\t\t");
		// Query field "v" selects which view block of the string resource is written
		if(
		get_A().ReadQFInt("v",0)==1)
		{

			__output.Write("\r\n");
			__output.Write("\t\t<!--<b>Hola Hola</b>-->\r\n\t\t");
			// The six blocks are contiguous: each offset is the previous offset plus its length.
			// For example, 0+37320 gives 37320 for v=2, and 190171+35547 gives 225718, the total
			// length registered in FrameworkInitialize.
			super.WriteUTF8ResourceString(__output, 0, 37320, false);
		}
		else
		{
			// Each branch reads v again with default 0. Any value outside 1 to 6 matches no branch
			// and writes no block, leaving only the title table and the closing tags.
			if(
			get_A().ReadQFInt("v",0)==2)
			{

				super.WriteUTF8ResourceString(__output, 37320, 18690, false);
			}
			else
			{
				if(
				get_A().ReadQFInt("v",0)==3)
				{

					// For example, v=3 writes length 40389 from offset 56010, ending at 96399,
					// where the v=4 block starts.
					super.WriteUTF8ResourceString(__output, 56010, 40389, false);
				}
				else
				{
					if(
					get_A().ReadQFInt("v",0)==4)
					{

                        super.WriteUTF8ResourceString(__output, 96399, 43802, false);
					}
					else
					{
						if(
						get_A().ReadQFInt("v",0)==5)
						{

                            super.WriteUTF8ResourceString(__output, 140201, 49970, false);
						}
						else
						{
							if(
							get_A().ReadQFInt("v",0)==6)
							{

								super.WriteUTF8ResourceString(__output, 190171, 35547, false);
							}
						}
					}
				}
			}
		}
		__output.Write("\r\n\t</body>\r\n");
		__output.Write("</html>\r\n");
		return;
	}

	public void FrameworkInitialize()
	{
		// 225718 must cover the furthest slice written during rendering, which ends at
		// 190171+35547. The resource passed here is the static one loaded in the constructor.
		super.SetStringResourcePointer(CalveVel.App.Analisis.vistaolap_aspx.__stringResource, 225718);
		__BuildControlTree(this);
		// Passes the static list built in the constructor, so it is still null if no instance has
		// been constructed first.
		super.set_FileDependencies(vistaolap_aspx.__fileDependencies);
		super.set_EnableViewStateMac(true);
		get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return 857126699;
	}

	public global_asax get_ApplicationInstance()
	{
		// Casts the context's application instance, so any other type there throws
		// ClassCastException.
		return (global_asax) get_Context().get_ApplicationInstance();
	}
}
