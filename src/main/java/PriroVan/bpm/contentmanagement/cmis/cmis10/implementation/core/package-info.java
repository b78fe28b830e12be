/**
 * Elements in this package are namespace-qualified by default with this URI.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://docs.oasis-open.org/ns/cmis/core/200908/", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core;
