/*
 * Lists the two kinds of authorization item, each mapped by JAXB to an XML value spelled like its
 * constant.
 */
package PriroVan.bpm.security.entities.enums;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum()
public enum EAuthorizationItemType{

	@XmlEnumValue("UserGroup")
	UserGroup,
	
	@XmlEnumValue("Role")
	Role; 
}
