/*
 * JAXB type holding one data type name, written as the XML attribute dataType on whichever element
 * uses this type.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "dataType")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataType {

	 @XmlAttribute
	 private String dataType;

	 public String getDataType() {
		return dataType;
	 }

     public void setDataType(String dataType) {
		this.dataType = dataType;
	 }

}
