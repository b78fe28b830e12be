/*
 * Stateless bean that handles document-template requests and chooses its work from the action
 * parameter. GENERATE_DOCUMENT creates a document for a case and returns a serialized status
 * string. CONCAT_FILES_TO_PDF returns the raw PDF bytes. The generate path does not take the work
 * item, case id and container xpath from the request. It reads them from a page cache that
 * ViewUtil finds using h_pageCacheId, plus the control named by controlId. Both paths register an
 * operation cache before doing any work. In finally they flush the history log and then unregister
 * that cache, so the two calls stay paired even when a call fails.
 */
package PriroVan.bpm.render.jquery.documenttemplates;

import PriroVan.Authentication.CCredential;
import PriroVan.Cache.PriroVanCache;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.baas.UserLoader;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.vo.GenerateTemplateResult;
import PriroVan.bpm.render.jquery.documenttemplates.parameters.DocumentTemplatesParameter;
import PriroVan.bpm.render.jquery.documenttemplates.serializer.DocumentTemplatesServiceSerializer;
import PriroVan.bpm.render.jquery.exceptions.ControlNotFoundException;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.response.context.ProcessResponseContext;
import PriroVan.bpm.render.jquery.util.DocumentTemplateServiceAction;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.jquery.view.PageCache;
import PriroVan.bpm.render.metadata.entities.AttribFacade;
import PriroVan.documenttemplates.DocumentTemplatesException;
import PriroVan.documenttemplates.IDocumentTemplatesFacade;

import java.util.UUID;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.servlet.http.HttpServletRequest;

/**
 * The ejb/IDocumentTemplatesFacade reference declared here is not used by this code, which gets
 * the facade through WFEServiceLocator.
 */
@Stateless
@EJBs({
    @EJB(name = "ejb/AttribFacade", beanInterface = AttribFacade.class),
    @EJB(name = "ejb/IDocumentTemplatesFacade", beanInterface = IDocumentTemplatesFacade.class),
    @EJB(name = "ejb/UserLoader", beanInterface = UserLoader.class),
    @EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
    @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class)
})
public class DocumentTemplatesServiceFacadeBean implements IDocumentTemplatesServiceFacade
{    
    // Written by getCCredential on each document generation; no other code in this class reads the
    // field.
    private CCredential credential;
    private static final Logger log = LoggerFactory.getLogger(DocumentTemplatesServiceFacadeBean.class);

    @Override
    public Object processRequest(ServiceParameter serviceParameters)
    {
        try
        {
            //Implement services
            String result = null;
            // The parameter must already be a DocumentTemplateServiceAction object, not its name
            // as a string. A wrong type throws ClassCastException, and a missing value makes the
            // switch throw NullPointerException; both are rendered by the catch below.
            DocumentTemplateServiceAction serviceAction = (DocumentTemplateServiceAction)serviceParameters.getParameter(DocumentTemplatesParameter.action.name());
            switch (serviceAction)
            { 
                case GENERATE_DOCUMENT:   
                    result = generateCaseDocumentTemplate(serviceParameters);
                    break;
                case CONCAT_FILES_TO_PDF:
                    // Returned directly as byte[], which is why the method's return type is Object
                    // and not String.
                    return concatFilesToPDF(serviceParameters);
                // Any other action leaves result null, so the caller receives null and no error.
                default:
                    break;
            }

            return result;
        }
        catch(Exception ex)
        {
            // Gets what the helpers do not catch themselves. Examples are the
            // IllegalStateException for a missing page cache and the NullPointerException from
            // calling toString on an absent parameter.
            return ViewUtil.renderException(ex);
        }
    }
    
