/*
 * Catalog object that holds an uploaded template file as raw bytes, together with its template
 * name, file format and upload date. JAXB maps it to the XML element DocumentTemplate through
 * field access. Both constructors mark it deployOnParent and set its type to
 * ObjectType.DocumentTemplate.
 */
package PriroVan.bpm.catalog.objects.documenttemplates;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.Date;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DocumentTemplate")
public class DocumentTemplate extends MetadataObject {
    /**
     * JAXB writes a byte array as base64 text inside the Document element.
     */
    @XmlElement(name = "Document")
    private byte[] document;

    @XmlElement(name = "TemplateName")
    private String templateName;

    @XmlElement(name = "Format")
    private DocumentTemplatesFormats format;

    @XmlElement(name = "UploadDate")
    private Date uploadDate;

    /**
     * JAXB needs this no-argument constructor to unmarshal, and it sets the same flags as the
     * id-and-name constructor.
     */
    public DocumentTemplate() {
        this.deployOnParent = true;
        type = ObjectType.DocumentTemplate;
    }

    public DocumentTemplate(UUID id, String name) {
        super(id, name);
        this.deployOnParent = true;
        type = ObjectType.DocumentTemplate;
    }

    public byte[] getDocument() {
        return document;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show up here.
     */
    public void setDocument(byte[] document) {
        this.document = document;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public DocumentTemplatesFormats getFormat() {
        return format;
    }

    public void setFormat(DocumentTemplatesFormats format) {
        this.format = format;
    }

    public Date getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(Date uploadDate) {
        this.uploadDate = uploadDate;
    }
}
