package PriroVan.bpm.contentmanagement.cmis;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Data source over the bytes of a document, used to send the document as the content stream of
 * a repository call. It can be read any number of times and cannot be written.
 */
public class ByteArrayDataSource implements DataSource {

    private final byte[] data;
    private final String contentType;

    public ByteArrayDataSource(byte[] data, String contentType) {
        // Null content becomes an empty document. A given array is not copied, so later changes to
        // it show in the content.
        this.data = data == null ? new byte[0] : data;
        this.contentType = contentType == null ? "application/octet-stream" : contentType;
    }

    @Override
    public InputStream getInputStream() {
        // A fresh stream per call lets the content be read any number of times.
        return new ByteArrayInputStream(data);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        throw new IOException("The document content cannot be written");
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getName() {
        return "ByteArrayDataSource";
    }
}
