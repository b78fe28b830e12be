// Replacement for .NET System.Web.HttpPostedFile: a file uploaded in a multipart form (over the servlet Part).
package system.Web;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.Part;

public class HttpPostedFile
{
    private final Part _part;
    private byte[] _bytes;

    public HttpPostedFile(Part part)
    {
        _part = part;
    }

    /** The file name as the browser sent it. */
    public String get_FileName()
    {
        String n = _part.getSubmittedFileName();
        return n == null ? "" : n;
    }

    public String get_ContentType()
    {
        return _part.getContentType() == null ? "" : _part.getContentType();
    }

    public int get_ContentLength()
    {
        return (int) Math.min(Integer.MAX_VALUE, _part.getSize());
    }

    private byte[] bytes()
    {
        if (_bytes == null)
        {
            try (InputStream in = _part.getInputStream())
            {
                _bytes = in.readAllBytes();
            }
            catch (IOException e)
            {
                throw new HttpException(500, "The uploaded file could not be read.", e);
            }
        }
        return _bytes;
    }

    /** The file's contents, from the start. */
    public system.IO.Stream get_InputStream()
    {
        return new system.IO.MemoryStream(bytes(), false);
    }

    public void SaveAs(String filename)
    {
        try
        {
            // A relative filename resolves against the working directory; .NET by default rejects
            // a path that is not rooted.
            java.nio.file.Files.write(java.nio.file.Paths.get(filename), bytes());
        }
        catch (IOException e)
        {
            throw new HttpException(500, "Could not save the uploaded file to " + filename, e);
        }
    }
}
