/**
 * Places every element of the classes in this package in one namespace, written
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://docs.oasis-open.org/ns/cmis/messaging/200908/", elementFormDefault = XmlNsForm.QUALIFIED)
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
