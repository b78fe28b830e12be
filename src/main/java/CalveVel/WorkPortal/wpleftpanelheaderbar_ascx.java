/*
 * Renders one left-panel tab as a table row whose attributes, image IDs, refresh link and hidden
 * iframe all come from BAName, HRef, BAImageName and the display name. The parent container sets
 * these fields before rendering. FrameworkInitialize only installs __Render__control1 as the
 * render delegate. No string resource is used, so all markup is written from literals.
 */
package CalveVel.WorkPortal;

import RenneRa.WorkPortal.WPLeftPanelHeaderBar;

import CalveVel.global_asax;

import system.Reflection.MethodInfo;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;

public class wpleftpanelheaderbar_ascx extends WPLeftPanelHeaderBar
{
	public static final String AN_iNET = "s0doj6zs";

	public static boolean __initialized;

	static
	{
		static_inet();
	}
	/**
	 * The constructor only flips the shared flag and loads nothing, because this control has no
	 * resource or dependency list.
	 */
	public wpleftpanelheaderbar_ascx()
	{
		if (__initialized)
		{
			return;
		}
		__initialized = true;
	}

	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		return (global_asax)get_Context().get_ApplicationInstance();
	}

	public String get_TemplateSourceDirectory()
	{
		String directory = "";
		directory = "/BizAgiBPM9/WorkPortal";
		return directory;
	}

	public void __BuildControlTree(Control control)
	{
		control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(wpleftpanelheaderbar_ascx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class })));
	}

	/**
	 * BAName is written into several attributes. For example, "BACases" gives BAName and
	 * onClick="BAShowData('BACases')", an image with id BAImgBACases, and an iframe named and
	 * identified as ifrBACases, which the refresh link also targets.
	 */
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		output.Write("\r\n\r\n<tr style=\"HEIGHT:1px;cursor:pointer\" BARef=\"");
		output.Write(HRef);
		output.Write("\" BAName=\"");
		output.Write(BAName);
		output.Write("\" onClick=\"BAShowData('");
		output.Write(BAName);
		output.Write("')\" valign=\"top\">\r\n\t<td  ");
		output.Write(">\t\r\n\t");
		// The two tests are opposites, so exactly one opening div is written, and it is closed
		// after the refresh link.
		if (!IsFirstImage)
		{
			output.Write("\r\n\t\t<div class=\"generalTab\" >\t\t\t\r\n\t");
		}
		if (IsFirstImage)
		{
			// The first tab gets an inline background image in place of the plain generalTab
			// style.
			output.Write("\r\n\t\t<div class=\"generalTab\" style=\"background-image: url(../img/WorkPortal/Frames/lefttabbg1.jpg);\">\t\t\t\r\n\t");
		}
		output.Write("\r\n\t\t\r\n\t\t\t<img id=\"BAImg");
		output.Write(BAName);
		output.Write("\" src=\"../img/WorkPortal/Frames/headerup.gif\" width=\"0\" height=\"0\" alt=\"Click for close this tab\" class=\"iconImg\" border=\"0\"/>\r\n\t\t\t<IMG src='../img/WorkPortal/Frames/");
		output.Write(BAImageName);
		output.Write("' width=\"16\" height=\"16\" class=\"iconImg\" alt=\"Look for this cases\" idCM=\"\" border=\"0\">\r\n\t\t\t<SPAN class=\"TabDisplayName BAHlColor\">\r\n\t\t\t\t");
		// The display name comes from the base class, and BADisplayNameResource is the value the
		// container sets.
		output.Write(super.get_BADisplayName());
		output.Write("\r\n\t\t\t</SPAN>\r\n\t\t\t<a href=\"javascript:void(0);\" class=\"TabRefresh\" onclick=\"BARefreshParentFrame('ifr");
		output.Write(BAName);
		output.Write("');\">\r\n\t\t\t&nbsp;\r\n\t\t\t</a>\r\n\r\n\t\t</div>\t\t\r\n\t\t<iframe style=\"WIDTH:100%;display:none\" name=\"ifr");
		output.Write(BAName);
		output.Write("\" id=\"ifr");
		output.Write(BAName);
		output.Write("\" frameborder=\"0\">\r\n\t\t</iframe>\r\n\t</td>\r\n</tr>\r\n");
	}

	/**
	 * Unlike the page classes, no resource pointer, dependencies, view-state MAC or input
	 * validation are set here.
	 */
	public void FrameworkInitialize()
	{
		__BuildControlTree(this);
	}

	static void static_inet()
	{
		__initialized = false;
	}

}
