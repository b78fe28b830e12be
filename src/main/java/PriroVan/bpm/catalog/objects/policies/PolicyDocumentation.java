/*
 * Documentation attached to a policy, marshalled as a PolicyDocumentation root element with a file
 * name, RTF text and raw documentation bytes. Only the id-and-name constructor sets deployOnParent
 * to true.
 */
package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "PolicyDocumentation")
public class PolicyDocumentation extends MetadataObject {

    @XmlElement(name = "FileName")
    private String fileName;
    @XmlElement(name = "Rtf")
    private String rtf;
    /**
     * JAXB writes a byte array as base64 text, which grows it by a third; for example, 300 bytes
     * become 400 characters. The array is stored and returned without copying, so a caller's later
     * changes show through.
     */
    @XmlElement(name = "Documentation")
    private byte[] documentation;

    public PolicyDocumentation() {
    }

    public PolicyDocumentation(final UUID id, final String name) {
        super(id, name);
        deployOnParent = true;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public String getRtf() {
        return rtf;
    }

    public void setRtf(final String rtf) {
        this.rtf = rtf;
    }

    public byte[] getDocumentation() {
        return documentation;
    }

    public void setDocumentation(final byte[] documentation) {
        this.documentation = documentation;
    }

    @Override
    public ObjectType getType() {
        return ObjectType.PolicyDocumentation;
    }
}
