/*
 * Mapping kinds used by MappingFieldFrom and MappingFieldTo, written in XML by constant name.
 */
package PriroVan.bpm.catalog.objects.documenttemplates;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum MappingTypes {
    String,
    Table,
    List,
    Image,
    Special,
    None
}
