/*
 * Export formats for configurations, written in XML by constant name.
 */
package PriroVan.bpm.catalog.objects.documenttemplates;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum ExportFormats {
    SameAsTemplate,
    PDF,
    PDF_A1a,
    PDF_A1b
}
