/*
 * Template file formats, written in XML by constant name, NOT_DEFINED included.
 */
package PriroVan.bpm.catalog.objects.documenttemplates;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum DocumentTemplatesFormats {
    NOT_DEFINED,
    DOCX,
    DOTX,
    XLSX,
    XLTX
}