    private String generateCaseDocumentTemplate(ServiceParameter parameters){
        String containerXpath = null;
        // Its type and message are set only after createDocument succeeds; every failure path
        // returns an exception rendering in its place.
        GenerateTemplateResult result = new GenerateTemplateResult();
        try
        {
            //Use context cache for entity manager services
            PriroVanCache.getInstance().registerOperationCache();
            
            // parseInt throws NumberFormatException for a non-numeric h_pageCacheId, for example
            // "abc", and that is handled by the first catch below.
            Object[] parametersPreviousCache = getParametersFromPreviousPageCache(
                                (HttpServletRequest) parameters.getParameter("httpRequest"), 
                                Integer.parseInt(parameters.getParameter(DocumentTemplatesParameter.h_pageCacheId.name()).toString()), 
                                parameters.getParameter(DocumentTemplatesParameter.controlId.name()).toString());

            // The array positions are fixed by getParametersFromPreviousPageCache: 0 is the work
            // item (may be null), 1 is the case id, and 2 is the container xpath (may be null).
            Integer idWorkItem = (Integer) parametersPreviousCache[0];
            int idCase = (Integer) parametersPreviousCache[1];
            containerXpath = (String) parametersPreviousCache[2];
            
            // An invalid UUID string throws IllegalArgumentException from UUID.fromString, which
            // the second catch handles.
            UUID groupMappingId = UUID.fromString(parameters.getParameter(DocumentTemplatesParameter.groupMappingId.name()).toString());
            CCredential cCredential = getCCredential();
            String contextXpath = parameters.getParameter(DocumentTemplatesParameter.contextXpath.name()).toString();
            String xpathAttribute = parameters.getParameter(DocumentTemplatesParameter.xpathAttribute.name()).toString();
            // Boolean.valueOf gives true only for "true" in any letter case; any other text, such
            // as "yes", gives false. The value is passed negated to createDocument.
            Boolean append = Boolean.valueOf(parameters.getParameter(DocumentTemplatesParameter.append.name()).toString());
            
            IDocumentTemplatesFacade iDocumentTemplatesFacade = WFEServiceLocator.getInstance().getDocumentTemplatesFacade();
            iDocumentTemplatesFacade.createDocument(idCase, idWorkItem, groupMappingId, cCredential, contextXpath, xpathAttribute, !append, containerXpath);
            
            result.setResultType("success");
            result.setMessage("");
        }
        catch (NumberFormatException ex)
        {
            // NumberFormatException is a subclass of IllegalArgumentException, so this catch has
            // to stay above the next one for the code to compile.
            log.error(ex.getMessage(), ex);
            //Response as an exception
            return ViewUtil.renderException(ex);
        }
        catch (IllegalArgumentException ex)
        {
            log.error(ex.getMessage(), ex);
            //Response as an exception
            return ViewUtil.renderException(ex);
        }
        catch (DocumentTemplatesException ex)
        {
            // Thrown by createDocument; like the other catches, it logs the error and returns an
            // error rendering in place of the status JSON.
            log.error(ex.getMessage(), ex);
            //Response as an exception
            return ViewUtil.renderException(ex);
        }
        catch (ControlNotFoundException ex)
        {
            // Declared by the page-cache lookup helper; the result is the same log-and-render
            // response.
            log.error(ex.getMessage(), ex);
            //Response as an exception
            return ViewUtil.renderException(ex);
        }
        finally
        {
            //Persists contents of logging cache, and unregister operation-cache
            HistoryLogManager.serialize();
            //CALL UNREGISTER ALWAYS!
            PriroVanCache.getInstance().unregisterOperationCache();
        }

        // Reached only on success, because every catch returns. By this point the finally block
        // has already run, so serialization happens after the operation cache is unregistered.
        return DocumentTemplatesServiceSerializer.getInstance().serialize(result).toString();
    }
    
