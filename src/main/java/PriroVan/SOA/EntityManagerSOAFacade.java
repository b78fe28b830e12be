/*
 * Declares the local business contract for turning entity and case data into schema-shaped XML
 * text and for parsing XML text to save entities or case information; only the two saveCaseInfo
 * variants require a transaction, joining the caller's or starting a new one.
 */
package PriroVan.SOA;

import PriroVan.ContextManager.CaseScope;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.xpath.XPathable;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * EntityManagerSOAFacade .java <br/>
 * Session EJB <br/>
 * <br/>
 * Provide SOA controller entity manager methods, the only interface between the
 * SOA External Layer (SOAPheaderHandler, SOAPROcess, XMLRequestObject) and the Java
 * Application.
 */
@Local
public interface EntityManagerSOAFacade {

	String getEntitiesAsString(String entitiesInfo) throws SOAException;

	String getEntitiesUsingSchemaAsString(String entitiesInfo, String schema) throws SOAException;

	/**
	 * Declares no checked SOAException, so callers receive its failures unchecked.
	 */
	String saveEntityAsString(String entityInfo, boolean bIgnoreKeyorBusinessKey);

	String getEntitySchemaStr(String entityName) throws SOAException;

	String baseEntityToStringXml(XPathable baseEntity, String xpathbase, String schema, boolean liteVersion, boolean includeNull) throws SOAException;

	/**
	 * includeDefNode chooses whether the rendered entity is wrapped in an extra enclosing node;
	 * the five-argument form leaves that choice to the implementation.
	 */
	String baseEntityToStringXml(XPathable baseEntity, String xpathbase, String schema, boolean liteVersion, boolean includeNull, boolean includeDefNode) throws SOAException;

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	void saveCaseInfo(CaseScope scope, String entityInfo, boolean bIgnoreKeyorBusinessKey) throws SOAException;

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	void saveCaseInfo(CaseScope scope, String entityInfo, boolean bIgnoreKeyorBusinessKey, String xPathContext) throws SOAException;

	public String getCaseDataUsingXPaths(String caseInfo);

	String getCaseData(int idCase, String schema, boolean liteVersion) throws SOAException;
}
