/*
 * Page that runs a view file from the vistas folder, chosen by the fn query field. When the name
 * is missing or its path falls outside that folder, it runs CasosProducto.htm instead.
 */
package PriroVan.UI.WFBiz;

import java.net.URI;
import java.net.URISyntaxException;

import system.string;

public class CAnalisis extends CSite
{
    public static final String AN_iNET = "prirovan.ui";
    public String sVista;

    /// <summary>
    ///   Executes the view named by the "fn" query field, defaulting to CasosProducto.htm
    /// </summary>
    public void DrawForm()
    {
        super.get_Server_CSite()
                .Execute_IHttpServerUtility(getViewPath((String) get_A().ReadQF("fn", 8, "CasosProducto.htm")));
    }

    private static String getViewPath(String fileName)
    {
        String sPath = string.Concat("vistas/", fileName);
        try
        {
            // Backslashes become slashes and dot segments are resolved. For example, "../x.htm"
            // gives "vistas/../x.htm", which normalizes to "x.htm".
            String sNormalized = new URI(null, null, sPath.replace('\\', '/'), null).normalize().getPath();
            // A path must still sit under "vistas/" and name something after it, so "x.htm" and a
            // bare "vistas/" are both rejected.
            if (sNormalized != null && sNormalized.startsWith("vistas/") && sNormalized.length() > "vistas/".length())
            {
                return sNormalized;
            }
        }
        catch (URISyntaxException ignored)
        {
        }
        // This fallback is also used when the path cannot be parsed as a URI.
        return "vistas/CasosProducto.htm";
    }
}