    /**
     * Concatenates the files found at the given xpath of the case into a single PDF
     */
    private byte[] concatFilesToPDF(ServiceParameter parameters)
    {
        // Stays null when the idWorkItem parameter is blank, and is passed on as null to
        // concatFilesToPDF.
        Integer idWorkItem = null;
        // Kept null unless the facade call returns, so a parse failure gives the caller null and
        // not an error rendering.
        byte[] resultBytes = null;
        try
        {
            PriroVanCache.getInstance().registerOperationCache();
            // toString on an absent parameter throws NullPointerException. It is not caught in
            // this method and reaches the catch in processRequest, after the finally block has
            // run.
            String workItem = parameters.getParameter(DocumentTemplatesParameter.idWorkItem.name()).toString();
            if (!UtilMapper.isNullOrEmpty(workItem))
            {
                idWorkItem = Integer.valueOf(workItem);
            }
            // Unlike the work item, the case id is required; an empty or non-numeric value goes to
            // the NumberFormatException catch.
            int idCase = Integer.parseInt(parameters.getParameter(DocumentTemplatesParameter.idCase.name()).toString());
                        
            String contextXpath = parameters.getParameter(DocumentTemplatesParameter.contextXpath.name()).toString();
            String xpathAttribute = parameters.getParameter(DocumentTemplatesParameter.xpathAttribute.name()).toString();

            IDocumentTemplatesFacade iDocumentTemplatesFacade = WFEServiceLocator.getInstance().getDocumentTemplatesFacade();
            resultBytes = iDocumentTemplatesFacade.concatFilesToPDF(idCase, idWorkItem, contextXpath, xpathAttribute);
            return resultBytes;
        }
        catch (NumberFormatException ex)
        {
            // Logged only, with no error rendering; the method returns the still-null resultBytes.
            log.error(ex.getMessage(), ex);
            return resultBytes;
        }
        catch (IllegalArgumentException ex)
        {
            log.error(ex.getMessage(), ex);
            return resultBytes;
        }
        finally
        {
            //Persists contents of logging cache, and unregister operation-cache
            HistoryLogManager.serialize();
            //CALL UNREGISTER ALWAYS!
            PriroVanCache.getInstance().unregisterOperationCache();
        }
    }
    
    // Gives back a positional array of the work item id, the case id and the container xpath. The
    // case id is always positive, because a value of zero or less throws before the array is
    // filled.
    private Object[] getParametersFromPreviousPageCache(HttpServletRequest request, int h_pageCacheId, String controlId)
            throws IllegalArgumentException, ControlNotFoundException
    {   
        Object[] parameters = new Object[3];
        
        //Define the pagecache to be used
        PageCache currentPageCache;
        //Find the current pagecache into the session
        currentPageCache = ViewUtil.getPreviousPageCache(request, h_pageCacheId);
        
        // This is IllegalStateException, not IllegalArgumentException, so
        // generateCaseDocumentTemplate does not catch it and it reaches the generic handler in
        // processRequest.
        if (currentPageCache == null)
        {
            throw new IllegalStateException("Page Cache Not Found.");
        }

        parameters[0] = ((ProcessResponseContext) currentPageCache.getContext()).getIdWorkItem();

        // A case id of 0 or less, for example a page cache opened from a flow without a case,
        // throws IllegalArgumentException, which generateCaseDocumentTemplate logs and renders.
        if (((ProcessResponseContext) currentPageCache.getContext()).getIdCase() > 0)
        {
            parameters[1] = ((ProcessResponseContext) currentPageCache.getContext()).getIdCase();
        }
        else
        {
            throw new IllegalArgumentException("Id Case Not Found in Page Cache");
        }
        
        String containerXpath = null;
        RenderControl currentControl = currentPageCache.getControlById(controlId);
        // The container xpath is filled only when the control has an async container xpath;
        // otherwise position 2 stays null.
        if (!UtilMapper.isNullOrEmpty(currentControl.getAsyncXPathContainer())) {
            containerXpath = currentControl.getAsyncXPathContainer();
        }
        
        parameters[2] = containerXpath;
        return parameters;
    }
    
    /**
     * Obtain the credential of the user in the session
     *
     * @return CCredential of the current user
     */
    protected CCredential getCCredential()
    {
        //Obtain the user data from the session
        AuthenticationManager authenticationManager = new AuthenticationManager();
        // The credential comes from the user held by a newly created AuthenticationManager. It is
        // stored in the field as well as returned.
        credential = (CCredential) authenticationManager.getCUser().get_Credential();
        return credential;
    }
}
