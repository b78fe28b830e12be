/*
 * Exposes document creation and PDF concatenation as a stateless EJB that hands each call to a
 * DocumentTemplatesManager. The class annotations declare the EJB references and the PriroVanJava
 * DataSource that the container places in the bean's naming environment. The bean keeps no fields
 * and fetches a manager from InjectorFactory on every call. createDocument reports every failure
 * as DocumentTemplatesException, while concatFilesToPDF lets exceptions pass through unchanged.
 */
package PriroVan.documenttemplates;

import PriroVan.Authentication.CCredential;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.injector.InjectorFactory;
import PriroVan.bpm.render.metadata.entities.AttribFacade;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.FactFacade;
import PriroVan.bpm.rules.entities.BizRuleFacade;

import java.io.IOException;
import java.util.UUID;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.json.JSONException;
import org.xml.sax.SAXException;

/**
 * Each entry binds a bean interface to a name under ejb/ in this component's environment, where
 * code running for this bean can look it up.
 */
@EJBs({
    @EJB(beanInterface = AttribFacade.class, name = "ejb/AttribFacade"),
    @EJB(beanInterface = WfcaseFacade.class, name = "ejb/WfcaseFacade"),
    @EJB(beanInterface = WorkitemFacade.class, name = "ejb/WorkitemFacade"),
    @EJB(beanInterface = BAScopeLogFacade.class, name = "ejb/BAScopeLogFacade"),
    @EJB(beanInterface = PersistenceManagerFacade.class, name = "ejb/PersistenceManagerFacade"),
    @EJB(beanInterface = ContentManagerFacade.class, name = "ejb/ContentManagerFacade"),
    @EJB(beanInterface = FileUploadFileDA.class, name = "ejb/FileUploadFileDA"),
    @EJB(beanInterface = EntityFacade.class, name = "ejb/EntityFacade"),
    @EJB(beanInterface = BAGeneratorTableFacade.class, name = "ejb/BAGeneratorTableFacade"),
    @EJB(beanInterface = FactFacade.class, name = "ejb/FactFacade"),
    @EJB(beanInterface = BizRuleFacade.class, name = "ejb/BizRuleFacade"),
    @EJB(beanInterface = BaseEntityManager.class, name = "ejb/BaseEntityManager"),
    @EJB(beanInterface = BAScopeFacade.class, name = "ejb/BAScopeFacade")
})

@Resources({
    // Container-managed authentication, so connection credentials come from the server's
    // DataSource configuration and not from code; the connections are marked shareable.
    @Resource(
    name = "PriroVanJava",
    type = DataSource.class,
    authenticationType = Resource.AuthenticationType.CONTAINER,
    shareable = true,
    mappedName = "PriroVanJava")
})
@Stateless()
public class DocumentTemplatesFacadeBean implements IDocumentTemplatesFacade {
	
	@Override
	public void createDocument(int idCase, Integer idWorkItem, UUID idDocumentTemplateBinding,
			CCredential credential, String xpathContext, String xpathAttribute, Boolean append, String containerXpath ) 
			throws DocumentTemplatesException {
		
		// Fetching the manager per call, with no field holding it, leaves pooled bean instances
		// interchangeable.
		DocumentTemplatesManager documentTemplatesManager = InjectorFactory.getInstance().get(DocumentTemplatesManager.class);
		try {
			
			documentTemplatesManager.createDocument(idCase, idWorkItem, idDocumentTemplateBinding,
					credential, xpathContext, xpathAttribute, append, containerXpath);
			
		} catch (JSONException ex) {			
			// Every branch wraps the same way, with the cause's message and the cause itself, so
			// callers see only DocumentTemplatesException. The specific catches must come before
			// Exception, since Java rejects a catch made unreachable by an earlier superclass
			// catch.
			throw new DocumentTemplatesException(ex.getMessage(), ex);
		} catch (XPathExpressionException ex) {
			throw new DocumentTemplatesException(ex.getMessage(), ex);
		} catch (ParserConfigurationException ex) {
			throw new DocumentTemplatesException(ex.getMessage(), ex);
		} catch (SAXException ex) {
			throw new DocumentTemplatesException(ex.getMessage(), ex);
		} catch (IOException ex) {
			throw new DocumentTemplatesException(ex.getMessage(), ex);
		} catch (Exception ex) {
			throw new DocumentTemplatesException(ex.getMessage(), ex);
		}
	}
	
	@Override
	public byte[] concatFilesToPDF(int idCase, Integer idWorkItem, String xpathContext, String xpathAttribute) {

		DocumentTemplatesManager documentTemplatesManager = InjectorFactory.getInstance().get(DocumentTemplatesManager.class);
		
		// No wrapping here: a runtime exception from the manager reaches the caller as is, and the
		// manager's bytes are returned unchanged.
		return documentTemplatesManager.concatFilesToPdf(idCase, idWorkItem, xpathContext, xpathAttribute);
	}
	
}
