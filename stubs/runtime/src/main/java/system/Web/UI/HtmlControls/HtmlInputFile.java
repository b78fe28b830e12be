// Replacement for .NET System.Web.UI.HtmlControls.HtmlInputFile: a file input; the file a multipart post carried under its name is its PostedFile.
package system.Web.UI.HtmlControls;

import system.Web.HttpPostedFile;
import system.Web.HttpRequest;

public class HtmlInputFile extends HtmlInputControl
{
    public HtmlInputFile()
    {
        super("file");
    }

    public String get_Accept() { String v = attr("accept"); return v == null ? "" : v; }
    public void set_Accept(String value) { setAttr("accept", value); }
    public int get_MaxLength() { return intAttr("maxlength"); }
    public void set_MaxLength(int value) { setIntAttr("maxlength", value); }
    public int get_Size() { return intAttr("size"); }
    public void set_Size(int value) { setIntAttr("size", value); }

    /** The file posted under this input's name (null when the request carried none). */
    public HttpPostedFile get_PostedFile()
    {
        HttpRequest req = get_Request();
        return req == null ? null : req.get_Files().get_Item(get_UniqueID());
    }
}
